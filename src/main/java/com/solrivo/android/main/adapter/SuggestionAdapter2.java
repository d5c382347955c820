/*
 * Supplies suggestion strings from its own ArrayList instead of ArrayAdapter's internal list. add,
 * clear, getCount and getItem are overridden to use that list, and the inherited getView reads
 * rows through getItem. The filter does no matching: it returns the whole current list, so the
 * caller chooses the suggestions through setItems.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

public final class SuggestionAdapter2 extends ArrayAdapter implements Filterable {
    private ArrayList<String> items = new ArrayList();
    private SuggestionFilter filter;
    int selectedIndex = 0;

    private final class SuggestionFilter extends Filter {
        private SuggestionFilter() {
        }

        SuggestionFilter(byte b) {
            this();
        }

        @Override
        protected final Filter.FilterResults performFiltering(CharSequence charSequence) {
            Filter.FilterResults filterResults = new Filter.FilterResults();
            if (SuggestionAdapter2.this.items == null) {
                return filterResults;
            }
            filterResults.values = SuggestionAdapter2.this.items;
            filterResults.count = SuggestionAdapter2.this.items.size();
            return filterResults;
        }

        @Override
        protected final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
            try {
                if (SuggestionAdapter2.this.items.size() > 0) {
                    SuggestionAdapter2.this.notifyDataSetChanged();
                } else {
                    SuggestionAdapter2.this.notifyDataSetInvalidated();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public SuggestionAdapter2(Context context, int i) {
        super(context, i);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        return super.getView(i, view, viewGroup);
    }

    @Override
    public final void add(Object obj) {
        addItem((String) obj);
    }

    @Override
    public final Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public final Filter getFilter() {
        if (this.filter == null) {
            this.filter = new SuggestionFilter((byte) 0);
        }
        return this.filter;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    public final void addItem(String str) {
        this.items.add(str);
    }

    /**
     * Replaces the contents without notifying; the change shows once the filter publishes or the
     * caller notifies.
     */
    public final void setItems(List<String> list) {
        clear();
        this.items.addAll(list);
    }

    @Override
    public final void clear() {
        this.items.clear();
    }

    public final String getItemAt(int position) {
        return this.items.get(position);
    }
}
