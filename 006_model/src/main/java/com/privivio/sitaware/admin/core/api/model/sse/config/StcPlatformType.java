/*
 * Lists the four kinds of platform a StcPlatformProperties can report.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

public enum StcPlatformType {
    FrontlineDismounted,
    FrontlineVehicle,
    FrontlineCommandPost,
    Edge
}
