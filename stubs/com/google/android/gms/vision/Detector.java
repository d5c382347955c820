/*
 * Stand-in for the Mobile Vision text recognizer, a service of the device that is not rebuilt
 * here. It lets the OCR code run; without the device service no text is found in a frame.
 */
package com.google.android.gms.vision;

import android.util.SparseArray;

/** Finds items in frames and hands them to its processor. */
public abstract class Detector<T> {
    private Processor<T> processor;

    public abstract SparseArray<T> detect(Frame frame);

    public boolean isOperational() {
        return true;
    }

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    /** Runs detection on a frame and passes what it found to the processor. */
    public void receiveFrame(Frame frame) {
        if (processor != null) processor.receiveDetections(new Detections<T>(detect(frame)));
    }

    public void release() {
        if (processor != null) processor.release();
        processor = null;
    }

    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {
        private final SparseArray<T> items;

        public Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }
}
