package com.cloud.sdk.facade;

import com.h.ivycloud.ad.IAdListener;
import com.h.a.z.u.u.UnityMessenger;

class Facade4Unity$10$1 implements IAdListener {
	/**
	 * Held for the enclosing instance and not read in this class.
	 */
	final ShowAdRunnable this$1;
	private final int val$mode;
	private final int val$pos;
	
	Facade4Unity$10$1(ShowAdRunnable outer, int mode, int pos) {
		this.this$1 = outer;
		this.val$mode = mode;
		this.val$pos = pos;
	}
	
	/**
	 * Every event reports the captured mode and position as "mode:pos", for example "2:5", and
	 * ignores args.
	 */
	@Override
	public void onAdHide(Object... args) {
		UnityMessenger.Send("AdOnHide", new StringBuilder(String.valueOf(this.val$mode)).append(":").append(this.val$pos).toString());
	}
	
	@Override
	public void onAdShow(Object... args) {
		UnityMessenger.Send("AdOnShow", new StringBuilder(String.valueOf(this.val$mode)).append(":").append(this.val$pos).toString());
	}
	
	@Override
	public void onAdClick(Object... args) {
		UnityMessenger.Send("AdOnClick", new StringBuilder(String.valueOf(this.val$mode)).append(":").append(this.val$pos).toString());
	}
	
	@Override
	public void onAdFailed(Object... args) {
		UnityMessenger.Send("AdOnFailed", new StringBuilder(String.valueOf(this.val$mode)).append(":").append(this.val$pos).toString());
	}
}
