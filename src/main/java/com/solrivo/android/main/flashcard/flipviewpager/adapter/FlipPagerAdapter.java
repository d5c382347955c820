package com.solrivo.android.main.flashcard.flipviewpager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.solrivo.android.main.flashcard.flipviewpager.model.FlipConfig;

/**
 * List of cards, two items a row. A row shows its front page (type 1: the left and right items);
 * tapping it turns it over to the back page (type 2), which shows the right item, or the left one
 * when the row has a single item. The subclass draws the pages.
 */
public abstract class FlipPagerAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final FlipConfig config;
    int itemCount;

    public FlipPagerAdapter(Context context, FlipConfig config) {
        this.context = context;
        this.config = config;
    }

    public abstract View getPageView(int type, View view, ViewGroup parent, int leftIndex, int rightIndex);

    public void setItemCount(int count) {
        itemCount = count;
    }

    @Override
    public int getCount() {
        return (itemCount + 1) / 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int left = position * 2;
        final int right = left + 1 < itemCount ? left + 1 : -1;
        final FrameLayout card = new FrameLayout(context);
        final View front = getPageView(1, null, card, left, right);
        card.addView(front);
        front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View back = getPageView(2, null, card, left, right == -1 ? left : right);
                card.removeAllViews();
                card.addView(back);
                back.setAlpha(0f);
                back.animate().alpha(1f).setDuration(config.getDuration());
            }
        });
        return card;
    }
}
