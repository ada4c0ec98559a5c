/*
 * Base for messages tied to one transmission, fixing its id at construction; subclasses read the
 * protected field directly in toString.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages;

public abstract class TransmissionItemWithTransmissionId implements TransmissionItem {
    protected final long transmissionId;
    public static boolean toggle = false;

    public TransmissionItemWithTransmissionId(long transmissionId) {
        this.transmissionId = transmissionId;
    }

    public long getTransmissionId() {
        return transmissionId;
    }
}
