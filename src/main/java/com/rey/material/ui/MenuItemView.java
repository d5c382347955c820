/*
 * Inflates one circular-menu entry from a layout, fills in its title and icon, and picks a
 * background drawable from the backgrounds table by the entry's position.
 */
package com.rey.material.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bddroid.android.prepbangla.R;

public final class MenuItemView extends RelativeLayout
{
    public int iconRes;
    public String title;
    private int index;
    public Context context;
    public LayoutInflater inflater;

    public MenuItemView(final Context context, final int iconRes, final String title, final int index) {
        super(context);
        this.iconRes = iconRes;
        this.title = title;
        this.index = index;
        this.context = context;
        (this.inflater = LayoutInflater.from(context)).inflate(R.layout.circular_menu_item, this);
        ((TextView)this.findViewById(R.id.item_title)).setText((CharSequence)this.title);
        ((ImageView)this.findViewById(R.id.item_image)).setImageResource(iconRes);
        // backgrounds is filled by an instance initializer, which Java runs right after
        // super(context), so it is ready here. Its nine entries, the last repeating the first,
        // limit index to 0..8.
        this.findViewById(R.id.item_background).setBackground(this.getResources().getDrawable(backgrounds[index]));
    }

    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    int[] backgrounds = { R.drawable.menu_background1, R.drawable.menu_background2, R.drawable.menu_background3, R.drawable.menu_background4, R.drawable.menu_background5, R.drawable.menu_background6, R.drawable.menu_background7, R.drawable.menu_background8, R.drawable.menu_background1 };
}
