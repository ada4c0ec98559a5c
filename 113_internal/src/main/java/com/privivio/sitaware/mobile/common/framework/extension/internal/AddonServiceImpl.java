/*
 * Gathers one Addon from each AddonProvider currently held, where outside callers add and remove
 * the providers. The set is copy-on-write, so changes may run alongside getAddons, and each call
 * returns a fresh list that the caller owns.
 */
package com.privivio.sitaware.mobile.common.framework.extension.internal;

import com.privivio.sitaware.mobile.common.framework.addon.Addon;
import com.privivio.sitaware.mobile.common.framework.addon.AddonProvider;
import com.privivio.sitaware.mobile.common.framework.addon.AddonService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AddonServiceImpl implements AddonService {

    private final Set<AddonProvider> providers = new CopyOnWriteArraySet<>();

    @Override
    public synchronized Collection<Addon> getAddons() {
        List<Addon> addons = new ArrayList<>();

        Iterator<AddonProvider> providersIterator = providers.iterator();
        while (providersIterator.hasNext()) {
            AddonProvider provider = providersIterator.next();
            // Iteration walks a snapshot of the set in insertion order, and a null from getAddon
            // is added as it is, with no filtering.
            addons.add(provider.getAddon());
        }
        return addons;
    }

    public void addProvider(final AddonProvider addonProvider) {
        providers.add(addonProvider);
    }

    public void removeProvider(final AddonProvider addonProvider) {
        providers.remove(addonProvider);
    }

}
