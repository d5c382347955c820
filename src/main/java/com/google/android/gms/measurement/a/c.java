package com.google.android.gms.measurement.a;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.gms.common.internal.StringResourceValueReader;

public final class c {
    /**
     * Returns the string resource with the given name, or null if there is none.
     */
    public static String a(Context context, String str) {
        // A missing resource becomes null, so callers check for null instead of catching.
        try {
            return new StringResourceValueReader(context).getString(str);
        } catch (Resources.NotFoundException unused) {
            return null;
        }
    }
}
