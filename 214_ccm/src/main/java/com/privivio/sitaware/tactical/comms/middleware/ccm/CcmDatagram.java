package com.privivio.sitaware.tactical.comms.middleware.ccm;

/**
 * While the CcmItem is the full consolidated content of a member CcmItem objects, the CcmDatagram are the actual fragments the
 * item is broken down into in order to be transmitted via a DTN.
 *
 */
public interface CcmDatagram {

    /**
     * The transmission id uniquely identifies the item from the sender.
     * Receivers can identify if they have seen an item before by the source address and the transmissionid
     * of the datagram.
     *
     * @return unique item id
     */
    long getTransmissionId();

    /**
     * The destination for the item. If this field is null then the item should be transmitted
     * to the group.
     *
     * @return Address of the destination for the item
     */
    CcmAddress getDestination();

    /**
     * If not null, gives the origin of the message. This is only set for items received on the client
     * and is used to identify the sender.
     * Any sender implementation of CCM should never allow clients to set this field.
     *
     * If this value is null then the receiver will need to use the address of the originating DTN to determine
     * the sender.
     *
     * It is strongly recommended that the CCM implementation does provide this value for received
     * CcmItems as it can otherwise be difficult to identify the sender for multipart items.
     *
     * @return address of originator.
     */
    CcmAddress getSource();

}
