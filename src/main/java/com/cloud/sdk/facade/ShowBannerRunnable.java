/*
 * Shows a banner of the stored size when run, converting the int position through
 * IAd.AD_POS.valueOf only then and reporting through the shared Facade4Unity.bannerListener.
 */
package com.cloud.sdk.facade;

import com.h.ivycloud.ad.IAd;

class ShowBannerRunnable implements Runnable {
	private final IAd.BANNER_SIZE bannerSize;
	private final int positionCode;

	ShowBannerRunnable(IAd.BANNER_SIZE size, int pos) {
		this.bannerSize = size;
		this.positionCode = pos;
	}

	@Override
	public void run() {
		Facade.Instance().showBanner(this.bannerSize, IAd.AD_POS.valueOf(this.positionCode), Facade4Unity.bannerListener);
	}
}
