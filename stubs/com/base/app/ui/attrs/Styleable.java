// Stand-in for the base UI library's attribute tables, which no registry serves: the attributes of
// CustomFontTextView, declared in this app's res/values/attrs.xml.
package com.base.app.ui.attrs;

import com.bddroid.android.prepbangla.R;

public final class Styleable {
    public static final int[] CustomFontTextView = R.styleable.CustomFontTextView;
}
