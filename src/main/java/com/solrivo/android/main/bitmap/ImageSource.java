/*
 * Supplies a bitmap for an integer argument whose meaning each implementation decides.
 */
package com.solrivo.android.main.bitmap;

import android.graphics.Bitmap;

public interface ImageSource {
	
	Bitmap getBitmap(int index);
	
}
