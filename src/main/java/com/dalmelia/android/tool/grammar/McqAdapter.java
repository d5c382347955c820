/*
 * Shows multiple-choice questions in a RecyclerView, with a placeholder header at position 0 and
 * one question per later position. getItemViewType maps each question's option count to a view
 * type, and onCreateViewHolder inflates the layout with that many option rows. onBindViewHolder
 * fills the rows, checkbox states and row tags, and decides which correct-answer icons to show.
 * The owning fragment replaces questions, showAnswers and showHints directly and then calls
 * notifyDataSetChanged, so these fields are shared state read on every bind.
 */
package com.dalmelia.android.tool.grammar;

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
import com.dalmelia.android.tool.model.McqModel;
import com.dalmelia.android.tool.model.McqOption;
import com.solrivo.android.main.utility.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public final class McqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    int highlightColor;
    List<McqModel> questions;
    /**
     * When true, every correct option shows its icon, whatever the user selected.
     */
    boolean showAnswers;
    /**
     * Starts true, then the constructor overwrites it with the stored preference under "a8", which
     * also defaults to true.
     */
    boolean showHints = true;
    Context context;

    public McqAdapter(Context context) {
        this.context = context;
        this.highlightColor = context.getResources().getColor(R.color.omron_blue);
        this.questions = new ArrayList<>();
        showHints= PreferenceUtil.getBoolean(context,"a8",true);
    }

    // Position 0 is the header; every other item uses a layout sized to its option count.
    @Override
    public final int getItemViewType(int position) {
        // Every non-header position starts as type 9. A question with an option count outside 2–8,
        // such as 1 or 9, keeps type 9 and gets the nine-row layout.
        int type = position == 0 ? 0 : 9;
        if (type == 0) {
            return type;
        }
        // Questions are offset by one because of the header, so position 3 reads questions.get(2).
        switch (this.questions.get(position - 1).getOptions().size()) {
            case 2:
                type = 2;
                break;
            case 3:
                type = 3;
                break;
            case 4:
                type = 4;
                break;
            case 5:
                type = 5;
                break;
            case 6:
                type = 6;
                break;
            case 7:
                type = 7;
                break;
            case 8:
                type = 8;
                break;
        }
        return type;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Each type inflates its own layout, and type 0 gets the header. getItemViewType only
        // returns 0 or 2–9, so the exception is reached only through some other caller.
        if (type == 9) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_9_item, parent, false);
            return new McqViewHolder(view);
        } else if (type == 8) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_8_item, parent, false);
            return new McqViewHolder(view);
        } else if (type == 7) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_7_item, parent, false);
                return new McqViewHolder(view);
        } else if (type == 6) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_6_item, parent, false);
            return new McqViewHolder(view);
        } else if (type == 5) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_5_item, parent, false);
            return new McqViewHolder(view);
        } else if (type == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_4_item, parent, false);
            return new McqViewHolder(view);
        } else if (type == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_3_item, parent, false);
            return new McqViewHolder(view);
        } else if (type == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_item_2_item, parent, false);
            return new McqViewHolder(view);
        } else if (type == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header_placeholder, parent, false);
            return new HeaderViewHolder(view);
        } else {
            throw new RuntimeException("there is no type that matches the type " + type + " + make sure your using types correctly");

        }

    }

    /**
     * Empties the existing list in place rather than replacing it. After the refresh only the
     * header remains, because getItemCount returns size + 1.
     */
    public final void clearQuestions() {
        if (this.questions != null) {
            this.questions.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders bind nothing; only question rows are filled.
        if (holder instanceof McqViewHolder) {
            McqViewHolder mcq = (McqViewHolder) holder;
            int idx = position - 1;
            McqModel question = this.questions.get(idx);
            List<McqOption> options = question.getOptions();
            int[] correctAnswers =question.getAnswers();
            boolean hasWrongSelection =question.hasWrongSelection();

            // Only rows below the option count are written. A row is made visible and its icon
            // state reset on each bind, because recycled holders keep values from their previous
            // question.
            for (int i = 0; i < options.size(); i++) {
                boolean isCorrectOption = false;
                // Option i is correct if its index appears anywhere in the answer array. For
                // example, answers {1,3} marks the second and fourth options.
                for (int answerIdx = 0; answerIdx < correctAnswers.length; answerIdx++) {
                    if (correctAnswers[answerIdx] == i) {
                        isCorrectOption = true;
                        break;
                    }
                }
                boolean userChose = options.get(i).isSelected();

                mcq.optionLayouts[i].setVisibility(View.VISIBLE);
                mcq.optionTexts[i].setText(""+ options.get(i).getText());
                mcq.optionCheckboxes[i].setChecked(userChose);
                // The tag carries both indices as "question:option". The third option of the fifth
                // question gets "4:2".
                mcq.optionLayouts[i].setTag(idx + ":" + i);

                // An icon appears in three cases: answers are revealed and the option is correct;
                // hints are on and the user picked this correct option; or hints are on and the
                // question has any wrong pick. In that last case every correct option is exposed
                // after a mistake. Otherwise the icon is set to GONE explicitly, so it is cleared
                // on recycled rows.
                if (showAnswers && isCorrectOption) {
                    mcq.optionIcons[i].setVisibility(View.VISIBLE);
                }
                 else if( isCorrectOption&&userChose&&showHints) {
                     mcq.optionIcons[i].setVisibility(View.VISIBLE);
                 } else if( isCorrectOption&&hasWrongSelection&&showHints) {
                     mcq.optionIcons[i].setVisibility(View.VISIBLE);
                 }
                 else {
                     mcq.optionIcons[i].setVisibility(View.GONE);
                }

            }
            // Numbering is 1-based, so idx 0 shows as "Q1. ".
            mcq.questionText.setText("Q" + (idx + 1) + ". " + question.getQuestion());

        }
    }

    static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds up to nine option rows per question. In layouts with fewer rows, findViewById returns
     * null for the missing ids. onBindViewHolder only indexes below the option count, and that
     * count matches the inflated layout.
     */
    static final class McqViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout[] optionLayouts;
        ImageView[] optionIcons;
        CompoundButton[] optionCheckboxes;
        TextView questionNumber;
        TextView questionText;
        TextView[] optionTexts;

        McqViewHolder(View view) {
            super(view);
            this.optionLayouts = new RelativeLayout[9];
            this.optionIcons = new ImageView[9];
            this.optionCheckboxes = new CompoundButton[9];
            this.optionTexts = new TextView[9];
            this.questionNumber = (TextView) view.findViewById(R.id.question_number);
            this.questionText = (TextView) view.findViewById(R.id.question);

            // Each group of lookups has its own try. A failure, such as a cast to the wrong widget
            // type, leaves only the rest of that group null. This first group swallows the
            // exception silently, while the others print it.
            try {
                this.optionTexts[0] = (TextView) view.findViewById(R.id.text_view_option1);
                this.optionTexts[1] = (TextView) view.findViewById(R.id.text_view_option2);
                this.optionTexts[2] = (TextView) view.findViewById(R.id.text_view_option3);
                this.optionTexts[3] = (TextView) view.findViewById(R.id.text_view_option4);
                this.optionTexts[4] = (TextView) view.findViewById(R.id.text_view_option5);
                this.optionTexts[5] = (TextView) view.findViewById(R.id.text_view_option6);
                this.optionTexts[6] = (TextView) view.findViewById(R.id.text_view_option7);
                this.optionTexts[7] = (TextView) view.findViewById(R.id.text_view_option8);
                this.optionTexts[8] = (TextView) view.findViewById(R.id.text_view_option9);
            } catch (Exception e) {

            }
            try {
                this.optionIcons[0] = (ImageView) view.findViewById(R.id.icon1);
                this.optionIcons[1] = (ImageView) view.findViewById(R.id.icon2);
                this.optionIcons[2] = (ImageView) view.findViewById(R.id.icon3);
                this.optionIcons[3] = (ImageView) view.findViewById(R.id.icon4);
                this.optionIcons[4] = (ImageView) view.findViewById(R.id.icon5);
                this.optionIcons[5] = (ImageView) view.findViewById(R.id.icon6);
                this.optionIcons[6] = (ImageView) view.findViewById(R.id.icon7);
                this.optionIcons[7] = (ImageView) view.findViewById(R.id.icon8);
                this.optionIcons[8] = (ImageView) view.findViewById(R.id.icon9);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                this.optionLayouts[0] = (RelativeLayout) view.findViewById(R.id.mcq_linear1);
                this.optionLayouts[1] = (RelativeLayout) view.findViewById(R.id.mcq_linear2);
                this.optionLayouts[2] = (RelativeLayout) view.findViewById(R.id.mcq_linear3);
                this.optionLayouts[3] = (RelativeLayout) view.findViewById(R.id.mcq_linear4);
                this.optionLayouts[4] = (RelativeLayout) view.findViewById(R.id.mcq_linear5);
                this.optionLayouts[5] = (RelativeLayout) view.findViewById(R.id.mcq_linear6);
                this.optionLayouts[6] = (RelativeLayout) view.findViewById(R.id.mcq_linear7);
                this.optionLayouts[7] = (RelativeLayout) view.findViewById(R.id.mcq_linear8);
                this.optionLayouts[8] = (RelativeLayout) view.findViewById(R.id.mcq_linear9);

            } catch (Exception e22) {
                e22.printStackTrace();
            }
            try {
                this.optionCheckboxes[0] = (CompoundButton) view.findViewById(R.id.cb_option1);
                this.optionCheckboxes[1] = (CompoundButton) view.findViewById(R.id.cb_option2);
                this.optionCheckboxes[2] = (CompoundButton) view.findViewById(R.id.cb_option3);
                this.optionCheckboxes[3] = (CompoundButton) view.findViewById(R.id.cb_option4);
                this.optionCheckboxes[4] = (CompoundButton) view.findViewById(R.id.cb_option5);
                this.optionCheckboxes[5] = (CompoundButton) view.findViewById(R.id.cb_option6);
                this.optionCheckboxes[6] = (CompoundButton) view.findViewById(R.id.cb_option7);
                this.optionCheckboxes[7] = (CompoundButton) view.findViewById(R.id.cb_option8);
                this.optionCheckboxes[8] = (CompoundButton) view.findViewById(R.id.cb_option9);
            } catch (Exception e222) {
                e222.printStackTrace();
            }
        }
    }

    @Override
    public final int getItemCount() {
        // The count is at least 1 so the header always shows, even when questions is null.
        if (this.questions == null) {
            return 1;
        }
        return this.questions.size() + 1;
    }
}
