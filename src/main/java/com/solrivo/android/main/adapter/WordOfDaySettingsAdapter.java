/*
 * Lists alarm times, each a FlaggedText whose text is an "HH:mm" time and whose flag is its on or
 * off state. addWord, removeAt, toggleAt and setWordAt each go through saveAndRefresh, which
 * re-sorts the list with AlarmTimeComparator, saves it with AppUtils.saveAlarmTimes, updates the
 * widget and redraws. selectedWord holds the time most recently added or edited, and that row is
 * drawn in selectedColor.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.comparator.AlarmTimeComparator;
import com.solrivo.android.main.dictionary.FlaggedText;
import com.solrivo.android.main.utility.AppUtils;

import java.util.Collections;
import java.util.List;

public final class WordOfDaySettingsAdapter extends RecyclerView.Adapter {
    private List<FlaggedText> alarms;
    /**
     * The initial "-1" is not an "HH:mm" time, so no row is highlighted until one is added or
     * edited.
     */
    String selectedWord = "-1";
    Context context;
    int selectedColor;
    int defaultColor;

    /**
     * Exact text match, so a caller can reject a duplicate time before calling addWord, which does
     * no check of its own.
     */
    public final boolean containsWord(String str) {
        int size = this.alarms.size();
        for (int i = 0; i < size; i++) {
            if (this.alarms.get(i).getText().equals(str)) {
                return true;
            }
        }
        return false;
    }

    public final class AlarmViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        ImageView deleteIcon;
        CompoundButton checkBox;
        View checkboxLayout;

        public AlarmViewHolder(View view) {
            super(view);
            this.timeText = (TextView) view.findViewById(R.id.notification_time);
            this.deleteIcon = (ImageView) view.findViewById(R.id.delete_icon);
            this.checkBox = (CompoundButton) view.findViewById(R.id.notification_checkbox);
            this.checkboxLayout = view.findViewById(R.id.checkbox_layout);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AlarmViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.word_of_day_setting_item, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        AlarmViewHolder alarmViewHolder = (AlarmViewHolder) holder;
        FlaggedText flaggedText = this.alarms.get(i);
        // Reformats the stored 24-hour text with a 12-hour pattern, so "18:30" shows as "06:30"
        // followed by the locale's PM marker.
        alarmViewHolder.timeText.setText(AppUtils.reformatDate(flaggedText.getText(), "HH:mm", "hh:mm aa"));
        alarmViewHolder.checkBox.setChecked(flaggedText.isFlagged());
        // The index tags let the click handlers on the checkbox area, time text and delete icon
        // find the entry.
        alarmViewHolder.checkboxLayout.setTag(Integer.valueOf(i));
        alarmViewHolder.timeText.setTag(Integer.valueOf(i));
        alarmViewHolder.deleteIcon.setTag(Integer.valueOf(i));
        if (this.selectedWord.equals(flaggedText.getText())) {
            alarmViewHolder.timeText.setTextColor(this.selectedColor);
        } else {
            alarmViewHolder.timeText.setTextColor(this.defaultColor);
        }
    }

    @Override
    public final int getItemCount() {
        return this.alarms == null ? 0 : this.alarms.size();
    }

    /**
     * The list is kept by reference, not copied, so every later edit also changes the caller's
     * list.
     */
    public WordOfDaySettingsAdapter(Context context2, List<FlaggedText> list) {
        this.alarms = list;
        this.context = context2;
        this.selectedColor = context2.getResources().getColor(R.color.deep_purple_primary);
        this.defaultColor = context2.getResources().getColor(AppUtils.getThemeColor(context2, 1));
    }

    public final void addWord(String str) {
        this.alarms.add(new FlaggedText(str, true));
        this.selectedWord = str;
        saveAndRefresh();
    }

    private void saveAndRefresh() {
        // Sorting after every change can move entries, which is why the whole list is redrawn
        // rather than a single row.
        Collections.sort(this.alarms, new AlarmTimeComparator());
        AppUtils.saveAlarmTimes(this.context, this.alarms);
        AppUtils.updateWidget(this.context);
        notifyDataSetChanged();
    }

    public final void removeAt(int position) {
        this.alarms.remove(position);
        saveAndRefresh();
    }

    public final void toggleAt(int i) {
        FlaggedText flaggedText = this.alarms.get(i);
        flaggedText.setFlagged(!flaggedText.isFlagged());
        saveAndRefresh();
    }

    public final void setWordAt(int position, String wordPosition) {
        this.alarms.get(position).setText(wordPosition);
        this.selectedWord = wordPosition;
        saveAndRefresh();
    }
}
