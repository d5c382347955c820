/*
 * Stand-in for the Mobile Vision text recognizer, a service of the device that is not rebuilt
 * here. It lets the OCR code run; without the device service no text is found in a frame.
 */
package com.google.android.gms.vision;

import android.graphics.Bitmap;

/** One image to look for text in. */
public class Frame {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setBitmap(Bitmap bitmap) {
            frame.bitmap = bitmap;
            return this;
        }

        public Frame build() {
            return frame;
        }
    }
}
