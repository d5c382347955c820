package com.solrivo.android.main.library.quickreturn;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decoration that moves a header and a footer view out of sight by their offsets while its
 * list scrolls down and back while it scrolls up; the scroll listener it is given hears every
 * scroll too.
 */
public class QuickReturnDecoration extends RecyclerView.ItemDecoration {
    View header;
    View footer;
    int headerOffset;
    int footerOffset;
    boolean animated;
    RecyclerView.OnScrollListener scrollListener;
    RecyclerView list;

    final RecyclerView.OnScrollListener quickReturn = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) {
                collapse();
            } else if (dy < 0) {
                expand();
            }
            if (scrollListener != null) {
                scrollListener.onScrolled(recyclerView, dx, dy);
            }
        }
    };

    public void setScrollListener(RecyclerView.OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (list != parent) {
            list = parent;
            parent.addOnScrollListener(quickReturn);
        }
    }

    /** Brings the header and footer back into sight. */
    public void expand() {
        move(header, 0);
        move(footer, 0);
    }

    /** Moves the header and footer out of sight. */
    public void collapse() {
        move(header, headerOffset);
        move(footer, footerOffset);
    }

    /** How far the header is moved up now, as a positive number of pixels. */
    public int getOffset() {
        return header == null ? 0 : (int) -header.getTranslationY();
    }

    void move(View view, int y) {
        if (view == null) {
            return;
        }
        if (animated) {
            view.animate().translationY(y);
        } else {
            view.setTranslationY(y);
        }
    }

    public static class Builder {
        final QuickReturnDecoration decoration = new QuickReturnDecoration();

        public Builder(int type) {
        }

        public Builder setHeader(View header) {
            decoration.header = header;
            return this;
        }

        public Builder setHeaderOffset(int offset) {
            decoration.headerOffset = offset;
            return this;
        }

        public Builder setFooter(View footer) {
            decoration.footer = footer;
            return this;
        }

        public Builder setFooterOffset(int offset) {
            decoration.footerOffset = offset;
            return this;
        }

        public Builder setAnimated() {
            decoration.animated = true;
            return this;
        }

        public QuickReturnDecoration build() {
            return decoration;
        }
    }
}
