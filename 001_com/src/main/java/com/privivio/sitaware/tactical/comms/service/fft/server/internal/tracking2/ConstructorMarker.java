package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

/**
 * Marker type selecting the package-visible constructor of {@link PositionMissionResult}.
 */
class ConstructorMarker {
}
