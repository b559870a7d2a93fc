/*
 * Fetches the mediation config. The built request is a POST form that carries device and app
 * fields under short keys, plus the md5 of the config currently held. The response body is parsed
 * by MediationConfig.parse, and requestConfig hands a non-null result to the
 * MediationConfigManager singleton. setAppId must be called before the request is built for the
 * app id to be sent.
 */
package com.miui.zeus.landingpage.sdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.xiaomi.ad.common.network.HttpRequest;
import com.xiaomi.ad.common.network.e;
import com.xiaomi.ad.common.network.f;
import com.xiaomi.ad.common.util.AndroidUtils;
import com.xiaomi.ad.common.util.m;

public class MediationConfigRequest extends e<MediationConfig> {
    public static final String KEY_APP_ID = "ai";
    public static final String KEY_BRAND = "b";
    public static final String KEY_MODEL = "m";
    public static final String KEY_ROM_VERSION = "av";
    public static final String KEY_SDK_VERSION = "asv";
    public static final String KEY_PACKAGE_NAME = "pn";
    public static final String KEY_APP_VERSION = "apv";
    public static final String KEY_APP_VERSION_CODE = "apc";
    public static final String KEY_OAID = "oaid";
    public static final String KEY_CONFIG_MD5 = "comd5";
    public static final String CONFIG_PATH = "config/union/v1/getmedconfig";


    public static final int TIMEOUT_MS = 20 * m.a;
    public String appId;

    public MediationConfigRequest() {
        super(f.a(CONFIG_PATH));
    }

    /**
     * A null result, whatever its cause, leaves the manager's current config in place.
     */
    public void requestConfig(Context context) {
        MediationConfig config = a(context, TIMEOUT_MS);
        if (config != null) {
            MediationConfigManager.getInstance().setConfig(config);
        }
    }

    @Override
    public HttpRequest a() throws Exception {
        HttpRequest request = HttpRequest.c(a, d());
        // If no request object could be built, null is returned before any header or field is
        // added.
        if (request == null) {
            return null;
        }
        request.a(HttpRequest.Method.POST);
        request.a("Content-Type", "application/x-www-form-urlencoded; UTF-8");
        a(request, KEY_BRAND, Build.BRAND);
        a(request, KEY_MODEL, Build.MODEL);
        a(request, KEY_ROM_VERSION, AndroidUtils.getRomVersion(context));
        // The SDK version field is a fixed string, not read from the build.
        a(request, KEY_SDK_VERSION, "1.9.0");
        a(request, KEY_PACKAGE_NAME, context.getPackageName());
        a(request, KEY_APP_VERSION, AndroidUtils.getVersionName(context));
        a(request, KEY_APP_VERSION_CODE, String.valueOf(AndroidUtils.getVersionCode(context)));
        a(request, KEY_OAID, com.xiaomi.ad.common.device.b.a().a(context));
        if (!TextUtils.isEmpty(appId)) {
            a(request, KEY_APP_ID, appId);
        }
        // Sends the md5 of the config the manager already holds, or an empty string when it holds
        // none yet.
        MediationConfig curConfig = MediationConfigManager.getInstance().getConfig();
        if (curConfig != null) {
            request.b(KEY_CONFIG_MD5, curConfig.md5);
        } else {
            request.b(KEY_CONFIG_MD5, "");
        }
        return request;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public MediationConfig a(String content) {
        return MediationConfig.parse(content);
    }

    @Override
    public String d() {
        return "MediationConfigServer";
    }
}
