/*
 * Holds the look of an ad as four text slots (primary, secondary, tertiary, quaternary) plus one
 * overall background. Each slot has the same four parts: a Typeface, a float text size, an int
 * color and a ColorDrawable background. Every getter returns its stored field directly, so a
 * caller gets the same Typeface or ColorDrawable object held here, not a copy, and changing it
 * changes the shared style. AdStyleBuilder creates one AdStyle when it is constructed and hands
 * that same object back from every getStyle call.
 */
package com.solrivo.android.main.ads.admob;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

public final class AdStyle {
    /**
     * First of four parallel field groups; the secondary, tertiary and quaternary groups below
     * repeat this typeface, size, color and background shape.
     */
    private Typeface primaryTypeface;
    private float primarySize;
    private int primaryColor;
    private ColorDrawable primaryBackground;
    private Typeface secondaryTypeface;
    private float secondarySize;
    private int secondaryColor;
    private ColorDrawable secondaryBackground;
    private Typeface tertiaryTypeface;
    private float tertiarySize;
    private int tertiaryColor;
    private ColorDrawable tertiaryBackground;
    private Typeface quaternaryTypeface;
    private float quaternarySize;
    private int quaternaryColor;
    private ColorDrawable quaternaryBackground;
    /**
     * Background for the whole ad, kept apart from the four per-slot backgrounds.
     */
    private ColorDrawable background;



    public Typeface getPrimaryTypeface() {
        return primaryTypeface;
    }

    public float getPrimarySize() {
        return primarySize;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public ColorDrawable getPrimaryBackground() {
        return primaryBackground;
    }

    public Typeface getSecondaryTypeface() {
        return secondaryTypeface;
    }

    public float getSecondarySize() {
        return secondarySize;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public ColorDrawable getSecondaryBackground() {
        return secondaryBackground;
    }

    public Typeface getTertiaryTypeface() {
        return tertiaryTypeface;
    }

    public float getTertiarySize() {
        return tertiarySize;
    }

    public int getTertiaryColor() {
        return tertiaryColor;
    }

    public ColorDrawable getTertiaryBackground() {
        return tertiaryBackground;
    }

    public Typeface getQuaternaryTypeface() {
        return quaternaryTypeface;
    }

    public float getQuaternarySize() {
        return quaternarySize;
    }

    public int getQuaternaryColor() {
        return quaternaryColor;
    }

    public ColorDrawable getQuaternaryBackground() {
        return quaternaryBackground;
    }


    public ColorDrawable getBackground() {
        return background;
    }

    /**
     * Each builder owns exactly one AdStyle, so two getStyle calls on the same builder return the
     * same instance, while separate builders never share one.
     */
    public static final class AdStyleBuilder {
        private AdStyle style;

        public AdStyleBuilder() {
            style = new AdStyle();
        }

        public AdStyle getStyle() {
            return style;
        }
    }

}
