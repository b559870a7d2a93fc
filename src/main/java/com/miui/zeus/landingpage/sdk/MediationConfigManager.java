/*
 * A process-wide singleton holding one config in a volatile field, so readers see a config set by
 * the fetching thread; setting null clears it.
 */
package com.miui.zeus.landingpage.sdk;

/**
 * Holds the mediation config last fetched from the server.
 */
public class MediationConfigManager {
    private static final MediationConfigManager INSTANCE = new MediationConfigManager();

    private volatile MediationConfig config;

    public static MediationConfigManager getInstance() {
        return INSTANCE;
    }

    /** The held config; null before the first fetch. */
    public MediationConfig getConfig() {
        return config;
    }

    public void setConfig(MediationConfig config) {
        this.config = config;
    }
}
