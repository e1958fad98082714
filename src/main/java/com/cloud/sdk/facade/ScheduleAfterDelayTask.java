/*
 * Timer task that, when its timer fires, asks the facade to run the scheduled work for the stored
 * task id with the stored context.
 */
package com.cloud.sdk.facade;

import android.content.Context;

import java.util.TimerTask;

class ScheduleAfterDelayTask extends TimerTask {
	private final Context context;
	private final String taskId;
	final Facade facade;

	ScheduleAfterDelayTask(final Facade facade, final Context context, final String taskId) {
		this.facade = facade;
		this.context = context;
		this.taskId = taskId;
	}

	@Override
	public void run() {
		facade.doSchedule(context, taskId);
	}
}
