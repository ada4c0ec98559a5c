/*
 * Receives fragment events and passes them both to the synchronisation strategy and to storage.
 * Incoming fragments are always merged into the strategy first; whether they then reach the
 * fragment store depends on whether the node uses a fragment manager. A complete object with
 * metadata is kept in the fragment store and, wrapped in a DcsObjectEnvelope, in the object store.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsObjectStore;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.DcsSynchronisationStrategy;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.FragmentMetadata;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

class SynchronisingFragmentStore<T extends DcsObject<V>, V> implements DcsFragmentListener<T, V> {
    
    private final DcsSynchronisationStrategy<V> synchronisationStrategy;
    private final DcsObjectStore<T, V> dcsObjectStore;
    private final FragmentStore<T, V> fragmentStore;
    private final NodeContext networkLayer;
    
    SynchronisingFragmentStore(DcsObjectStore<T, V> dcsObjectStore, FragmentStore<T, V> fragmentStore,
                               DcsSynchronisationStrategy<V> versionSynchronisationStrategy,
            NodeContext networkLayer){
        this.dcsObjectStore = dcsObjectStore;
        this.fragmentStore = fragmentStore;
        this.networkLayer = networkLayer;
        this.synchronisationStrategy = versionSynchronisationStrategy;
    }

    @Override
    public void onFragments(Collection<DcsObjectFragment<V>> fragments) {
        synchronisationStrategy.mergeFragments(fragments, false);

        // The fragments are added to the fragment store only when no fragment manager is used.
        if(!networkLayer.usesFragmentManager())
            fragmentStore.addFragments(fragments,  true);
    }

    @Override
    public void onFragmentsFor(Collection<DcsObjectFragment<V>> fragments, T dcsObject) {
        synchronisationStrategy.mergeFragments(fragments, false);

        // For fragments of a known object, the store is updated only when a fragment manager is
        // used, and then by replacing fragments rather than adding them.
        if(networkLayer.usesFragmentManager())
            fragmentStore.replaceFragments(fragments);
    }

    @Override
    public void onFragmentsWithMetadata(T dcsObject, FragmentMetadata type, Collection<DcsObjectFragment<V>> fragments) {
        fragmentStore.storeObject(dcsObject, new ArrayList<>(fragments), true);
        dcsObjectStore.store(Collections.singleton(new DcsObjectEnvelope<>(dcsObject, type)), networkLayer);
    }

    @Override
    public void onRemoved(Collection<T> objects) {
        // Only the object store is told of the removal; the fragment store is left as it is.
        dcsObjectStore.remove(objects, networkLayer);
    }
}
