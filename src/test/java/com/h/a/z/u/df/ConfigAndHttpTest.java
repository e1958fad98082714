/*
 * Tests PluginConfig directly. It checks that loading the raw/cf asset fills the static fields and
 * that per-slot settings persist across reloads. It also runs a cloud request through the local
 * server, both successfully and with a wrong host or path. It does not extend FacadeTestBase, so
 * it starts the server and the Facade itself and polls UnityPlayer.messages with its own
 * awaitMessage.
 */
package com.h.a.z.u.df;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cloud.sdk.facade.Facade;
import com.cloud.sdk.facade.Facade4Unity;
import com.h.ivycloud.ad.IAd;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.CloudHandler;

@RunWith(RobolectricTestRunner.class)
public class ConfigAndHttpTest {

    @Test
    public void loadReadsTheConfigAsset() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // initContext loads the config, and each static field is then compared with the same key
        // read from the decrypted asset.
        Facade.Instance().initContext(app);
        assertTrue(PluginConfig.hasInit());
        JSONObject cf = new JSONObject(PluginConfig.decrypt(app.getAssets().open("raw/cf")));
        assertEquals(cf.getString("cloud_url"), PluginConfig.CLOUD_API_URL);
        assertEquals(cf.getInt("appid"), PluginConfig.CONF_APPID);
        assertEquals(cf.getInt("timeout"), PluginConfig.LOAD_TIME_OUT);
        // HAS_RANK is true exactly when cloud_url starts with "http", and SHOW_MORE_IN_WEBVIEW
        // only when more_in is 1.
        assertEquals(cf.getString("cloud_url").startsWith("http"), PluginConfig.HAS_RANK);
        assertEquals(cf.getInt("payment") != 0, PluginConfig.HAS_PAYMENT);
        assertEquals(cf.getInt("more_in") == 1, PluginConfig.SHOW_MORE_IN_WEBVIEW);
    }

    @Test
    public void settingsKeepTheirSlotsAcrossALoad() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the cached string makes getSetting reload it, so the values below come from
        // what was stored rather than from memory.
        PluginConfig.CONF_SETTING = null;
        // With nothing stored, the pause slot reads 1 from the default string.
        assertEquals(1, PluginConfig.getSetting(app, PluginConfig.SETTING_IDX.PAUSE_AD));
        // Past the default string's end a slot reads 0.
        assertEquals(0, PluginConfig.getSetting(app, PluginConfig.SETTING_IDX.DISABLE_CROSS));
        // setSetting accepts an ad position as well as a slot index, and GAME_EXIT writes the slot
        // that EXIT_AD reads.
        PluginConfig.setSetting(app, IAd.AD_POS.GAME_EXIT, IAd.INTERSTITIAL_MODE.DISABLE);
        PluginConfig.setSetting(app, PluginConfig.SETTING_IDX.BANNER, IAd.AD_POS.RIGHT_BOTTOM.getPos());
        PluginConfig.setSetting(app, PluginConfig.SETTING_IDX.START_AD, IAd.INTERSTITIAL_MODE.MESSAGEBOX);
        PluginConfig.CONF_SETTING = null;
        assertEquals(IAd.INTERSTITIAL_MODE.DISABLE.getMode(), PluginConfig.getSetting(app, PluginConfig.SETTING_IDX.EXIT_AD));
        assertEquals(IAd.AD_POS.RIGHT_BOTTOM, IAd.AD_POS.valueOf(PluginConfig.getSetting(app, PluginConfig.SETTING_IDX.BANNER)));
        assertEquals(IAd.INTERSTITIAL_MODE.MESSAGEBOX, IAd.INTERSTITIAL_MODE.valueOf(PluginConfig.getSetting(app, PluginConfig.SETTING_IDX.START_AD)));
        assertEquals(1, PluginConfig.getSetting(app, PluginConfig.SETTING_IDX.PAUSE_AD));
        // After these writes the stored string is 13 characters long.
        assertEquals(13, PluginConfig.CONF_SETTING.length());
        // Setting the slot past the end adds it and leaves slot 0 alone.
        PluginConfig.setSetting(app, PluginConfig.SETTING_IDX.DISABLE_CROSS, 1);
        PluginConfig.CONF_SETTING = null;
        assertEquals(1, PluginConfig.getSetting(app, PluginConfig.SETTING_IDX.DISABLE_CROSS));
        // Slots set earlier keep their values after the new slot is added, so PUSH still reads 2.
        assertEquals(2, PluginConfig.getSetting(app, PluginConfig.SETTING_IDX.PUSH));
    }

    /** Waits for the Unity message of a cloud reply, running the UI thread meanwhile. */
    static String[] awaitMessage(String method) throws InterruptedException {
        // Polls up to 200 times at 25 ms, about five seconds, idling the main looper each round so
        // reply callbacks posted to it run.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (UnityPlayer.messages) {
                for (String[] m : UnityPlayer.messages) {
                    if (m[1].equals(method)) return m;
                }
            }
            Thread.sleep(25);
        }
        fail("no " + method);
        return null;
    }

    @Test
    public void cloudRequestReachesTheServerAndItsReplyComesBack() throws Exception {
        stubserver.StubServer.start();
        Facade.Instance().onCreate(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        UnityPlayer.messages.clear();
        // A notice with accented letters and an ampersand checks that the text survives encoding
        // on the way out and back.
        CloudHandler.setNotice("Ride on, ünïcode & more");
        Facade4Unity.RequestIvyNotice();
        assertEquals("Ride on, ünïcode & more", awaitMessage("OnHLCGetNoticeSuccess")[2]);
        Map<String, String> sent = CloudHandler.lastRequest("notice");
        // The notice request sends v=1 and the configured app id.
        assertEquals("1", sent.get("v"));
        assertEquals(String.valueOf(PluginConfig.CONF_APPID), sent.get("appid"));

        String url = PluginConfig.CLOUD_API_URL;
        try {
            // An unknown host and a wrong path on the right host must both end in
            // OnHLCGetNoticeFailure.
            for (String bad : new String[] { "http://nohost.appservice.example:8080/cloud/api", url.replace("/cloud/api", "/none") }) {
                PluginConfig.CLOUD_API_URL = bad;
                UnityPlayer.messages.clear();
                Facade4Unity.RequestIvyNotice();
                awaitMessage("OnHLCGetNoticeFailure");
            }
        } finally {
            // Restoring the static URL keeps later tests pointing at the working server.
            PluginConfig.CLOUD_API_URL = url;
        }
    }
}
