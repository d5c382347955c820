/*
 * Lists verbs with their past and past participle forms, reading each cursor row from the four
 * columns named in getColumns and turning it into a PhoneticPair. When the stored forms are
 * missing, regular forms are built from the base word. A saved preference picks the row layout,
 * and binding adds the three verb forms to the word row that the parent adapter sets up.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.adapter.holder.VerbViewHolder;
import com.solrivo.android.main.adapter.holder.WordViewHolder;
import com.solrivo.android.main.callback.EventSink;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.dictionary.PhoneticPair;
import com.solrivo.android.main.utility.PreferenceUtil;

public final class VerbAdapter extends EbWordAdapter {
	public VerbAdapter(EventSink callback, Context context, Handler handler, String type, String subType, RecyclerView recyclerView) {
		super(callback, context, handler, type, subType, recyclerView);
	}

	@Override
	protected final String[] getColumns() {
		return new String[] {
				"word",
				"meaning",
				"past",
				"pp"
		};
	}

	@Override
	protected final Pair readWord(Cursor cursor, int position, int count) {
		// The cursor must include every column listed in getColumns; a missing name gives index
		// -1.
		String word = cursor.getString(cursor.getColumnIndex("word"));
		String past = cursor.getString(cursor.getColumnIndex("past"));
		String pp = cursor.getString(cursor.getColumnIndex("pp"));
		// without stored forms, build the regular -d / -ed forms
		if (past == null) {
			// Example: "move" gives "moved" for both forms and "walk" gives "walked"; word must be
			// non-null on this path.
			if (word.endsWith("e")) {
				past = word + "d";
				pp = word + "d";
			} else {
				past = word + "ed";
				pp = word + "ed";
			}
		} else if (pp == null) pp = past;
		String meaning = cursor.getString(cursor.getColumnIndex("meaning"));
		return new PhoneticPair(word, meaning, past, pp);
	}

	@Override
	protected final int getItemLayoutId() {
		// Preference value 1 selects item_verb2, value 2 selects item_verb3, and any other value,
		// including the default 0, selects item_verb.
		int i = PreferenceUtil.getInt(this.context, "k95", 0);
		if (i != 1) {
			return 2 == i ? R.layout.item_verb3 : R.layout.item_verb;
		} else {
			return R.layout.item_verb2;
		}
	}

	@Override
	protected final WordViewHolder createViewHolder(
		View view,
		View.OnClickListener copyListener,
		View.OnLongClickListener optionListener,
		View.OnClickListener expandListener
	) {
		return new VerbViewHolder(view, copyListener, optionListener, expandListener);
	}

	@Override
	protected final void bindWordItem(WordViewHolder holder0, int position) {
		super.bindWordItem(holder0, position);
		VerbViewHolder holder = (VerbViewHolder) holder0;
		holder.verb1Text.setText(getItem(position).getEnglish());
		// The casts rely on readWord building every item as a PhoneticPair.
		holder.verb2Text.setText(((PhoneticPair) getItem(position)).getPhonetic());
		holder.verb3Text.setText(((PhoneticPair) getItem(position)).getSample());
	}
}
