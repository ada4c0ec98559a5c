/*
 * Forwards fragment events to a fragment store or a fragment manager, with no synchronisation
 * step. Plain fragments go to the store, fragments tied to a given object go to the manager, and
 * an object arriving with its fragments is stored together with them; removals are ignored.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.FragmentMetadata;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;

import java.util.ArrayList;
import java.util.Collection;

class FragmentStoreAdapter<T extends DcsObject<V>, V> implements DcsFragmentListener<T, V>{

    private FragmentStore<T, V> fragmentStore;
    private final FragmentManager<T, V> fragmentManager;

    FragmentStoreAdapter(FragmentStore<T, V> store, FragmentManager<T, V> fragmentManager){
        this.fragmentStore = store;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onFragments(Collection<DcsObjectFragment<V>> fragments) {
        fragmentStore.addFragments(fragments);
    }

    @Override
    public void onFragmentsFor(Collection<DcsObjectFragment<V>> fragments, T dcsObject) {
        // Store it in a designated store
        fragmentManager.storeFragments(fragments, dcsObject);
    }

    @Override
    public void onFragmentsWithMetadata(T dcsObject, FragmentMetadata type, Collection<DcsObjectFragment<V>> fragments) {
        // The fragments are copied into a new list, so the store holds its own list rather than
        // the caller's collection.
        fragmentStore.storeObject(dcsObject, new ArrayList<>(fragments));
    }

    @Override
    public void onRemoved(Collection<T> objects) {
        // Nothing to do on removal
    }
}
