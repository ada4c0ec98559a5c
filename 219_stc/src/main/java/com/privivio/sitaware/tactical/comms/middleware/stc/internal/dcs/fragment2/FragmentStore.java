package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsSynchronisationStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.DcsStorageObservable;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.Collection;

/**
 * The fragments a DCS keeps for one subnet, kept in the DCS storage under the subnet's node.
 *
 * @param <T> the DCS object type
 * @param <V> the id type
 */
class FragmentStore<T extends DcsObject<V>, V> {

    private final DcsStorageObservable<T, V> storage;
    private final NodeContext node;
    private final DcsSynchronisationStrategy<V> strategy;

    FragmentStore(DcsStorageObservable<T, V> storage, NodeContext node, DcsSynchronisationStrategy<V> strategy) {
        this.storage = storage;
        this.node = node;
        this.strategy = strategy;
    }

    /**
     * Adds received fragments to the objects they belong to.
     */
    void addFragments(Collection<DcsObjectFragment<V>> fragments) {
        addFragments(fragments, false);
    }

    /**
     * Adds received fragments to the objects they belong to. The storage tells the strategy of the
     * stored fragments either way; the flag only says whether the caller merged them already.
     */
    void addFragments(Collection<DcsObjectFragment<V>> fragments, boolean merged) {
        for (DcsObjectFragment<V> fragment : fragments) {
            storage.createOrUpdateDisassembled(node, fragment, strategy);
        }
    }

    /**
     * Replaces the stored fragments by the given ones, which carry their object.
     */
    void replaceFragments(Collection<DcsObjectFragment<V>> fragments) {
        if (fragments.isEmpty()) {
            return;
        }
        T object = fragments.iterator().next().getDcsObject();
        if (object != null) {
            storage.replaceFragments(node, fragments, object);
        }
    }

    /**
     * Attaches the assembled object to its stored fragments.
     */
    void storeObject(T object, Collection<DcsObjectFragment<V>> fragments) {
        storeObject(object, fragments, false);
    }

    void storeObject(T object, Collection<DcsObjectFragment<V>> fragments, boolean assembled) {
        storage.replaceFragments(node, fragments, object);
    }
}
