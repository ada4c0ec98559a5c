package com.privivio.sitaware.mobile.common.services.system.settings;

/**
 * The client's own identity and deployed features, as the modules read them.
 */
public interface SystemSettings {

    /**
     * @return the call sign of this client, or null if none is configured
     */
    String getCallsign();

    /**
     * @return the call signs of all users in the deployment, or null if none are configured
     */
    String[] getAllCallsigns();

    /**
     * @param feature    the feature tag, e.g. "fire-support"
     * @param capability a capability of the feature, e.g. "forward-observer"
     * @return true if the feature is enabled with the capability
     */
    boolean hasFeature(String feature, String capability);
}
