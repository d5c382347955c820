package com.google.android.gms.internal.g;

import android.content.Context;
import android.os.Build;

public final class h<T> {
    private static Context b;
    private static final Object a = new Object();
    private static volatile Boolean d;
    private static boolean c;
    private static volatile Boolean e;

    /**
     * Stores the context; the application context is used unless the given context
     * uses device-protected storage.
     */
    public static void a(Context context) {
        Context context2;
        // Lock a guards b and d, so concurrent calls see the context swap and the d reset
        // together.
        synchronized (a) {
            // Before API 24 isDeviceProtectedStorage does not exist; the short-circuit keeps it
            // from being called there.
            if (Build.VERSION.SDK_INT < 24 || !context.isDeviceProtectedStorage()) {
                context2 = context.getApplicationContext();
                // If getApplicationContext returns null, the given context is kept.
                if (context2 != null) {
                    context = context2;
                }
            }
            if (b != context) {
                d = null;
            }
            b = context;
        }
        c = false;
    }

    /**
     * @param context a {@link Context} to use if there is no stored {@link Context} yet
     */
    public static void b(Context context) {
        if (b == null) a(context);
    }
}
