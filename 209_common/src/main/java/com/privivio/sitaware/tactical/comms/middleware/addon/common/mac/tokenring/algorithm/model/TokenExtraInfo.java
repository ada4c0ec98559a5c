/*
 * Value holder for the three ring addresses sent during a drop in and pass transfer. Its wire
 * width is three times TokenRingAlgorithm.NUMBER_OF_BITS, which the WithInfo message classes add
 * to their header sizes. equals and hashCode both use all three addresses, so equal infos hash
 * alike and can be used as map or set keys.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.TokenRingAlgorithm;

/**
 * Information sent during a drop in and pass transfer.
 */
public class TokenExtraInfo {

    /**
     * One TokenRingAlgorithm.NUMBER_OF_BITS width per address field. RelayMessageWithInfo,
     * RelayWithRelayMessageWithInfo and TokenMessageWithInfo read this when sizing their headers.
     */
    public static final int NUMBER_OF_BITS = 3 * TokenRingAlgorithm.NUMBER_OF_BITS;

    /**
     * The old ring address that we are dropping in at.
     */
    private TokenRingAddress oldRingAddress;

    /**
     * The new sender of the message with which we drop to.
     */
    private TokenRingAddress newSuccessorSender;

    /**
     * The receiver of the messages that we drop to.
     */
    private TokenRingAddress newSuccessorDestination;

    public TokenExtraInfo(final TokenRingAddress oldRingAddress, final TokenRingAddress newSuccessorSender,
                          final TokenRingAddress newSuccessorDestination) {
        this.oldRingAddress = oldRingAddress;
        this.newSuccessorSender = newSuccessorSender;
        this.newSuccessorDestination = newSuccessorDestination;
    }

    public TokenRingAddress getOldRingAddress() {
        return oldRingAddress;
    }

    public TokenRingAddress getNewSuccessorSender() {
        return newSuccessorSender;
    }

    public TokenRingAddress getNewSuccessorDestination() {
        return newSuccessorDestination;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination. All three addresses must be non-null, since
        // hashCode is called on each. With address hashes h1, h2 and h3 the result is
        // 31*(31*(31+h1)+h2)+h3.
        int result = 1;
        result = 31 * result + getOldRingAddress().hashCode();
        result = 31 * result + getNewSuccessorSender().hashCode();
        result = 31 * result + getNewSuccessorDestination().hashCode();
        return result;
    }


    /**
     * Equal when all three addresses are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final TokenExtraInfo other = (TokenExtraInfo) o;

        // Stops at the first address that differs, checking the old ring address, then the sender,
        // then the destination.
        if (!getOldRingAddress().equals(other.getOldRingAddress())) {
            return false;
        } else if (!getNewSuccessorSender().equals(other.getNewSuccessorSender())) {
            return false;
        } else if (!getNewSuccessorDestination().equals(other.getNewSuccessorDestination())) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        // super.toString is Object's, which appends the class name and the hex of hashCode(). Here
        // that hash is the address-based value computed above.
        return "TokenExtra{" +
                "oldRing=" + getOldRingAddress() +
                "newSuccSend=" + getNewSuccessorSender() +
                "newSuccDest=" + getNewSuccessorDestination() +
                "} " + super.toString();
    }
}
