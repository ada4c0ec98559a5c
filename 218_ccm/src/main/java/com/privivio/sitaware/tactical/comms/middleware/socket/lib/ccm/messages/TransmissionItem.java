/*
 * Common type for every protocol message, exposing only its transmission type.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages;

import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.TransmissionType;

public interface TransmissionItem {
    TransmissionType getTransmissionType();
}
