/*
 * Holds a SurfaceView for the camera preview and starts the camera only once both start() has been
 * called and the surface exists. Whichever of these comes second runs startIfReady, so the order
 * does not matter. When it starts, the overlay gets the preview size for scaling and loses its old
 * graphics. stop() only stops the camera, while release() also drops it.
 */
package com.google.android.gms.samples.vision.ocrreader.ui.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Shows the camera preview; the camera starts once both start() was called and the surface
 * exists.
 */
public class CameraSourcePreview extends ViewGroup {
    final SurfaceView surfaceView;
    CameraSource cameraSource;
    GraphicOverlay<?> overlay;
    /**
     * Set by start() and cleared after a successful start, so a surface that is created again
     * later does not restart the camera by itself.
     */
    boolean startRequested;
    boolean surfaceAvailable;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceAvailable = true;
                try {
                    startIfReady();
                } catch (IOException e) {
                    // A start failure from the surface callback is only printed, and
                    // startRequested stays true.
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Because of this, a later start() waits for the next surfaceCreated.
                surfaceAvailable = false;
            }
        });
        addView(surfaceView);
    }

    public void start(CameraSource cameraSource, GraphicOverlay<?> overlay) throws IOException {
        this.cameraSource = cameraSource;
        this.overlay = overlay;
        startRequested = true;
        startIfReady();
    }

    void startIfReady() throws IOException {
        // All three must hold: start requested, surface present, and a camera source not released.
        if (startRequested && surfaceAvailable && cameraSource != null) {
            cameraSource.start(surfaceView.getHolder());
            if (overlay != null) {
                // The overlay's view size must already be laid out; otherwise setCameraInfo keeps
                // its old scales.
                overlay.setCameraInfo(cameraSource.getPreviewWidth(), cameraSource.getPreviewHeight());
                overlay.clear();
            }
            startRequested = false;
        }
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    public void release() {
        if (cameraSource != null) {
            // After release the source is null, so startIfReady does nothing until start() gives a
            // new one.
            cameraSource.release();
            cameraSource = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The surface fills this view; its size is relative to this view, not its parent.
        surfaceView.layout(0, 0, right - left, bottom - top);
    }
}
