/*
 * Records progress as the given percent divided by the animator's range and writes a value to the
 * animated target.
 */
package com.solrivo.android.main.core.progress;

import com.solrivo.android.main.core.HeaderAnimator;
import com.solrivo.android.main.core.StikkyCompat;

public class ProgressBase extends HeaderAnimator {
	
	private float progress;
	
	@Override
	protected void init() {}
	
	@Override
	public void setProgress(final int percent)
	{
        StikkyCompat.setValue(target, Math.max(percent, getRange()));
	    // Float division keeps fractions; e.g. 30 over a range of 60 gives 0.5.
	    progress = (percent) / (float)getRange();
	}

    public final float getProgress() {
		return progress;
	}
	
}
