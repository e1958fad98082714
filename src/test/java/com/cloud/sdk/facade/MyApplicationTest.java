/*
 * Checks that the application the runner creates is MyApplication, and that starting it hands
 * itself to Facade as context and initialises PluginConfig without any activity.
 */
package com.cloud.sdk.facade;

import static org.junit.Assert.*;

import android.app.Application;

import com.h.a.z.u.df.PluginConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Needs the manifest to name com.cloud.sdk.facade.MyApplication as the application. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	@Test
	public void applicationHandsItsContextToTheFacade() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MyApplication);
		assertSame(app, Facade.context());
		assertTrue(PluginConfig.hasInit());
	}
}
