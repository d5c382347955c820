package com.google.android.gms.samples.vision.ocrreader.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws graphics over the camera preview, in preview-image coordinates scaled to the view.
 */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {
    final List<T> graphics = new ArrayList<>();
    float widthScale = 1f;
    float heightScale = 1f;

    /** Something drawn on the overlay at a place in the preview image. */
    public abstract static class Graphic {
        protected final GraphicOverlay<?> overlay;

        public Graphic(GraphicOverlay<?> overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        /** Whether the view point (x, y) falls on this graphic. */
        public abstract boolean contains(float x, float y);

        public float translateX(float x) {
            return x * overlay.widthScale;
        }

        public float translateY(float y) {
            return y * overlay.heightScale;
        }

        public void postInvalidate() {
            overlay.postInvalidate();
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The size of the preview images, to scale graphics to this view. */
    public void setCameraInfo(int previewWidth, int previewHeight) {
        if (previewWidth > 0 && previewHeight > 0 && getWidth() > 0) {
            widthScale = (float) getWidth() / previewWidth;
            heightScale = (float) getHeight() / previewHeight;
        }
    }

    public void clear() {
        synchronized (graphics) {
            graphics.clear();
        }
        postInvalidate();
    }

    public void add(T graphic) {
        synchronized (graphics) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    /** The graphic at the screen point (rawX, rawY), or null. */
    public T findGraphicAt(float rawX, float rawY) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        float x = rawX - location[0], y = rawY - location[1];
        synchronized (graphics) {
            for (T graphic : graphics) {
                if (graphic.contains(x, y)) {
                    return graphic;
                }
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (graphics) {
            for (T graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
