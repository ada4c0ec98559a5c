package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade;

/**
 * Marker parameter type for the package-level constructors of the storage field classes.
 */
class PrivateConstructorMarker {

}
