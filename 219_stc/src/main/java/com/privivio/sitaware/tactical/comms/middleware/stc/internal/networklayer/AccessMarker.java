package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

/**
 * Marker class for restricting access friends.
 */
class AccessMarker {

}
