/*
 * Lazily builds one ResourceBitmap on first use and serves its bitmap, either whole or as a
 * centered crop cut to a requested view size.
 */
package com.solrivo.android.main.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

public final class BackgroundImageSource implements ImageSource {
	
	private ResourceBitmap cache;
	int currentIndex = -1;
	
	Context context;
	
	public BackgroundImageSource(Context ctx){
		context=ctx;
	}

	@Override
	public final Bitmap getBitmap(int viewWidth) {
		if(cache==null){
			cache = new ResourceBitmap(context, viewWidth);
		}
		// The stored width is what getCenterCrop later passes back to getBitmap.
		currentIndex = viewWidth;
		return cache.getBitmap(viewWidth);
	}
	
	public final Bitmap getCenterCrop(int viewWidth, int viewHeight){
		if(cache==null){
			cache = new ResourceBitmap(context, -1);
		}
		final Bitmap bm = getBitmap(currentIndex); 
		if(bm == null) return null;
		final int bmWidth = bm.getWidth(), bmHeight = bm.getHeight();
		
		// Crops around the bitmap centre, clamping the offset at 0 and the size to what remains;
		// e.g. a 1000x800 bitmap and a 600x900 view give x=200, y=0 and a 600x800 crop.
		int x = (bmWidth -viewWidth) / 2;
		int y = (bmHeight -viewHeight) / 2;
		if (x < 0) {
			x = 0;
		}
		if (y < 0) {
			y = 0;
		}
		int imageWidth = viewWidth;
		int imageHeight = viewHeight;
	
		if (x + imageWidth > bmWidth) {
			imageWidth = bmWidth - x;
		}
		if (y + imageHeight > bmHeight) {
			imageHeight = bmHeight - y;
		}
		
		// No bitmap or an empty area gives null rather than a bitmap.
		if (imageHeight <= 0 || imageWidth <=0) {
			return null;
		}
		
		return Bitmap.createBitmap(bm, x, y, imageWidth, imageHeight);
	}

}
