/*
 * Holds the latest provider list and the item lists per provider, and reports whether each update
 * changed them, which decides whether the pollers publish. Providers and items use separate locks,
 * so a provider update and an item update do not wait on each other. Reads return copies taken
 * under the lock.
 */
package com.privivio.sitaware.mobile.common.services.systemstatus.controller;

import com.privivio.sitaware.mobile.common.services.systemstatus.service.SystemStatusItem;
import com.privivio.sitaware.mobile.common.services.systemstatus.service.SystemStatusProviderInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SystemStatusModel {

    /**
     * Keyed by provider id. HashMap iteration order is unspecified, so getProviders gives no
     * stable order.
     */
    private final Map<String, SystemStatusProviderInfo> statusProviders;
    private final Object providerLock = new Object();
    private final Map<String, List<SystemStatusItem>> providerItems;
    private final Object itemLock = new Object();

    @Inject
    public SystemStatusModel() {
        statusProviders = new HashMap<>();
        providerItems = new HashMap<>();
    }

    public List<SystemStatusProviderInfo> getProviders() {
        synchronized (providerLock) {
            return new ArrayList<>(statusProviders.values());
        }
    }

    public boolean setProviders(List<SystemStatusProviderInfo> providers) {

        List<String> livingProviders = new ArrayList<>();
        boolean change = false;
        synchronized (providerLock) {

            // Puts each reported provider and flags a change when it is new or differs by equals.
            // A repeated id in the same list replaces the earlier entry.
            for (SystemStatusProviderInfo provider : providers) {

                SystemStatusProviderInfo oldProvider = statusProviders.put(provider.getProviderId(), provider);

                // This detects if the provider is new. If oldProvider is null it means that the provider is new and we must notify
                if (oldProvider == null || !oldProvider.equals(provider)) {
                    change = true;
                }

                livingProviders.add(provider.getProviderId());
            }

            // Copies the keys so entries can be removed while looping. For example, stored {A, B}
            // with a report of [A unchanged, C] keeps A unchanged, adds C and removes B, so the
            // result is true. An empty report removes every provider.
            List<String> currentProviders = new ArrayList<>(statusProviders.keySet());

            for (String providerId : currentProviders) {

                if (!livingProviders.contains(providerId)) {
                    statusProviders.remove(providerId);
                    change = true;
                }
            }
        }

        return change;
    }

    public boolean updateItems(List<SystemStatusItem> items, String providerId) {

        // A null result leaves the stored items untouched but still reports a change.
        if (items == null) {
            return true;
        }
        boolean notify;
        synchronized(itemLock) {
            // Stores the caller's own list. List.equals compares elements in order, so the same
            // items in a different order count as a change.
            List<SystemStatusItem> oldItems = providerItems.put(providerId, items);
            notify = (oldItems == null || !oldItems.equals(items));
        }

        return notify;
    }

    public List<SystemStatusItem> getProviderItems(String providerId) {
        synchronized (itemLock) {
            // Unknown ids give an empty immutable list, and known ids give a copy.
            return providerItems.containsKey(providerId) ? new ArrayList<>(providerItems.get(providerId)) : Collections.emptyList();
        }
    }
}
