package com.privivio.sitaware.framework.configuration.internalapi.features;

/**
 * List of available capabilities in SitAware.
 */
public enum Capability {
    NETWORK_CONFIGURATION("settings", "network-configuration"),
    PLAN_CREATION("plans", "plans-creation"),
    DELETE_PASSWORD_PROTECTED_CHATROOMS("chat", "delete-password"),
    CLEAR_SIT("map", "clear-sit"),
    CLEAR_UNITS("settings", "clear-units"),
    DATA_ZEROIZE("settings", "data-zeroize"),
    PASSWORD_OVERRIDE("chat", "password-override");

    private final String feature;
    private final String capabilityName;

    Capability(String feature, String capability) {
        this.feature = feature;
        this.capabilityName = capability;
    }

    /**
     * Get the feature that the capability is part of
     *
     * @return A string with a feature name
     */
    public String getFeature() {
        return feature;
    }

    /**
     * Get the name of the capability
     *
     * @return The name of the capability
     */
    public String getCapabilityName() {
        return capabilityName;
    }
}
