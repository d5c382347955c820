/*
 * Adds an icon to the shared item rows used for tab ordering. The icon comes from each Hint's
 * extra value, which is used as a drawable resource id.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.dictionary.Hint;

import java.util.List;

public final class TabOrderAdapter extends ItemAdapter {
	
	public TabOrderAdapter(List<Hint> items, Context context, Callbacks callbacks) {
		super(items, context, callbacks);
	}
	
	@Override
	protected final int getItemLayout() {
		return R.layout.item_tab_order;
	}
	
	@Override
	public final void bindItem(ItemHolder holder, int position) {
		super.bindItem(holder, position);
		holder.icon.setImageResource(items.get(position).getExtra());
	}
}
