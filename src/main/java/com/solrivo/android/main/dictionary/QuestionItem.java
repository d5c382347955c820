/*
 * Wraps a Question as a SearchPair with the fixed index 1004 and tracks whether it has been
 * answered.
 */
package com.solrivo.android.main.dictionary;

public final class QuestionItem extends SearchPair
{
    Question question;
    boolean answered;
    public QuestionItem()
    {
        super(1004);
    }
    /**
     * Replacing the question always resets answered to false.
     */
    public final void setQuestion(Question question)
    {
        this.question = question;
        this.answered = false;
    }
    public final Question getQuestion()
    {
        return question;
    }
    public final boolean isAnswered()
    {
        return this.answered;
    }
    public final void markAnswered()
    {
        this.answered =true;
    }
}
