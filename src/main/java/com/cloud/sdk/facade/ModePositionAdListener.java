/*
 * Reports each event of one shown ad under its own message name, AdOnHide, AdOnShow, AdOnClick or
 * AdOnFailed, with the mode and position codes from construction as payload; the event args are
 * not read.
 */
package com.cloud.sdk.facade;

import com.h.ivycloud.ad.IAdListener;
import com.h.a.z.u.u.UnityMessenger;

class ModePositionAdListener implements IAdListener {
	/**
	 * Held for the task that showed the ad and not read in this class.
	 */
	final ShowAdRunnable showAdTask;
	private final int modeCode;
	private final int positionCode;
	
	ModePositionAdListener(ShowAdRunnable showAdTask, int mode, int pos) {
		this.showAdTask = showAdTask;
		this.modeCode = mode;
		this.positionCode = pos;
	}
	
	@Override
	public void onAdHide(Object... args) {
		// Payload is "mode:position", so mode 1 and pos 3 give "1:3"; the same text goes with all
		// four events.
		UnityMessenger.Send("AdOnHide", this.modeCode + ":" + this.positionCode);
	}
	
	@Override
	public void onAdShow(Object... args) {
		UnityMessenger.Send("AdOnShow", this.modeCode + ":" + this.positionCode);
	}
	
	@Override
	public void onAdClick(Object... args) {
		UnityMessenger.Send("AdOnClick", this.modeCode + ":" + this.positionCode);
	}
	
	@Override
	public void onAdFailed(Object... args) {
		UnityMessenger.Send("AdOnFailed", this.modeCode + ":" + this.positionCode);
	}
}
