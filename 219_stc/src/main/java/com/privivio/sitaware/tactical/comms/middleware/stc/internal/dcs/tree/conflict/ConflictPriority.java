/*
 * Orders queued conflicts for the work queue through a chain of comparisons: queue type first,
 * then whether depth has passed the limit, then depth, then tree level, then interval end and
 * start. Equality and hashCode add limit and depth to whatever Keyed compares, so the same
 * conflict held at two depths counts as two different priorities.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.tree.conflict;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.Keyed;

/**
 * Java class ConflictPriority.
 */
public class ConflictPriority extends Keyed<TreeMessageNodeConflict, ConflictPriority> {

    private final int limit;
    private final int depth;

    /**
     * Constructor for ConflictPriority.
     *
     * @param node  the node
     * @param limit the limit
     * @param depth the depth
     */
    ConflictPriority(TreeMessageNodeConflict node, int limit, int depth) {
        super(node);
        this.limit = limit;
        this.depth = depth;
    }

    /**
     * Gets the depth.
     *
     * @return the depth
     */
    int getDepth() {
        return depth;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ConflictPriority that = (ConflictPriority) o;
        if (limit != that.limit) {
            return false;
        }
        return depth == that.depth;
    }

    @Override
    public int hashCode() {
        int i = 31 * super.hashCode() + limit;
        return 31 * i + depth;
    }

    @Override
    public int compareTo(ConflictPriority other) {
        return compareQueue(other);
    }

    private int compareQueue(ConflictPriority other) {
        if (getValue().getQueue() == other.getValue().getQueue()) {
            return compareByPhase(other);
        }
        // When the queue types differ, a SYNCHRONIZING entry always sorts before a DRILL_DOWN
        // entry, whatever their depths or intervals.
        return getValue().getQueue() == TreeMessageNodeConflict.QueueType.SYNCHRONIZING ? -1 : 1;
    }

    private int compareByPhase(ConflictPriority other) {
        // An entry is out when its depth exceeds its limit. With limit 2, an entry at depth 3
        // sorts before any entry at depth 1 or 2 in the same queue.
        boolean outA = depth > limit;
        boolean outB = other.depth > other.limit;
        if (outA && !outB) {
            return -1;
        }
        if (!outA && outB) {
            return 1;
        }
        // When both entries are within the limit, depth is ignored and only level and interval
        // decide the order.
        if (!outA) {
            return compareOrderKey(other);
        }
        return compareDepth(other);
    }

    private int compareDepth(ConflictPriority other) {
        int result = Integer.valueOf(depth).compareTo(other.depth);
        if (result == 0) {
            return compareOrderKey(other);
        }
        // The result is negated so the deeper entry comes first: depth 5 sorts before depth 3.
        // Equal depths fall back to level and span.
        return -result;
    }

    private int compareOrderKey(ConflictPriority other) {
        int level = compareLevel(other);
        if (level == 0) {
            return compareSpan(other);
        }
        // Negated, so the higher level sorts first. Equal levels fall back to the interval.
        return -level;
    }

    private int compareLevel(ConflictPriority other) {
        return Integer.valueOf(getValue().getNode().getLevel())
                .compareTo(other.getValue().getNode().getLevel());
    }

    private int compareSpan(ConflictPriority other) {
        int end = compareEnd(other);
        if (end == 0) {
            // Both results are negated, so a later interval end sorts first. When the ends are
            // equal, the later start sorts first.
            return -compareStart(other);
        }
        return -end;
    }

    private int compareEnd(ConflictPriority other) {
        return Long.valueOf(getValue().getNode().getInterval().getEnd())
                .compareTo(other.getValue().getNode().getInterval().getEnd());
    }

    private int compareStart(ConflictPriority other) {
        return Long.valueOf(getValue()
                .getNode()
                .getInterval()
                .getStart())
                .compareTo(other.getValue()
                        .getNode()
                        .getInterval()
                        .getStart());
    }
}
