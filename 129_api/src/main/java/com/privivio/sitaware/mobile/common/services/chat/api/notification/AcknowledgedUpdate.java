package com.privivio.sitaware.mobile.common.services.chat.api.notification;

import com.privivio.sitaware.mobile.common.services.chat.api.model.HFAddress;

import java.io.Serializable;

/**
 * Class for notifications from HFAddress. The HFAddress destination has   number of received/sent datagrams.
 */
public class AcknowledgedUpdate implements Serializable {
    
    /**
     * No setters exist, so these values stay fixed after construction. HFAddress must itself be
     * Serializable, or serializing this update fails.
     */
    private HFAddress hfAddress;
    private long sentCount, receivedCount;

    /**
     * Constructor.
     *
     * @param hfAddress destination
     * @param sentCount number of sent datagrams
     * @param receivedCount number of received datagrams
     */
    public AcknowledgedUpdate(HFAddress hfAddress, long sentCount, long receivedCount) {
        // Values are stored unchecked, so a null address or negative counts pass through as given.
        this.hfAddress = hfAddress;
        this.sentCount = sentCount;
        this.receivedCount = receivedCount;
    }

    /**
     * Get acknowledged destination.
     * @return HFAddress 
     */
    public HFAddress getHfAddress() {
        return hfAddress;
    }

    /**
     * Get number of sent datagrams.
     * @return long
     */
    public long getSentCount() {
        return sentCount;
    }

    /**
     * Get number of received datagrams.
     * @return long
     */
    public long getReceivedCount() {
        return receivedCount;
    }
    
}
