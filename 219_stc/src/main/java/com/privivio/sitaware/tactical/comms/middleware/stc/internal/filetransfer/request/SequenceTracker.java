package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.request;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Tracks file request sequences
 */
class SequenceTracker {

    private final Map<Address, Byte> sequences = new HashMap<>();
    private final Set<Address> pending = new HashSet<>();
    private byte lastSequence;

    SequenceTracker() {
        // nextInt(256) yields 0 to 255 and the cast wraps 128 to 255 into -128 to -1, so the
        // counter starts anywhere in the signed byte range.
        lastSequence = (byte) new Random().nextInt(256);
    }

    /**
     * Storing a sequence clears the pending flag, so the next request to this address reuses this
     * number until it is marked pending again.
     */
    void setSequence(Address address, byte sequence) {
        sequences.put(address, sequence);
        pending.remove(address);
    }

    void markPending(Address address) {
        pending.add(address);
    }

    /**
     * Marks the address as having a pending acknowledgement, so that a new
     * sequence number will be used when the request is next sent.
     *
     * @param dest The address that has a request pending.
     * @param isPending True if a request has been sent and has yet to be acknowledged.
     */
    void setPending(Address dest, boolean isPending) {
        if (isPending) {
            pending.add(dest);
        } else {
            pending.remove(dest);
        }
    }

    /**
     * True if a request has been sent and has yet to be acknowledged.
     *
     * @param address The address to check for a pending acknowledgement.
     * @return True if a request is pending acknowledgement.
     */
    boolean isPending(Address address) {
        return pending.contains(address);
    }

    /**
     * Returns the sequence number to use for the next request to the address.
     *
     * @param address The address that will receive the request.
     * @return The stored sequence number, or a new one if a request is pending or none is stored.
     */
    public byte nextSequence(Address address) {
        if (isPending(address) || sequences.get(address) == null) {
            // Use new sequence number if there's a request pending or no sequence number is stored for this address
            lastSequence++;
            return lastSequence;
        } else {
            // Use existing sequence number if no request pending and this address has a stored sequence number
            return sequences.get(address);
        }
    }

    /**
     * Returns null if no sequence was ever stored for the address.
     */
    public Byte getSequence(Address address) {
        return sequences.get(address);
    }
}
