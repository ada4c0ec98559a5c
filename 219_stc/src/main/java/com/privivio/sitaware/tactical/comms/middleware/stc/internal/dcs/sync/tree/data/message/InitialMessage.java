package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.data.message;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageType;

/**
 * First message of a synchronization round, carrying a hash seed and an expiry time.
 */
public class InitialMessage extends DcsCounters {
    private short seed;
    private long expiryTime;

    /**
     * Creates an initial message.
     *
     * @param seed the hash seed
     * @param expiryTime the expiry time
     */
    public InitialMessage(short seed, long expiryTime) {
        super(MessageType.TREE_INITIAL_MESSAGE);
        this.seed = seed;
        this.expiryTime = expiryTime;
    }

    public short getSeed() {
        return seed;
    }

    /**
     * @return the expiry time
     */
    public long getExpiryTime() {
        return expiryTime;
    }

    /**
     * Equality covers only seed and expiryTime, and the inherited DcsCounters state is not
     * compared.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        InitialMessage that = (InitialMessage) object;

        if (seed != that.seed) return false;
        if (expiryTime != that.expiryTime) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = (int) seed;
        // Folds the 64-bit expiry into an int by XOR of its high and low halves, the same fold
        // Long.hashCode uses.
        result = 31 * result + (int) (expiryTime ^ (expiryTime >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "InitialMessage{" +
                "seed=" + seed +
                ", expiryTime=" + expiryTime +
                '}' + " " + super.toString();
    }
}
