package com.privivio.sitaware.tactical.comms.service.naming.dcs.service.internal;

/**
 * Marker parameter type for the package-private constructors of the storage custom fields.
 */
class PrivateAccessMarker {}
