package com.privivio.sitaware.admin.core.api.model.sdk.config;

/**
 * Enumeration describing the platform type supported in the a given mission.
 * FrontlineOnly means that it is only supported in Frontline environments, EdgeOnly means that it is only supported in Edge and Both means
 * that it is supported for Frontline and Edge.
 */
public enum SupportedPlatformType {
    FrontlineOnly,
    EdgeOnly,
    Both
}
