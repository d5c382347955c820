/*
 * Callback that a tick task calls on each timer firing, on the timer's thread.
 */
package com.solrivo.android.main.wordsearch.timer;

//---------------------------------------------------------------------------

public interface TickListener
{
    public void onTick();
}

//---------------------------------------------------------------------------
