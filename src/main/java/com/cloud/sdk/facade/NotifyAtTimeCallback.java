/*
 * Schedule callback that, when fired, shows a notification with the stored title, description and
 * tip.
 */
package com.cloud.sdk.facade;

import android.content.Context;

class NotifyAtTimeCallback implements Facade.IScheduleCallback {
	private final String tip;
	private final String desc;
	private final String title;
	final Facade facade;

	NotifyAtTimeCallback(final Facade facade, final String title, final String desc, final String tip) {
		this.facade = facade;
		this.title = title;
		this.desc = desc;
		this.tip = tip;
	}

	public void callback(final Context context) {
		// The passed context is ignored; the notice uses whichever activity is current when the
		// callback runs.
		Facade.startNotif(Facade.getCurrentActivity(), title, desc, tip);
	}

}
