// Stand-in for the camera device source: it opens the device camera, shows its preview and hands
// each preview frame, as a bitmap, to the text detector. Where there is no camera it shows nothing.
package com.google.android.gms.samples.vision.ocrreader.ui.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Opens the default camera with Camera.open unless one is already open or the device has none,
 * applies the flash and focus modes only where the camera lists them, and turns every NV21 preview
 * frame into a JPEG at quality 80, then a bitmap for the detector; the three withDefault builder
 * calls change nothing.
 */
@SuppressWarnings("deprecation")
public class CameraSource {
    final Context context;
    final Detector<?> detector;
    String flashMode;
    String focusMode;
    Camera camera;
    int previewWidth;
    int previewHeight;

    CameraSource(Context context, Detector<?> detector) {
        this.context = context;
        this.detector = detector;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public void start(SurfaceHolder holder) throws IOException {
        if (camera != null || Camera.getNumberOfCameras() == 0) {
            return;
        }
        camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        if (flashMode != null && parameters.getSupportedFlashModes() != null
                && parameters.getSupportedFlashModes().contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        if (focusMode != null && parameters.getSupportedFocusModes().contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        camera.setParameters(parameters);
        Camera.Size size = parameters.getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
        camera.setPreviewDisplay(holder);
        camera.setPreviewCallback((data, cam) -> {
            YuvImage image = new YuvImage(data, ImageFormat.NV21, previewWidth, previewHeight, null);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, previewWidth, previewHeight), 80, jpeg);
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
            detector.receiveFrame(new Frame.Builder().setBitmap(bitmap).build());
        });
        camera.startPreview();
    }

    public void zoom(float scale) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            int zoom = Math.round(parameters.getZoom() + (scale - 1f) * parameters.getMaxZoom());
            parameters.setZoom(Math.max(0, Math.min(parameters.getMaxZoom(), zoom)));
            camera.setParameters(parameters);
        }
    }

    public void stop() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void release() {
        stop();
        detector.release();
    }

    public static class CameraSourceBuilder {
        final CameraSource source;

        public CameraSourceBuilder(Context context, Detector<?> detector) {
            source = new CameraSource(context, detector);
        }

        public CameraSourceBuilder withDefaultFacing() {
            return this;
        }

        public CameraSourceBuilder withDefaultPreviewSize() {
            return this;
        }

        public CameraSourceBuilder withDefaultFps() {
            return this;
        }

        public CameraSourceBuilder setFlashMode(String mode) {
            source.flashMode = mode;
            return this;
        }

        public CameraSourceBuilder setFocusMode(String mode) {
            source.focusMode = mode;
            return this;
        }

        public CameraSource build() {
            return source;
        }
    }
}
