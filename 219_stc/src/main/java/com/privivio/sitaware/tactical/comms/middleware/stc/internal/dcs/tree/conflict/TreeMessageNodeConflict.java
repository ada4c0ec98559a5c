package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.tree.conflict;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.node.hash.HashNode;

/**
 * Java class TreeMessageNodeConflict.
 */
public class TreeMessageNodeConflict {

    /**
     * Level and interval decide equality; queue and time are carried along but never compared.
     */
    private final HashNode node;
    private final QueueType queue;
    private final long time;

    public static boolean toggled = false;

    /**
     * Constructor for TreeMessageNodeConflict.
     *
     * @param node  the node
     * @param queue the queue
     * @param time  the time
     */
    TreeMessageNodeConflict(HashNode node, QueueType queue, long time) {
        this.node = node;
        this.queue = queue;
        this.time = time;
    }

    /**
     * Gets the node.
     *
     * @return the node
     */
    HashNode getNode() {
        return node;
    }

    /**
     * Gets the queue.
     *
     * @return the queue
     */
    QueueType getQueue() {
        return queue;
    }

    /**
     * Gets the time.
     *
     * @return the time
     */
    long getTime() {
        return time;
    }

    /**
     * Two conflicts are equal when they have the same level and interval, whatever their queue or
     * time. A map keyed by conflicts therefore keeps one entry per tree position.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TreeMessageNodeConflict conflict = (TreeMessageNodeConflict) o;
        if (node.getLevel() != conflict.node.getLevel()) {
            return false;
        }
        return node.getInterval().equals(conflict.node.getInterval());
    }

    /**
     * Uses the same fields as equals. For example, level 3 gives 93 plus the interval's hash.
     */
    @Override
    public int hashCode() {
        return 31 * node.getLevel() + node.getInterval().hashCode();
    }

    /**
     * Java enum QueueType.
     */
    public enum QueueType {
        SYNCHRONIZING,
        DRILL_DOWN
    }
}
