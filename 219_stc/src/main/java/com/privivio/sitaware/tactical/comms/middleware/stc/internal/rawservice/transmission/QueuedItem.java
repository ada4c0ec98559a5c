package com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.transmission;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.items.TransmissionItem;

/**
 * Holds the result of a dequeue operation. Contains the transmission item which can be sent
 * and the address it can be sent to.
 */
public class QueuedItem {

    private final Address address;
    private final TransmissionItem item;

    public QueuedItem(TransmissionItem item, Address address) {
        this.address = address;
        this.item = item;
    }

    /**
     * Address the item is to be sent to.
     */
    public Address getAddress() {
        return address;
    }

    /**
     * The item which is ready to be sent.
     */
    public TransmissionItem getItem() {
        return item;
    }
}
