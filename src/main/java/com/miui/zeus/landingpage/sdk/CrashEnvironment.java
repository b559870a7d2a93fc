/*
 * Keeps the host app's common-params and settings providers in static volatile fields, so a
 * provider set on one thread is seen by the thread that assembles a report. Both start as defaults
 * that build a new empty HashMap or JSONObject on each call, and passing null restores them. The
 * getters therefore never return null.
 */
package com.miui.zeus.landingpage.sdk;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * What the host app hands in for its crash reports: common params and settings, read each time a
 * report is assembled. Until the app hands one in, each gives an empty value.
 */
public class CrashEnvironment {

    /** The app's common params, sent in every report header. */
    public interface CommonParams {
        Map<String, Object> getParamsMap();
    }

    /** The app's settings, sent in every report header. */
    public interface Settings {
        JSONObject getValues();
    }

    /**
     * The method references make every call return a fresh, mutable empty object, so a caller that
     * changes it affects no later report.
     */
    private static final CommonParams NO_COMMON_PARAMS = HashMap::new;
    private static final Settings NO_SETTINGS = JSONObject::new;

    private static volatile CommonParams commonParams = NO_COMMON_PARAMS;
    private static volatile Settings settings = NO_SETTINGS;

    /** Sets the app's common params; null hands none. */
    public static void setCommonParams(CommonParams params) {
        commonParams = params != null ? params : NO_COMMON_PARAMS;
    }

    /** Sets the app's settings; null hands none. */
    public static void setSettings(Settings values) {
        settings = values != null ? values : NO_SETTINGS;
    }

    public static CommonParams getCommonParams() {
        return commonParams;
    }

    public static Settings getSettings() {
        return settings;
    }
}
