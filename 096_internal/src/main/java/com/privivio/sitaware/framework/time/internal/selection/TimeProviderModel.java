/*
 * Holds the registered time providers in a list that TimeProviderSelector reads on each selection.
 */
package com.privivio.sitaware.framework.time.internal.selection;

import com.privivio.sitaware.framework.time.TimeProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The time providers registered at present.
 */
public class TimeProviderModel {
    /**
     * Copy-on-write so a selection can iterate while providers are added or removed on other
     * threads; the iteration sees a snapshot.
     */
    private final List<TimeProvider> providers = new CopyOnWriteArrayList<>();

    public void addProvider(TimeProvider provider) {
        providers.add(provider);
    }

    public void removeProvider(TimeProvider provider) {
        providers.remove(provider);
    }

    public List<TimeProvider> getProviders() {
        return providers;
    }
}
