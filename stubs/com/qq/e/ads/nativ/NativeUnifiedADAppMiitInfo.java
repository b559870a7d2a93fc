// Stand-in for the com.qq.e SDK's app info of an app ad: holds it in public fields; not the real SDK.
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {
    public String appName;
    public String authorName;
    public String versionName;
    public String privacyAgreement;

    public String getAppName() {
        return appName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPrivacyAgreement() {
        return privacyAgreement;
    }
}
