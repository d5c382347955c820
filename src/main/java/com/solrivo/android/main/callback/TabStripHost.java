/*
 * Lets a component hand its PagerSlidingTabStrip to callers that need it.
 */
package com.solrivo.android.main.callback;

import com.astuetz.PagerSlidingTabStrip;

public interface TabStripHost {
	PagerSlidingTabStrip getTabStrip();
}
