package com.privivio.sitaware.tactical.comms.drivers.nmeaadapter.a;

/**
 * Marker type used as the dummy last argument of the package-private
 * GpsPrefixConsumer constructor.
 */
class ConstructorAccessTag {
}
