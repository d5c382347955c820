package com.google.android.gms.measurement.a;

import android.os.Bundle;

/**
 * Listener receiving each event's origin, name, params and timestamp.
 */
public interface a_2 {

	/**
	 * Called when an event occurs.
	 */
	void onEvent(String origin, String name, Bundle params, long timestamp);
}
