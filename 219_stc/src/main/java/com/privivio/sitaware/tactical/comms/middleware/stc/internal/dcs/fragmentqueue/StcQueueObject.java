package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;

/**
 * Contains a fragment along with the receiver of the fragment and its global index.
 */
class StcQueueObject<TidType> {

    private final long globalIndex;
    /**
     * fragment and receiver can be replaced through the setters, but globalIndex cannot. Because
     * equals and hashCode use all three, remove an instance from any hash-based collection before
     * calling a setter and re-add it afterwards.
     */
    private DcsObjectFragment<TidType> fragment;
    private Address receiver;

    /**
     * Create an STC queue object.
     * 
     * @param globalIndex Global index of this message.
     * @param dcsObjectFragment Fragment to store. Cannot be null.
     * @param receiver Receiver of the fragment. Cannot be null.
     */
    StcQueueObject(long globalIndex, DcsObjectFragment<TidType> dcsObjectFragment, Address receiver) {
        // Both fragment and receiver are checked in one call. equals, hashCode and toString use
        // them without null checks, so they must stay non-null for the object's whole life.
        ArgumentValidation.assertNotNull("dcsObjectFragment or receiver", dcsObjectFragment, receiver);

        this.fragment = dcsObjectFragment;
        this.globalIndex = globalIndex;
        this.receiver = receiver;
    }

    /**
     * Get the fragment.
     * 
     * @return The fragment.
     */
    DcsObjectFragment<TidType> getFragment() {
        return fragment;
    }

    /**
     * Get the global index.
     * 
     * @return The global index.
     */
    long getGlobalIndex() {
        return globalIndex;
    }

    /**
     * Set the fragment.
     * 
     * @param dcsObjectFragment The fragment. Cannot be null.
     */
    void setFragment(DcsObjectFragment<TidType> dcsObjectFragment) {
        ArgumentValidation.assertNotNull("dcsObjectFragment", dcsObjectFragment);

        this.fragment = dcsObjectFragment;
    }

    /**
     * Get the receiver of the fragment.
     * 
     * @return The receiver.
     */
    public Address getReceiver() {
        return receiver;
    }

    /**
     * Set the receiver of the fragment.
     * 
     * @param receiver The receiver. Cannot be null.
     */
    public void setReceiver(Address receiver) {
        ArgumentValidation.assertNotNull("receiver", receiver);

        this.receiver = receiver;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a plain StcQueueObject,
        // even when all three fields match.
        if (o == null || getClass() != o.getClass()) return false;

        StcQueueObject that = (StcQueueObject) o;

        if (globalIndex != that.globalIndex) return false;
        if (!fragment.equals(that.fragment)) return false;
        return receiver.equals(that.receiver);

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit index into 32 bits by XORing the high half into the low half. For
        // example, an index of 2^32 + 1 gives 1 ^ 1 = 0.
        int result = (int) (globalIndex ^ (globalIndex >>> 32));
        result = 31 * result + fragment.hashCode();
        result = 31 * result + receiver.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "StcQueueObject{" +
                "globalIndex=" + globalIndex +
                ", dcsObjectFragment=" + fragment +
                ", receiver=" + receiver +
                '}';
    }
}
