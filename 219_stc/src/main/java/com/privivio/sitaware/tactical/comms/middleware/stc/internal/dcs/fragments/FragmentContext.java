/*
 * Holds the synchronization factory and logger for one context together with a replaceable tree
 * strategy, and forwards every fragment operation to that strategy. The strategy is read on each
 * call, so after setStore every later call goes to the new one. Fragment collections can be passed
 * as suppliers, so the strategy decides whether and when to build them.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragments;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.AckSyncLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.SyncFactory;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageQueue;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.strategy.TreeStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;

import java.util.Collection;
import java.util.function.Supplier;

public class FragmentContext<V>
{

    private final SyncFactory<V> fragmentSet;
    private final AckSyncLogger filter;
    /**
     * Not final so that setStore can swap the strategy while the factory and logger stay fixed for
     * the context's lifetime.
     */
    private TreeStrategy<V> store;

    public FragmentContext(SyncFactory<V> fragmentSet, AckSyncLogger filter, TreeStrategy<V> store)
    {
        this.fragmentSet = fragmentSet;
        this.filter = filter;
        this.store = store;
    }

    public SyncFactory<V> getFragmentSet()
    {
        return this.fragmentSet;
    }

    public AckSyncLogger getFilter()
    {
        return this.filter;
    }


    /**
     * Affects only later calls; a collection already returned by an earlier call is not touched.
     */
    public void setStore(TreeStrategy<V> store)
    {
        this.store = store;
    }

    /**
     * The supplier is handed through unevaluated, and maxCount is passed on unchanged as the limit
     * for the round the strategy builds.
     */
    public MessageQueue collectRange(Supplier<Collection<DcsObjectFragment<V>>> fragments, int maxCount)
    {
        return this.store.createRound(fragments, maxCount);
    }


    /**
     * The strategy receives the incoming message with the lazy fragment source and picks which
     * fragments answer it.
     */
    public Collection<DcsObjectFragment<V>> collectFor(DcsCounters req, Supplier<Collection<DcsObjectFragment<V>>> allFrags)
    {
        return store.handleMessage(req, allFrags);
    }

    public boolean isEmpty()
    {
        return store.isActive();
    }

    public void storeFragments(Collection<DcsObjectFragment<V>> fragments)
    {
        store.applyFragments(fragments);
    }

    public void appendFragments(Collection<DcsObjectFragment<V>> fragments)
    {
        store.applyFragments(fragments);
    }

    public void discardFragments(Collection<DcsObjectFragment<V>> fragments)
    {
        store.applyFragments(fragments);
    }

}
