/*
 * Protocol message with no transmission id that asks the far end to disconnect, optionally naming
 * the address to disconnect from; it reports the Disconnect type.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages;

import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.CcmIpAddress;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.TransmissionType;

/**
 * This message represent - Disconnect: Data mover asks Data mover on the receiving end to disconnect.
 */
public class Disconnect implements TransmissionItem {


    private final CcmIpAddress addressToDisconnectFrom;

    public Disconnect(CcmIpAddress addressToDisconnectFrom) {

        this.addressToDisconnectFrom = addressToDisconnectFrom;
    }

    /**
     * Leaves the address null, so callers of getAddressToDisconnectFrom must handle a message that
     * names no address.
     */
    public Disconnect() {
        addressToDisconnectFrom = null;
    }

    @Override
    public TransmissionType getTransmissionType() {
        return TransmissionType.Disconnect;
    }

    public CcmIpAddress getAddressToDisconnectFrom() {
        return addressToDisconnectFrom;
    }
}
