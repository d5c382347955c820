/*
 * Shows a list of Option entries as radio rows on top of the suggestion adapter, taking each row's
 * text and checked state from its Option. selectItem clears every option, marks one, and refreshes
 * the whole list, so after it returns exactly one radio is checked.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.rey.material.widget.RadioButton;
import com.rey.material.widget.TextView;
import com.solrivo.android.main.dictionary.Option;
import com.solrivo.android.main.utility.AppConstants;

public final class SingleChoiceAdapter extends SuggestionAdapter {

	public SingleChoiceAdapter(Context context) {
		super(context);
	}

	@Override
	protected final RecyclerView.ViewHolder createViewHolder(View view) {
		return new RadioViewHolder(view);
	}

	@Override
	protected final String getItemText(int position) {
		Option item = (Option) items.get(position);
		return item.getText();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder0, int position) {
		super.onBindViewHolder(holder0, position);
		RadioViewHolder holder = (RadioViewHolder) holder0;
		Option item = (Option) items.get(position);
		holder.radioButton.setChecked(item.isSelected());
		// Labels come from AppConstants.typeNames by position, so that array must be at least as
		// long as the item list.
		holder.typeName.setText(AppConstants.typeNames[position]);
	}

	public final void selectItem(int position) {
		// the selected entry sits one place after the given position
		++position;
		int count = items.size();
		for (int i = 0; i < count; i++) {
			Option option = (Option) items.get(i);
			option.setSelected(false);
		}
		// Example: selectItem(2) marks items[3]; the given position plus one must be below the
		// item count, or this lookup throws.
		Option option = (Option) items.get(position);
		option.setSelected(true);
		// Rebinds every row, because the row that was checked before also changes.
		notifyDataSetChanged();
	}

	static final class RadioViewHolder extends SuggestionViewHolder {
		RadioButton radioButton;
		TextView typeName;

		RadioViewHolder(View view) {
			super(view);
			this.radioButton = (RadioButton) view.findViewById(R.id.radio);
			this.typeName = (TextView) view.findViewById(R.id.type_name);
		}
	}
}
