package com.privivio.sitaware.bm.symbollibrary.settings;

import com.privivio.sitaware.framework.configuration.ConfigurationService;

/**
 * The class is responsible for providing configuration settings used within SIT route feature.
 */
public class RouteConfiguration {

    /**
     * Must be set through setConfigurationService before any getter is called. Otherwise the read
     * fails with a NullPointerException.
     */
    private static ConfigurationService cs;
    public static final String GPX_DIRECTORY = "GPX";

    private RouteConfiguration() {
        // Private constructor to avoid instantiation
    }

    public static Integer getSimplificationDistanceTolerance() {
        Integer distance = cs.readSetting(RouteSettings.DISTANCE_TOLERANCE);
        if (distance != null) {
            return distance;
        } else {
            // A missing value is treated as misconfiguration rather than replaced with a fallback.
            throw new IllegalStateException("route setting not set correctly");
        }
    }

    public static void setConfigurationService(ConfigurationService configurationService) {
        cs = configurationService;
    }
}
