package com.google.android.gms.measurement.a;

import android.os.Bundle;

/**
 * Receives the same origin, name, params and timestamp per event.
 */
public interface b {

	/**
	 * Called to intercept an event.
	 */
	void interceptEvent(String origin, String name, Bundle params, long timestamp);
}
