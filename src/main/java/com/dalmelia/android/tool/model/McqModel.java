/*
 * Holds one multiple-choice question, its options and the indexes of the correct options.
 * toggleOption flips an option's selected flag in place, and hasWrongSelection checks the selected
 * options against answers.
 */
package com.dalmelia.android.tool.model;

import java.util.Arrays;
import java.util.List;

public final class McqModel {
    String question;

    List<McqOption> options;

    /**
     * Zero-based positions into options, which hasWrongSelection compares with each option's
     * index.
     */
    int answers[];

    public McqModel(String question, List<McqOption> options, int[] ans) {
        this.question = question;
        this.options = options;
        this.answers = ans;
    }

    @Override
    public final String toString() {
        return "MCQModel{question='" + this.question + '\'' + ", option=" +
                this.options + ", ans=" + Arrays.toString(this.answers) + '}';
    }

    public final String getQuestion() {
        return this.question;
    }

    public final List<McqOption> getOptions() {
        return this.options;
    }

    public final int[] getAnswers() {
        return this.answers;
    }

    /**
     * Throws when options was never set, and an index outside the list fails in List.get.
     */
    public final void toggleOption(int index) {
        if (this.options != null) {
            McqOption opt = this.options.get(index);
            opt.selected = !opt.selected;
        } else {
            throw (new RuntimeException("option is null, please set option"));
        }
    }

    // True when a selected option is not one of the answers.
    public final boolean hasWrongSelection() {
        // Only selected options are checked, so making no selection, or leaving a correct answer
        // unselected, still returns false. With answers {1, 3}, selecting option 0 returns true,
        // while selecting only 1 and 3 returns false.
        int i = 0;

        for (int size = this.options.size(); i < size; ++i) {
            if (this.options.get(i).selected) {
                int j = 0;
                while (true) {
                    boolean notAnAnswer;
                    if (j < this.answers.length) {
                        if (this.answers[j] == i) {
                            notAnAnswer = false;
                        } else {
                            j++;
                            continue;
                        }
                    } else {
                        notAnAnswer = true;
                    }
                    if (notAnAnswer) {
                        return true;
                    }
                    break;
                }
            }
        }

        return false;
    }
}
