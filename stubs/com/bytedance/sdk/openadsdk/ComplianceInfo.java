// Stand-in for the com.bytedance.sdk.openadsdk SDK's ComplianceInfo: holds the advertised app's details; not the
// real SDK.
package com.bytedance.sdk.openadsdk;

public class ComplianceInfo {
    public String appName;
    public String appVersion;
    public String privacyUrl;
    public String developerName;

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getDeveloperName() {
        return developerName;
    }
}
