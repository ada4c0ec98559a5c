/*
 * Holds one unit of pending work for the tree states: its type and, for requests and answers, the
 * interval and hashed fragments it covers.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.treestate;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.HashedFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.Interval;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.treestate.RunningStateHelper.QueueType;

import java.util.List;

/**
 * An entry in the queue of the tree strategy.
 */
public class QueueEntry<V> {
    final QueueType type;
    List<HashedFragment<V>> fragments;
    Interval interval;
    /**
     * Shared by all instances and read by the tree states and the helper; when true, their loops
     * stop after at most one element.
     */
    public static boolean singleStep = false;

    /**
     * DONE entries carry no interval or fragments, so both fields stay null.
     */
    QueueEntry(QueueType type) {
        this.type = type;
    }

    QueueEntry(QueueType type, Interval interval, List<HashedFragment<V>> fragments) {
        this.type = type;
        this.interval = interval;
        this.fragments = fragments;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        QueueEntry that = (QueueEntry) o;

        if (type != that.type) {
            return false;
        }
        // Equality compares type, fragments and interval, where a null field equals only null;
        // hashCode combines the same three fields, so the two stay consistent.
        if (fragments != null ? !fragments.equals(that.fragments) : that.fragments != null) {
            return false;
        }
        return interval != null ? interval.equals(that.interval) : that.interval == null;

    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (fragments != null ? fragments.hashCode() : 0);
        result = 31 * result + (interval != null ? interval.hashCode() : 0);
        return result;
    }
}
