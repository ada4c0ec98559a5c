package com.privivio.sitaware.mobile.framework.application.framework;

/**
 * For detailed information, see
 * {@link com.privivio.sitaware.framework.service.utility.sdk.SDKProvidedService}.
 */
public enum ServiceAccessLevel {
    /**
     * Access level for services that should only be accessible internally within an application context.
     */
    PRIVATE,
    /**
     * Access level for SDK provided services, which are also accessible from addons.
     */
    PUBLIC,
    /**
     * Access level for services registered by addons.
     */
    EXTERNAL
}
