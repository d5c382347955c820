/*
 * Builds a four-column grid of fixed colour swatches and shows it as the content of an
 * AlertDialog. showColorPicker creates the grid and then stores the dialog on it. Each swatch's
 * click handler can then report its colour to the listener and dismiss the dialog. The current
 * colour's swatch gets a light grey background, which shows around the colour through its padding
 * as a frame.
 */
package com.solrivo.android.main.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bddroid.android.prepbangla.R;

/**
 * A grid of colour swatches shown in a dialog; tapping one reports its colour and closes the
 * dialog. The swatch of the current colour is framed.
 */
public class ColorPickerView extends GridLayout {

    /**
     * Alpha is passed separately, but every colour in this palette is opaque, so this view always
     * reports 255.
     */
    public interface OnColorChangedListener {
        void onColorChanged(int color, int alpha);
    }

    /**
     * Twelve colours fill three rows of the four-column grid.
     */
    private static final int[] COLORS = {Color.BLACK, Color.DKGRAY, Color.GRAY, Color.WHITE,
            0xFFD32F2F, 0xFFF57C00, 0xFFFBC02D, 0xFF388E3C, 0xFF0097A7, 0xFF1976D2, 0xFF7B1FA2,
            0xFFC2185B};

    /**
     * Set by showColorPicker after construction. If a picker is built any other way this stays
     * null, and a tap only notifies the listener.
     */
    AlertDialog dialog;

    public ColorPickerView(Context context, OnColorChangedListener listener, int current) {
        super(context);
        setId(R.id.color_layout);
        setColumnCount(4);
        // 48 dp in pixels: at density 2.0 each swatch is 96 px square.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        for (int color : COLORS) {
            ImageView swatch = new ImageView(context);
            // Only an exact int match gets the frame, so a current colour outside the palette
            // frames no swatch.
            swatch.setBackgroundColor(color == current ? Color.LTGRAY : Color.TRANSPARENT);
            swatch.setImageDrawable(new android.graphics.drawable.ColorDrawable(color));
            // 6 raw pixels, not dp, on every side: this margin is where the frame colour shows.
            swatch.setPadding(6, 6, 6, 6);
            swatch.setOnClickListener(v -> {
                listener.onColorChanged(color, Color.alpha(color));
                if (dialog != null) dialog.dismiss();
            });
            // Wraps a plain ViewGroup.LayoutParams in GridLayout.LayoutParams to give each cell a
            // fixed width and height.
            addView(swatch, new LayoutParams(new android.view.ViewGroup.LayoutParams(size, size)));
        }
    }

    public static AlertDialog showColorPicker(Context context, OnColorChangedListener listener, int current) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        ColorPickerView picker = new ColorPickerView(context, listener, current);
        content.addView(picker);
        // The hidden view carries the R.id.icon id in the dialog content and takes no space while
        // GONE.
        ImageView icon = new ImageView(context);
        icon.setId(R.id.icon);
        icon.setVisibility(GONE);
        content.addView(icon);
        picker.dialog = new AlertDialog.Builder(context).setView(content).create();
        picker.dialog.show();
        return picker.dialog;
    }
}
