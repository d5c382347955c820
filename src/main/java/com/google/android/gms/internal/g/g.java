/*
 * Marks each observed content change by calling set(true) on f.e; super(null) gives the observer
 * no Handler.
 */
package com.google.android.gms.internal.g;

import android.database.ContentObserver;

final class g extends ContentObserver {

    g() {
        super(null);
    }

    @Override
    public final void onChange(boolean z) {
        f.e.set(true);
    }
}
