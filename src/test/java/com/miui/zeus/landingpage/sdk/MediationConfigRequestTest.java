/*
 * Checks MediationConfigRequest against a local ConfigServer started on port 0. setUp points f's
 * server property at that server and clears MediationConfigManager's held config. tearDown stops
 * the server and clears the property, so no test sees another test's address. The request helper
 * sends one form and returns what the server last received. The tests check the held config
 * against the server's data file, that empty fields are left out, that comd5 carries the held md5,
 * and that failed fetches keep the previous config.
 */
package com.miui.zeus.landingpage.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.xiaomi.ad.common.network.f;

import configserver.ConfigServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MediationConfigRequestTest {
    private static final String APP_ID = "2882303761520001101";

    private final Context context = RuntimeEnvironment.getApplication();
    private ConfigServer server;

    @Before
    public void setUp() throws Exception {
        server = ConfigServer.start(0);
        System.setProperty(f.SERVER_PROPERTY, server.baseUrl());
        // Every test starts with nothing held, which is why the first comd5 is empty.
        MediationConfigManager.getInstance().setConfig(null);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(f.SERVER_PROPERTY);
    }

    private Map<String, String> request(String appId) {
        MediationConfigRequest request = new MediationConfigRequest();
        request.setAppId(appId);
        request.requestConfig(context);
        // lastForm keeps its old value when a request never reaches the server, which is why the
        // last test sets it to null first.
        return server.lastForm;
    }

    @Test
    public void requestConfigHoldsTheServersConfig() throws Exception {
        request(APP_ID);
        MediationConfig held = MediationConfigManager.getInstance().getConfig();
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(ConfigServer.DATA_FILE))));
        // Compared through toString, the held config must equal the app id's entry in the server's
        // data file.
        assertEquals(data.getJSONObject(APP_ID).toString(), held.config.toString());
        assertTrue(held.md5.matches("[0-9a-f]{32}"));
    }

    @Test
    public void emptyFieldsAreLeftOut() {
        // The empty brand must drop "b" just as the empty app id drops "ai", and "oaid" is absent
        // too.
        ShadowBuild.setBrand("");
        Map<String, String> form = request("");
        assertFalse(form.containsKey("b"));
        assertFalse(form.containsKey("ai"));
        assertFalse(form.containsKey("oaid"));
        assertEquals(Build.MODEL, form.get("m"));
        assertEquals("1.9.0", form.get("asv"));
        assertEquals(context.getPackageName(), form.get("pn"));
    }

    @Test
    public void comd5IsEmptyThenTheHeldMd5() {
        // With nothing held, comd5 is sent as an empty string instead of being left out like the
        // other empty fields.
        assertEquals("", request(APP_ID).get("comd5"));
        String md5 = MediationConfigManager.getInstance().getConfig().md5;
        assertEquals(md5, request(APP_ID).get("comd5"));
    }

    @Test
    public void failedFetchesKeepTheHeldConfig() {
        request(APP_ID);
        MediationConfig held = MediationConfigManager.getInstance().getConfig();
        assertNotNull(held);
        // An unknown app id still reaches the server, but the answer does not replace the held
        // config, which stays the very same object.
        assertEquals("1234", request("1234").get("ai"));
        assertSame(held, MediationConfigManager.getInstance().getConfig());
        server.lastForm = null;
        // Without the property no address can be built, so the server gets nothing, lastForm stays
        // null and the held config is kept.
        System.clearProperty(f.SERVER_PROPERTY);
        request(APP_ID);
        assertNull(server.lastForm);
        assertSame(held, MediationConfigManager.getInstance().getConfig());
    }
}
