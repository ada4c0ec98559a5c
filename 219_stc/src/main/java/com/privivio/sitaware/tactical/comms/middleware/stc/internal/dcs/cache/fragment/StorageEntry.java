package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.fragment;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.Interval;

/* A storage entry encapsulates three aspects: bucket range, tree level and payload. */
public class StorageEntry<P extends Visitable> {

    private final Interval interval;
    private final int level;
    private final P payload;
    public static boolean storageFlag;

    /**
     * Define an entry that is tied to an interval and a tree level with defined payload.
     *
     * @param payload  The payload or essential content of the node.
     * @param interval The interval this node is attached to.
     * @param level       The depth of the node.
     */
    public StorageEntry(P payload, Interval interval, int level) {
        this.payload = payload;
        this.interval = interval;
        this.level = level;
    }

    /**
     * The interval of this entry.
     *
     * @return The interval to get.
     */
    public Interval getInterval() {
        return interval;
    }

    /**
     * The tree level of this entry.
     *
     * @return The current depth the payload is located.
     */
    public int getLevel() {
        return level;
    }

    /**
     * The payload contained.
     *
     * @return The payload.
     */
    public P getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return String.format("StorageEntry{Interval=%s, Level=%s, Payload=%s}", interval, level, payload);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        StorageEntry<?> that = (StorageEntry<?>) o;

        if (level != that.level) {
            return false;
        }
        if (interval != null ? !interval.equals(that.interval) : that.interval != null) {
            return false;
        }
        return payload != null ? payload.equals(that.payload) : that.payload == null;
    }

    @Override
    public int hashCode() {
        boolean flag = storageFlag;
        int result = interval != null ? interval.hashCode() : 0;
        result = 31 * result + level;
        result = 31 * result + (payload != null ? payload.hashCode() : 0);
        if (flag) {
            int count = DcsCounters.count;
            count++;
            DcsCounters.count = count;
        }
        return result;
    }
}
