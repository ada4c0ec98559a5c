package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.fragment;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentTransaction;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.Interval;

import java.util.List;

/* Storage of nodes. The storage uses depth and interval to identify unique entries. */
public interface FragmentStorage<P extends Visitable> {

    /**
     * Store a node in the storage.
     *
     * @param entry       The node to be stored.
     * @param transaction The transaction to work on.
     */
    void store(StorageEntry<P> entry, FragmentTransaction transaction);

    /**
     * Stores a node with a given interval and depth.
     *
     * @param interval    The interval to set for the node.
     * @param depth       The depth to set for the node.
     * @param transaction The transaction to work on.
     */
    void storeAt(Interval interval, int depth, FragmentTransaction transaction);

    /**
     * Returns an entry with the given interval and depth or null if none exists.
     *
     * @param interval The entry with the required interval.
     * @param depth    The same depth as is set on a node.
     * @return The storage entry or null.
     */
    StorageEntry<P> getEntry(Interval interval, int depth);

    /**
     * Must be able to remove a node for a given depth and interval from the storage.
     *
     * @param interval    The interval is an identifying feature for the node.
     * @param depth       The depth is an identifying feature for the node.
     * @param transaction The transaction to work on.
     * @return the removed entry.
     */
    StorageEntry<P> removeEntry(Interval interval, int depth, FragmentTransaction transaction);

    /**
     * Must be able to look up all nodes for a certain interval and depth.
     *
     * @param interval The interval to filter the nodes on.
     * @param depth    The depth of the nodes to list.
     * @return A list of matching nodes or an empty list if no matches exist.
     */
    List<StorageEntry<P>> listEntries(Interval interval, int depth);
}
