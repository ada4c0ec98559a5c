package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.tree.conflict;

/**
 * <p>
 * Empty marker class.
 * </p>
 */
class AccessMarker {
}
