/*
 * Marks a text range whose click and long click call the given listeners. Before each call it sets
 * the target view's tag to the span's tag as a string, so the listener can tell which link was
 * hit.
 */
package com.rey.material.widget.link;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan implements View.OnClickListener {

    String tag;
    View.OnClickListener clickListener;
    View.OnLongClickListener longClickListener;

    public LinkSpan(String tag, View.OnClickListener clickListener,
                    View.OnLongClickListener longClickListener) {
        this.tag = tag;
        this.longClickListener = longClickListener;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View widget) {
        if (clickListener != null) {
            widget.setTag("" + tag);
            clickListener.onClick(widget);
        }
    }

    public final void dispatchLongClick(View widget) {
        if (longClickListener != null) {
            widget.setTag("" + tag);
            longClickListener.onLongClick(widget);
        }

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Overridden without calling super, so the link keeps the surrounding text colour and is
        // drawn without an underline.
        ds.setUnderlineText(false);
    }
}
