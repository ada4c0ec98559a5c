/*
 * Message fixed to type DATA_NACK that wraps a list of IdRange values, so callers pass only the
 * ranges. The list reference is stored as given, so later changes by the caller show through
 * getRanges. Equality is by list contents.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.link.message;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageType;

import java.util.List;

public class RangeList extends DcsCounters {
    private final List<IdRange> ranges;

    public RangeList(List<IdRange> ranges) {
        super(MessageType.DATA_NACK);
        this.ranges = ranges;
    }

    public List<IdRange> getRanges() {
        return ranges;
    }

    @Override
    public String toString() {
        int localCounter = IdRange.counter;
        String s = "NackMessage{" +
                "nackMessages=" + ranges +
                "} " + super.toString();
        if (DcsCounters.counter != 0) { IdRange.counter = ++localCounter; }
        return s;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RangeList ranges2 = (RangeList) o;
        // Null-safe comparison: two instances that both hold null lists are equal. Otherwise
        // List.equals compares the elements in order.
        return ranges != null ? ranges.equals(ranges2.ranges) : ranges2.ranges == null;
    }
}
