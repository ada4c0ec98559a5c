package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm;

import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.TransmissionItem;

import java.util.List;

/**
 * The TransmissionController sends the provided message items to recipients.
 */
public interface TransmissionController {

    void setTrafficListener(TrafficListener trafficListener);

    void setAddressBook(AddressBook addressBook);

    /**
     * Sends every item to the single given recipient. The List overload below accepts lists of any
     * TransmissionItem subtype.
     */
    void send(CcmIpAddress recipient, TransmissionItem... items);

    <T extends TransmissionItem> void send(CcmIpAddress recipient, List<T> itemList);

    void trySend(CcmIpAddress recipient, TransmissionItem... items);

    <T extends TransmissionItem> void trySend(CcmIpAddress recipient, List<T> itemList);

    /**
     * Removes any transmission having a parentTransmissionId that
     * equals the parameter.
     */
    void removeTransmission(long parentTransmissionId);

    /**
     * Removes any transmission having a parentTransmissionId that
     * match equals the parameter and a sender that match equals
     * the sender parameter.
     *
     * @param parentTransmissionId the id of the parent to the transmission that has been completed received
     */
    void removeAcknowledges(CcmIpAddress sender, long parentTransmissionId);

    void close();
}
