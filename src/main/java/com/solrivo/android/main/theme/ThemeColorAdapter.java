/*
 * Shows one square swatch for each colour resource in the array it is given; the swatch at
 * position n is filled with colors[n] when it is bound and carries whatever listener setListener
 * last stored.
 */
package com.solrivo.android.main.theme;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of colour swatches, one a theme; a swatch's tag is its theme index, for the listener.
 */
public class ThemeColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final Context context;
    final int[] colors;
    View.OnClickListener listener;

    public ThemeColorAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View swatch = new View(context);
        // 48 dp in pixels, truncated to an int: at density 2.0 the side is 96 px, at 1.5 it is 72
        // px.
        int side = (int) (48 * context.getResources().getDisplayMetrics().density);
        swatch.setLayoutParams(new RecyclerView.LayoutParams(side, side));
        return new RecyclerView.ViewHolder(swatch) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, colors[position]));
        holder.itemView.setTag(String.valueOf(position));
        // The listener is read at bind time, so it should be set before the list binds; swatches
        // bound earlier keep the listener they had until they are bound again.
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }
}
