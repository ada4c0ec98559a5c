package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.TransmissionItemWithTransmissionId;

/**
 * Unacknowledged Pause State, that holds the states like: Number of
 * retransmissions, time to next retransmission and allows for the items to be
 * retransmitted.
 */
public class UnacknowledgedPauseOrCancelState {

    private final TransmissionItemWithTransmissionId item;
    private final CcmIpAddress address;

    private final int maxNumberOfRetransmissions;
    private int numberOfRetransmissions;

    private long lastTransmissionTime = 0;

    /**
     * CTOR for building a new state.
     *
     * @param item The item to transmit.
     * @param address The IpAddress to have the item transmitted to.
     * @param maxNumberOfRetransmissions The maximum number of active
     * retransmissions.
     */
    public UnacknowledgedPauseOrCancelState(TransmissionItemWithTransmissionId item, CcmIpAddress address, int maxNumberOfRetransmissions) {
        this.item = item;
        this.address = address;

        this.maxNumberOfRetransmissions = maxNumberOfRetransmissions;
        this.numberOfRetransmissions = 0;

        // Start the clock at creation so the first retransmission is timed from the initial send.
        // The count starts at 0 because that send is not a retransmission.
        this.setLastTransmissionTimeToNow();
    }

    /**
     * Externally accessible getter.
     *
     * @return The item to retransmit.
     */
    public TransmissionItemWithTransmissionId getTransmissionItem() {
        return item;
    }

    /**
     * Externally accessible getter.
     *
     * @return The remote address to transmit to.
     */
    public CcmIpAddress getAddress() {
        return address;
    }

    /**
     * Externally accessible getter for determining if time has elapsed, since
     * the last time.
     *
     * @param currentTime The time to ask if is lapsed.
     * @return True if this item is due for a retransmission.
     */
    public synchronized boolean isTimeForRetransmission(long currentTime) {
        // The comparison is strictly earlier, and no retry interval is held here. A caller wanting
        // a delay has to take it off currentTime before calling.
        return lastTransmissionTime < currentTime;
    }

    /**
     * Externally accessible state check to determine if this item is done with
     * retransmissions.
     *
     * @return {@code true} if this has been retransmitted enough.
     */
    public synchronized boolean doneActiveRetransmitting() {
        // With a maximum of 3 this turns true after the third call to retransmitted(). A maximum
        // of 0 or less is done at once.
        return this.numberOfRetransmissions >= this.maxNumberOfRetransmissions;
    }

    /**
     * Records that the item has been retransmitted once more.
     */
    public synchronized void retransmitted() {
        // Time and count change under the same lock, so a reader never sees the new count paired
        // with the old time.
        this.setLastTransmissionTimeToNow();
        this.numberOfRetransmissions++;
    }

    private void setLastTransmissionTimeToNow() {
        lastTransmissionTime = SystemTimeProvider.getSystemTime();
    }
}
