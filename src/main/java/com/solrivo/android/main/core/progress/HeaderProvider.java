/*
 * Adds an optional HeaderView that receives each progress update, clamped, together with the
 * header view's current value.
 */
package com.solrivo.android.main.core.progress;

import com.solrivo.android.main.core.StikkyCompat;

public class HeaderProvider extends ProgressBase {
	
	private float clampedProgress;
	protected HeaderView bitmapSource;
	private boolean hasSource = false;
	
	@Override
	protected final void init() {
		super.init();
		bitmapSource = createSource();
		// Readiness is checked only once, in init, so a source that becomes ready later is not
		// updated.
		hasSource = bitmapSource!=null && bitmapSource.isReady();
	}
	
	@Override
	public final void setProgress(final int percent)
	{
		super.setProgress(percent);		
		// Keeps values in 0..1; e.g. 150 with a range of 100 gives 1.5, passed on as 1.
		clampedProgress = Math.max(0, Math.min(getProgress(), 1));
		if(hasSource){
            bitmapSource.update(clampedProgress, StikkyCompat.getValue(getHeaderView()));
        }
	}
	
	/**
	 * Returns null unless a subclass overrides it, and then setProgress only records progress.
	 */
	public HeaderView createSource(){ return null; }

}
