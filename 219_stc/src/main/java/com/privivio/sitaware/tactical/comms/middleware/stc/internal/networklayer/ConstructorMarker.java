package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

/**
 * Marker type for the package-level constructor of {@link SystemTimeSource}.
 */
class ConstructorMarker {
}
