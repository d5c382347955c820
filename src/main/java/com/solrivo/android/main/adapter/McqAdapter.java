/*
 * Shows a quiz in which adapter position 0 is an empty header and every later position is one
 * Question with up to four options. Position p always maps to question p-1: in binding, in the
 * "question:option" tags on option rows, and in selectOption, which redraws question i at position
 * i+1. selectOption toggles an option, looks up meanings once the question is answered while
 * answers are shown, and redraws that row. Binding decides for each option whether its marker icon
 * shows, from selection mode, the question's disabled indexes and the showAnswers flag read from
 * preferences.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.dictionary.Option;
import com.solrivo.android.main.dictionary.Question;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public final class McqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<Question> questions;
    boolean selectionMode;
    boolean showAnswers = true;
    int highlightColor;
    private WordDatabase store;

    public McqAdapter(Context context, WordDatabase store) {
        this.context = context;
        this.store = store;
        this.highlightColor = context.getResources().getColor(R.color.omron_blue);
        this.questions = new ArrayList<>();
        // Replaces the field's initial value with preference "a8", which defaults to true.
        this.showAnswers = PreferenceUtil.getBoolean(context, "a8", true);
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public boolean isSelectionMode() {
        return this.selectionMode;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from getItemViewType: 0 for the header at position 0 and 1 for every
        // other position.
        if (viewType == 1) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item, parent, false);
            return new McqHolder(convertView);
        } else if (viewType == 0) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header_placeholder, parent, false);
            return new HeaderHolder(layoutView);
        } else {
            // getItemViewType yields only 0 or 1, so this branch is not reached through it.
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

    public List<Question> getQuestions() {
        return this.questions;
    }

    public void clearQuestions() {
        // questions can be null after setQuestions(null), and getItemCount then counts only the
        // header. clear() empties the list in place, so the list a caller passed to setQuestions
        // is emptied as well.
        if (this.questions != null) {
            this.questions.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isAnswered(int questionIndex) {
        return this.questions.get(questionIndex).hasSelectedOption();
    }

    public void setShowAnswers(boolean showAnswers) {
        this.showAnswers = showAnswers;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof McqHolder) {
            McqHolder mcqHolder = (McqHolder) holder;
            // Position 0 is the header placeholder.
            int realPosition = position - 1;
            Question question = this.questions.get(realPosition);
            if (this.selectionMode) {
                // In selection mode, meanings are appended from the adapter's stored database on
                // every bind of this question.
                AppUtils.appendMeanings(question, this.store);
            }
            List<Option> options = question.getOptions();
            int[] indices = question.getDisabledIndexes();
            boolean questionHasAnsweres = question.hasSelectedOption();
            for (int i = 0; i < options.size(); i++) {
                // 0 is View.VISIBLE; this re-shows slots that were hidden when the holder last
                // showed a question with fewer options.
                mcqHolder.optionLayouts[i].setVisibility(0);
                boolean isDisableIndex = false;
                // Linear scan that sets isDisableIndex when option i appears in the question's
                // disabled indexes.
                for (int index : indices){
                    if(index == i){
                        isDisableIndex = true;
                        break;
                    }
                }
                boolean selected = options.get(i).isSelected();
                // Concatenating with "" always yields a String, so a null text is shown as "null".
                mcqHolder.optionTexts[i].setText("" + options.get(i).getText());
                mcqHolder.checkBoxes[i].setChecked(selected);
                // Tag format is question index then option index, both 0-based, e.g. "2:1" is the
                // second option of the third question.
                mcqHolder.optionLayouts[i].setTag(realPosition + ":" + i);
                // In selection mode every listed index shows its icon; otherwise a listed index
                // shows it only while answers are shown and either this option is selected or the
                // question has any selected option.
                if (this.selectionMode && isDisableIndex) {
                    mcqHolder.optionIcons[i].setVisibility(0);
                } else if (isDisableIndex && selected && this.showAnswers) {
                    mcqHolder.optionIcons[i].setVisibility(0);
                } else if (isDisableIndex && questionHasAnsweres && this.showAnswers) {
                    mcqHolder.optionIcons[i].setVisibility(0);
                } else {
                    // 8 is View.GONE.
                    mcqHolder.optionIcons[i].setVisibility(8);
                }
            }
            // The holder has exactly four option slots, so a question may have at most four
            // options; with three options only slot 3 is hidden.
            for (int index = options.size(); index < 4; index++) {
                mcqHolder.optionLayouts[index].setVisibility(8);
            }
            // Numbering starts at 1: the question at realPosition 0 is shown as "Q1. ".
            mcqHolder.questionText.setText("Q" + (realPosition + 1) + ". " + question.getText());
        }
    }

    public void selectOption(int questionIndex, int optionIndex) {
        Question question = this.questions.get(questionIndex);
        question.toggleOption(optionIndex);
        if (this.showAnswers && isAnswered(questionIndex)) {
            // Meanings here come from a dictionary opened from the context, not from the store
            // given to the constructor.
            AppUtils.appendMeanings(question, AppUtils.openDictionary(this.context));
        }
        // Adds 1 for the header row at position 0.
        notifyItemChanged(questionIndex + 1);
    }

    @Override
    public int getItemCount() {
        if (this.questions == null) {
            return 1;
        }
        // One extra row for the header, e.g. 10 questions give 11 rows.
        return this.questions.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    static final class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    static final class McqHolder extends RecyclerView.ViewHolder {
        CompoundButton[] checkBoxes = new CompoundButton[4];
        ImageView[] optionIcons = new ImageView[4];
        RelativeLayout[] optionLayouts = new RelativeLayout[4];
        TextView[] optionTexts = new TextView[4];
        TextView numberText;
        TextView questionText;

        McqHolder(View itemView) {
            super(itemView);
            this.numberText = (TextView) itemView.findViewById(R.id.question_number);
            this.questionText = (TextView) itemView.findViewById(R.id.question);
            this.optionTexts[0] = (TextView) itemView.findViewById(R.id.text_view_option1);
            this.optionTexts[1] = (TextView) itemView.findViewById(R.id.text_view_option2);
            this.optionTexts[2] = (TextView) itemView.findViewById(R.id.text_view_option3);
            this.optionTexts[3] = (TextView) itemView.findViewById(R.id.text_view_option4);
            this.optionIcons[0] = (ImageView) itemView.findViewById(R.id.icon1);
            this.optionIcons[1] = (ImageView) itemView.findViewById(R.id.icon2);
            this.optionIcons[2] = (ImageView) itemView.findViewById(R.id.icon3);
            this.optionIcons[3] = (ImageView) itemView.findViewById(R.id.icon4);
            this.optionLayouts[0] = (RelativeLayout) itemView.findViewById(R.id.mcq_linear1);
            this.optionLayouts[1] = (RelativeLayout) itemView.findViewById(R.id.mcq_linear2);
            this.optionLayouts[2] = (RelativeLayout) itemView.findViewById(R.id.mcq_linear3);
            this.optionLayouts[3] = (RelativeLayout) itemView.findViewById(R.id.mcq_linear4);
            this.checkBoxes[0] = (CompoundButton) itemView.findViewById(R.id.cb_option1);
            this.checkBoxes[1] = (CompoundButton) itemView.findViewById(R.id.cb_option2);
            this.checkBoxes[2] = (CompoundButton) itemView.findViewById(R.id.cb_option3);
            this.checkBoxes[3] = (CompoundButton) itemView.findViewById(R.id.cb_option4);
        }
    }
}
