/*
 * Stand-in for the Mobile Vision text recognizer, a service of the device that is not rebuilt
 * here. It lets the OCR code run; without the device service no text is found in a frame.
 */
package com.google.android.gms.vision.text;

import android.graphics.Rect;

/** A block of recognised text and where it stands in the frame. */
public class TextBlock {
    private final String value;
    private final Rect boundingBox;

    public TextBlock(String value, Rect boundingBox) {
        this.value = value;
        this.boundingBox = boundingBox;
    }

    public String getValue() {
        return value;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
