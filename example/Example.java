/*
 * Runs the library's main paths one after another on a single Robolectric activity, printing each
 * result. It fetches the mediation config from a ConfigServer started here, assembles a crash
 * report, evaluates an or-expression over user data, builds a star path and measures its bounds,
 * then registers and drives two feed ads and a full-screen ad. The steps share only the activity.
 * The config must be read after requestConfig and before the server stops.
 */
import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.bytedance.adsdk.lottie.d.bf.m;
import com.bytedance.adsdk.lottie.v;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.miui.zeus.landingpage.sdk.*;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.xiaomi.ad.common.network.f;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import configserver.ConfigServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.Map;

/** The library as a host app uses it, with the stand-ins of stubs/; run it by the README's example command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Example {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ConfigServer server = ConfigServer.start(0);
        // The server's base URL goes into the system property named by f.SERVER_PROPERTY before
        // the request is made, and the server is stopped only after the config has been read.
        System.setProperty(f.SERVER_PROPERTY, server.baseUrl());
        MediationConfigRequest request = new MediationConfigRequest();
        request.setAppId("2882303761520001101");
        request.requestConfig(activity);
        // getConfig gives null when no config is held, and then reading md5 on the next line
        // throws and the test fails.
        MediationConfig config = MediationConfigManager.getInstance().getConfig();
        System.out.println("config md5 " + config.md5 + ": " + config.config);
        server.stop();

        // init comes before getInstance is used, and the common params are set before assemble,
        // which builds the report for crash type tg.
        CrashContextAssembly.init(activity);
        CrashEnvironment.setCommonParams(() -> Collections.singletonMap("channel", "example"));
        CrashBody body = new CrashBody();
        body.put("stack", "java.lang.IllegalStateException at Example.run");
        System.out.println("crash report: " + CrashContextAssembly.getInstance().assemble(com.bytedance.e.e.d.tg, body).json);

        // Both operands are set by hand, since BinaryExpressionNode leaves left and right to the
        // caller.
        LogicalOrNode or = new LogicalOrNode();
        or.left = new UserField("vip");
        or.right = new UserField("coupons");
        // vip is false and coupons is 2, so by ValueUtils.isTrue only the right operand is truthy.
        Map<String, JSONObject> data = Collections.singletonMap("user", new JSONObject("{\"vip\":false,\"coupons\":2}"));
        System.out.println(or + " = " + or.evaluate(data));

        // A five-point star (m.e.e) at (100, 50) with outer radius 20 and inner radius 10, no
        // rotation or roundedness, not hidden and not reversed.
        m shape = new m("Star", m.e.e, new AnimatableValue<>(5f), new AnimatableValue<>(new PointF(100, 50)),
                new AnimatableValue<>(0f), new AnimatableValue<>(20f), new AnimatableValue<>(0f),
                new AnimatableValue<>(10f), new AnimatableValue<>(0f), false, false);
        RectF bounds = new RectF();
        // computeBounds fills bounds with the extent of the path that getPath returns.
        new PolystarContent(new v(), new BaseLayer(), shape).getPath().computeBounds(bounds, true);
        System.out.println("star path bounds " + bounds.toShortString());

        // One listener serves both feed ads, and each message names the ad through getDspName.
        MMFeedAd.FeedAdInteractionListener listener = new MMFeedAd.FeedAdInteractionListener() {
            public void onAdShown(MMFeedAd ad) { System.out.println(ad.getDspName() + " feed ad shown"); }
            public void onAdClicked(MMFeedAd ad) { System.out.println(ad.getDspName() + " feed ad clicked"); }
            public void onAdError(MMFeedAd ad, MMAdError error) { System.out.println("error " + error.errorMessage); }
        };
        NativeUnifiedADData tencentData = new NativeUnifiedADData();
        tencentData.adPatternType = 4;
        tencentData.title = "Tencent feed ad";
        TencentFeedAd tencent = new TencentFeedAd(tencentData, activity, new AdInternalConfig());
        // show hands back the view registered for the ad, and that view is clicked right away.
        show(activity, tencent, listener).performClick();
        // The exposure is fired by hand through the listener on the ad data, after the view has
        // been registered.
        tencentData.eventListener.onADExposed();

        TTFeedAd ttData = new TTFeedAd();
        ttData.imageMode = 3;
        ttData.title = "Bytedance feed ad";
        TtFeedAdapter tt = new TtFeedAdapter(ttData, activity, new AdInternalConfig());
        show(activity, tt, listener);
        ttData.interactionListener.onAdShow(ttData);

        TencentFullScreenAd fullScreen = new TencentFullScreenAd(activity, new AdInternalConfig());
        UnifiedInterstitialAD interstitial = new UnifiedInterstitialAD();
        fullScreen.bindAd(interstitial);
        fullScreen.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            public void onAdShown(MMFullScreenInterstitialAd ad) { System.out.println("full-screen ad shown"); }
            public void onAdClicked(MMFullScreenInterstitialAd ad) { System.out.println("full-screen ad clicked"); }
            public void onAdClosed(MMFullScreenInterstitialAd ad) { System.out.println("full-screen ad closed"); }
            public void onAdVideoComplete(MMFullScreenInterstitialAd ad) { System.out.println("full-screen video complete"); }
        });
        // The ad is shown first, then shown, video-complete and closed are fired in that order, as
        // a real run would report them.
        fullScreen.showAd(activity);
        fullScreen.onAdShow();
        interstitial.mediaListener.onVideoComplete();
        fullScreen.onAdClose();
        // Compares by identity whether the interstitial kept the very activity passed to showAd.
        System.out.println("full-screen ad shown in its activity: " + (interstitial.fullScreenActivity == activity));
    }

    /** An operand: a field of the dynamic data's "user". */
    private static class UserField implements ExpressionNode {
        private final String name;

        UserField(String name) {
            this.name = name;
        }

        public Object evaluate(Map<String, JSONObject> data) {
            // A missing field gives null from opt, which ValueUtils.isTrue counts as false; a map
            // without "user" throws NullPointerException here.
            return data.get("user").opt(name);
        }

        public String toString() {
            return "user." + name;
        }
    }

    /** Lays the ad's view out in the activity and registers it; gives the view bound for clicks. */
    private static FrameLayout show(Activity activity, MMFeedAd ad, MMFeedAd.FeedAdInteractionListener listener) {
        FrameLayout container = new FrameLayout(activity);
        FrameLayout adView = new FrameLayout(activity);
        container.addView(adView);
        // The container becomes the activity's content before registration, so both views are
        // attached to the activity when the ad registers them.
        activity.setContentView(container);
        ad.registerView(activity, container, adView, Collections.singletonList(adView), null, null, listener, null);
        System.out.println(ad.getDspName() + ": \"" + ad.getTitle() + "\", pattern " + ad.getPatternType());
        return adView;
    }
}
