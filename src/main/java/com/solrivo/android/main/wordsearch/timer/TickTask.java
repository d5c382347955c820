/*
 * Timer task that hands each scheduled run to its listener's onTick, on the Timer's background
 * thread.
 */
package com.solrivo.android.main.wordsearch.timer;

import java.util.TimerTask;

//--------------------------------------------------------------------------
public final class TickTask extends TimerTask
{
	TickScheduler scheduler = null;
	TickListener listener = null;

	public TickTask(TickScheduler scheduler, TickListener listener)
	{
		super();
		this.listener = listener;
		this.scheduler = scheduler;
	}

	@Override
	public final void run()
	{
		// With a null listener, each tick does nothing rather than throw.
		if(listener != null)
			listener.onTick();
	}
}
//--------------------------------------------------------------------------
