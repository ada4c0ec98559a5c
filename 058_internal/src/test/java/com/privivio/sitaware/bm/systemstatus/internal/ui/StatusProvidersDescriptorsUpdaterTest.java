/*
 * Checks that when the manager's fetch of provider descriptors throws, the updater still hands its
 * listeners an empty list rather than nothing or null. A configuration service backed by a
 * temporary folder feeds both the overriding manager and the updater. A listener wraps each
 * delivered value in an Optional and queues it, and the test blocks on that queue until the first
 * delivery arrives.
 */
package com.privivio.sitaware.bm.systemstatus.internal.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.systemstatus.internal.StatusProviderDescriptorItem;
import com.privivio.sitaware.bm.systemstatus.internal.SystemStatusClientManager;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A fetch of the status providers that fails still reaches the listeners (the shown list and the error count) as a
 * list they can read.
 */
class StatusProvidersDescriptorsUpdaterTest {

    @Test
    void failedFetchIsHandedOnAsNoProviders(@TempDir Path dir) throws Exception {
        // System data lives under dir/etc and user data under dir itself, so nothing outside the
        // temporary folder is read or written.
        ConfigurationService cs = new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA,
                new PersistenceStorageInternalImpl(Map.of(DataType.SYSTEM_DATA, dir.resolve("etc").toString(), DataType.USER_DATA, dir.toString()))));
        SystemStatusClientManager manager = new SystemStatusClientManager(cs, null, null) {
            @Override
            public List<StatusProviderDescriptorItem> getStatusProviderDescriptors() {
                // Every fetch fails this way, so any list the listener receives comes from the
                // updater's own failure handling.
                throw new IllegalStateException("Connection refused");
            }
        };
        StatusProvidersDescriptorsUpdater updater = new StatusProvidersDescriptorsUpdater(manager, cs);
        BlockingQueue<Optional<List<StatusProviderDescriptorItem>>> updates = new LinkedBlockingQueue<>();
        // A blocking queue cannot hold null, so Optional.ofNullable turns a null delivery into
        // Optional.empty, which then fails the comparison with Optional.of(List.of()).
        updater.addStatusProviderUpdateListener(descriptors -> updates.add(Optional.ofNullable(descriptors)));

        updater.startDataFetching();
        try {
            // poll gives null after 10 seconds with no delivery, which also fails the assertion;
            // only the first delivery is checked.
            assertEquals(Optional.of(List.of()), updates.poll(10, TimeUnit.SECONDS));
        } finally {
            // Stopping in finally keeps fetching from running on after a failed assertion.
            updater.stopDataFetching();
        }
    }
}
