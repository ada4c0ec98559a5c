package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.internal.driver;

/**
 * Marker type for the package-private {@code ConfigGroups} constructor.
 */
class AccessMarker {
}
