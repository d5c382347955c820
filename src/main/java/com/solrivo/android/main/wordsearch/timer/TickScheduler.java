/*
 * Runs one repeating TickTask on a new Timer, firing every 10 ms; a non-null task marks it as
 * running, and stop clears it.
 */
package com.solrivo.android.main.wordsearch.timer;

import java.util.Timer;

public final class TickScheduler
{
	int running = 0;

	TickTask task = null;

	public final void stop()
	{
		if(task != null)
		{
			task.cancel();
			task = null;
			running = 0;
		}
	}

	public final void start(TickListener listener)
	{
		// Calls to start while a tick is running are ignored.
		if(task == null)
		{
			task = new TickTask(this, listener);
			final Timer timer = new Timer();
			timer.scheduleAtFixedRate(task, 10L, 10L);
			running = 1;
		}
	}
}
//--------------------------------------------------------------------------
