/*
 * Shows each question with its answer as one list row: row i binds questions[i] and answers[i].
 * The row count is the shorter array's length, so any extra entries in the longer array are not
 * shown, and a null array gives an empty list.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;

/**
 * Adapter for holding a list of questions and answers.
 */

public final class FaqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    String[] questions;
    String[] answers;

    public FaqAdapter(Context context, String[] questions, String[] answers) {
        this.context = context;
        this.questions = questions;
        this.answers = answers;
    }

    @Override
    public final int getItemCount() {
        // Example: 5 questions and 4 answers give 4 rows, so onBindViewHolder never reads past the
        // end of either array.
        return (questions != null && answers != null)
                ? Math.min(questions.length, answers.length)
                : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only so the row gets its layout parameters; with attachToRoot
        // false, RecyclerView attaches the view itself.
        View faqView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.faq_item, parent, false);

        return new FaqViewHolder(faqView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        // The cast holds because onCreateViewHolder returns a FaqViewHolder for every view type.
        FaqViewHolder holder = (FaqViewHolder) rawHolder;
        holder.questionView.setText(questions[position]);
        holder.answerView.setText(answers[position]);
    }

    public static final class FaqViewHolder extends RecyclerView.ViewHolder {
        TextView questionView;
        TextView answerView;

        public FaqViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binding only sets text.
            questionView = (TextView) itemView.findViewById(R.id.question);
            answerView = (TextView) itemView.findViewById(R.id.answer);
        }
    }
}
