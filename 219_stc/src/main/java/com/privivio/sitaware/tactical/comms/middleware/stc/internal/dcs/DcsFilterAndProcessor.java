/*
 * Bundles a storage filter, an object processor and an observer notifier, all fixed at
 * construction and never reassigned. The filter and processor are read through getters, while the
 * notifier is reached directly as a package-visible final field.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObjectProcessor;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.StorageFilter;

class DcsFilterAndProcessor {

    private final StorageFilter storageFilter;
    private final DcsObjectProcessor objectProcessor;

    /**
     * Package-visible and final, so same-package code reads it directly without a getter.
     */
    final DcsObserverNotifier observerNotifier;

    DcsFilterAndProcessor(DcsObserverNotifier observerNotifier, StorageFilter storageFilter,
            DcsObjectProcessor objectProcessor) {
        this.observerNotifier = observerNotifier;
        this.storageFilter = storageFilter;
        this.objectProcessor = objectProcessor;
    }

    public StorageFilter getStorageFilter() {
        return storageFilter;
    }

    public DcsObjectProcessor getObjectProcessor() {
        return objectProcessor;
    }
}
