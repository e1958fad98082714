package com.cloud.sdk.facade;

import com.h.ivycloud.ad.IAd;

class ShowBannerRunnable implements Runnable {
	private final IAd.BANNER_SIZE val$size;
	private final int val$pos;

	ShowBannerRunnable(IAd.BANNER_SIZE size, int pos) {
		this.val$size = size;
		this.val$pos = pos;
	}

	@Override
	public void run() {
		Facade.Instance().showBanner(this.val$size, IAd.AD_POS.valueOf(this.val$pos), Facade4Unity.bannerListener);
	}
}
