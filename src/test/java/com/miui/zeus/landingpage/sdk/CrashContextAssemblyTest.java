/*
 * Checks CrashContextAssembly, a singleton that fills a CrashBody with context for a crash type.
 * The first test sets common params and settings through CrashEnvironment. It expects a tg crash
 * to keep its stack and gain the crash type, process id and name, and a header with device,
 * package, params, settings and config info. The second test checks that getInstance needs init
 * and that a null type returns the body untouched. It also checks that bf and v use cached
 * assemblies, bf without a header, and that missing params become empty objects. The @After reset
 * keeps tests independent.
 */
package com.miui.zeus.landingpage.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.bytedance.e.e.d;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CrashContextAssemblyTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        // Without this, a later test's getInstance-before-init check would still find this test's
        // instance.
        CrashContextAssembly.instance = null;
        CrashEnvironment.setCommonParams(null);
        CrashEnvironment.setSettings(null);
    }

    @Test
    public void assemblesProcessCrashReport() throws Exception {
        // The one-entry map and JSON object returned here are read back from header.common_params
        // and header.settings below.
        CrashEnvironment.setCommonParams(() -> Collections.singletonMap("channel", "store"));
        CrashEnvironment.setSettings(() -> new JSONObject(Collections.singletonMap("upload", true)));
        CrashContextAssembly.init(context);
        CrashBody body = new CrashBody();
        body.put("stack", "java.lang.IllegalStateException");

        // tg gets the full header, and the body's own "stack" entry must survive next to the added
        // fields.
        JSONObject json = CrashContextAssembly.getInstance().assemble(d.tg, body).json;

        assertEquals("java.lang.IllegalStateException", json.getString("stack"));
        assertEquals("tg", json.getString("crash_type"));
        assertEquals(Process.myPid(), json.getJSONObject("process_info").getInt("pid"));
        // Under Robolectric the process name is the app's package name.
        assertEquals(context.getPackageName(), json.getString("process_name"));
        JSONObject header = json.getJSONObject("header");
        assertEquals(Build.MODEL, header.getString("device_model"));
        assertEquals(context.getPackageName(), header.getString("package"));
        assertEquals("store", header.getJSONObject("common_params").getString("channel"));
        assertTrue(header.getJSONObject("settings").getBoolean("upload"));
        // The package appears twice: directly in the header and inside config_info.
        assertEquals(context.getPackageName(), header.getJSONObject("config_info").getString("package"));
    }

    @Test
    public void cachesAssembliesPassesNullTypeAndNeedsInit() throws Exception {
        try {
            // Reaching fail means no exception was thrown, and any exception other than
            // IllegalArgumentException makes the test error out.
            CrashContextAssembly.getInstance();
            fail("getInstance before init");
        } catch (IllegalArgumentException expected) {
        }
        CrashContextAssembly.init(context);
        CrashContextAssembly assembly = CrashContextAssembly.getInstance();

        CrashBody body = new CrashBody();
        // A null type passes the body through: the same object comes back with nothing added, not
        // even crash_type.
        assertSame(body, assembly.assemble(null, body));
        assertEquals(0, body.json.length());

        JSONObject general = assembly.assemble(d.bf, new CrashBody()).json;
        assertEquals("bf", general.getString("crash_type"));
        // bf gets its type stamped but, unlike tg, no header.
        assertFalse(general.has("header"));
        // assemblyCache is keyed by crash type, and a second assemble of the same type must reuse
        // the stored object rather than build another.
        CrashAssembly generalAssembly = assembly.assemblyCache.get(d.bf);
        assertTrue(generalAssembly instanceof GeneralCrashAssembly);
        assembly.assemble(d.bf, new CrashBody());
        assertSame(generalAssembly, assembly.assemblyCache.get(d.bf));

        assertEquals("v", assembly.assemble(d.v, new CrashBody()).json.getString("crash_type"));
        // v is served by an ExtraCrashAssembly, cached in the same way.
        CrashAssembly extraAssembly = assembly.assemblyCache.get(d.v);
        assertTrue(extraAssembly instanceof ExtraCrashAssembly);
        assembly.assemble(d.v, new CrashBody());
        assertSame(extraAssembly, assembly.assemblyCache.get(d.v));

        // Nothing handed by the app: empty common params and settings, not null.
        JSONObject header = assembly.assemble(d.tg, new CrashBody()).json.getJSONObject("header");
        // getJSONObject would throw on a missing key, so a length of 0 proves an empty object is
        // present.
        assertEquals(0, header.getJSONObject("common_params").length());
        assertEquals(0, header.getJSONObject("settings").length());
    }
}
