/*
 * Checks the HL_FRONT interstitial mode: showing an interstitial at the custom position starts
 * FrontAdActivity for a result with request code 1, and each of its two close controls finishes
 * it. The started intent is replayed into a fresh activity for each button.
 */
package com.cloud.sdk.facade;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.h.a.z.u.df.PluginConfig;
import com.h.ivycloud.ad.IAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The front ad of the HL_FRONT interstitial mode. */
public class FrontAdActivityTest extends FacadeTestBase {

	/**
	 * Looks up a view id by resource name within this package.
	 */
	private int id(String name) {
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}

	@Test
	public void frontAdShowsAndClosesOnEitherButton() throws Exception {
		PluginConfig.setSetting(activity, PluginConfig.SETTING_IDX.CUSTOM_AD, IAd.INTERSTITIAL_MODE.HL_FRONT);
		Facade4Unity.ShowInterstitial(IAd.AD_POS.GAME_CUSTOM.getPos());
		idle();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(FrontAdActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(1, started.requestCode);
		for (String button : new String[] { "i_vy_front_btn", "i_vy_front_btn_text" }) {
			// A new instance is built for each button because a click finishes the activity.
			FrontAdActivity front = Robolectric.buildActivity(FrontAdActivity.class, new Intent(started.intent)).setup().get();
			// The countdown comes from front_count_down in the config's dp section.
			assertEquals(dp().getInt("front_count_down"), front.countDown);
			assertEquals("Close", ((TextView) front.findViewById(id("i_vy_front_btn_text"))).getText().toString());
			front.findViewById(id(button)).performClick();
			assertTrue(front.isFinishing());
		}
	}
}
