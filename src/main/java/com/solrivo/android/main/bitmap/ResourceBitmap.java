/*
 * Loads one wallpaper bitmap through AppUtils when constructed and returns that same bitmap on
 * every getBitmap call, whatever the argument.
 */
package com.solrivo.android.main.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.solrivo.android.main.utility.AppUtils;

public final class ResourceBitmap implements ImageSource {
		
	Bitmap bitmap; 
	
	public ResourceBitmap(final Context context, final int resId){
		bitmap = AppUtils.getWallpaperBitmap(context, resId);
	}
	
	@Override
	public final Bitmap getBitmap(int param) {
		return bitmap;
	}


}
