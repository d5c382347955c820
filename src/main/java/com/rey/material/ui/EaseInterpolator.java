/*
 * Eases animation progress along a cubic that gives 0 at t = 0 and 1 at t = 1; when inverted, it
 * returns the mirrored curve 1 - f(1 - t).
 */
package com.rey.material.ui;

import android.view.animation.Interpolator;

public final class EaseInterpolator implements Interpolator {
    public boolean inverted = false;

    private static float easeCurve(float t) {
        return (3.1f * t * t - 6.9f * t + 4.8f) * t;
    }

    public final float getInterpolation(float t) {
        if (!inverted)
            return easeCurve(t);
        else {
            t = 1.0f - t;
            return 1.0f - easeCurve(t);
        }
    }
}
