package com.privivio.sitaware.admin.core.api.model.sse.config;

/**
 * Application installation type. Some application installation properties can have different value depending on application type.
 */
public enum InstallationType { EDGE_APPLICATION,
    /**
     * FrontlineApplicationProperties picks this when no STC configuration id is set, and
     * DISMOUNTED otherwise.
     */
    FRONTLINE_APPLICATION_STANDALONE,
    FRONTLINE_APPLICATION_DISMOUNTED,
    FRONTLINE_PLATFORM,
    EDGE_PLATFORM
}
