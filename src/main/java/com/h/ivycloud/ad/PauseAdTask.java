package com.h.ivycloud.ad;

import android.content.res.Resources;
import android.view.View;

import com.cloud.sdk.facade.Facade;
import com.h.a.z.u.df.PluginConfig;

/**
 * Shows the pause ad layout, or an interstitial ad when the layout is not visible.
 */
class PauseAdTask implements Runnable{
	/**
	 * the ad that hosts the pause layout
	 */
	final LayoutAd host;
	/**
	 * the listener
	 */
	final IAdListener listener;

	/**
	 * Keeps the activity holder and the listener; each run() inflates the pause layout again, so
	 * one task can be posted more than once.
	 */
	PauseAdTask(LayoutAd host, IAdListener listener){
		this.host = host;
		this.listener = listener;
	}

	@Override
	public void run(){
		Resources res = host.activity.getResources();
		final String pkg = host.activity.getPackageName();
		host.adLayout = host.inflateAdLayout(
				res.getIdentifier(
						"i_vy_ad_continue", "layout", pkg
				),
				res.getIdentifier(
						"i_vy_ad_image_view", "id", pkg
				),
				IAd.AD_POS.GAME_PAUSE,
				listener
		);

		//set pause ad
		if (!host.isAdVisible()){

			// When the layout is not visible, the pause slot is switched to the Facebook
			// interstitial mode before the interstitial is requested.
			PluginConfig.setSetting(
					host.activity,
					PluginConfig.SETTING_IDX.PAUSE_AD,
					IAd.INTERSTITIAL_MODE.FACEBOOK
			);
			Facade.Instance().showAd(
					IAd.AD_MODE.INTERSTITIAL,
					IAd.AD_POS.GAME_PAUSE
			);
		}else{
			//click to hide ad
			final View closeIcon =
					host.adLayout.findViewById(
							res.getIdentifier(
									"i_vy_ad_continue_button", "id", pkg
							)
					);
			// The close button hides the ad through AdHideClickListener, which gets this task.
			closeIcon.setOnClickListener(new AdHideClickListener(this));
			//show the ad view
			host.showAdView(
					host.adLayout,
					closeIcon,
					res.getIdentifier(
							"i_vy_ad_waiting", "id", pkg
					),
					listener
			);
		}
	}
}
