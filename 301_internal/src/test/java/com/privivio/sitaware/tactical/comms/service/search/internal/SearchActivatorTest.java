/*
 * Tests search indexing at two levels. The first test starts an OSGi framework, registers a disk
 * storage factory with the Xerial driver and a configuration service, and starts the activator. It
 * then uses the SearchServiceFactory the activator registers to index three objects and query them
 * by keyword. The second test builds a SearchServiceImpl directly over a one-thread scheduled
 * executor whose only thread is kept busy, so the persist that an add schedules runs only after
 * the disk storage has been disposed.
 */
package com.privivio.sitaware.tactical.comms.service.search.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.service.xerial.internal.XerialDriver;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageFactory;
import com.privivio.sitaware.tactical.comms.service.disk.storage.service.internal.DiskStorageFactoryImpl;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchFieldMapper;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchObject;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchResult;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchService;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchServiceFactory;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The activator registers the search service factory over the disk storage: objects added with their keywords are
 * persisted to an SQLite table and found by a keyword, whatever its case; only the newest version of an object stays.
 * What is still queued when the disk storage closes at the STC's stop is dropped.
 */
class SearchActivatorTest {

    @Test
    void objectsAreIndexedOnDiskAndFoundByTheirKeywords(@TempDir Path dir) throws Exception {
        System.setProperty(DataType.SYSTEM_DATA.getKey(), dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        // Objects wait at most 50 ms before being persisted, which keeps the polling loop below
        // short.
        Files.write(dir.resolve("settings/System.properties"), "search.service.max.time.before.persist.ms=50\n"
                .getBytes(StandardCharsets.ISO_8859_1));
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        DiskStorageFactoryImpl diskStorageFactory = new DiskStorageFactoryImpl();
        try {
            BundleContext context = framework.getBundleContext();
            diskStorageFactory.addDiskStorageDriver(new XerialDriver());
            context.registerService(DiskStorageFactory.class, diskStorageFactory, null);
            context.registerService(ConfigurationService.class, new ConfigurationServiceImpl(
                    new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl())), null);
            // The activator starts after both services are registered; await below waits until the
            // SearchServiceFactory appears.
            new Activator().start(context);

            // the objects are {id, version}
            SearchService<String[]> search = context.getService(await(context, SearchServiceFactory.class))
                    .getSearchService("tracks", new SearchFieldMapper<String[]>(Collections.emptyList()) {
                        @Override
                        public String getId(String[] object) {
                            // The id comes from element 0 of each array; no search fields are
                            // given to the mapper.
                            return object[0];
                        }

                        @Override
                        public long getVersion(String[] object) {
                            // The version is parsed from element 1, so a non-numeric value would
                            // throw NumberFormatException here.
                            return Long.parseLong(object[1]);
                        }
                    });
            // track-1 is added at version 1 with Alpha and then again at version 2 with Bravo and
            // Recon, so only version 2 should remain; track-2 has only Charlie.
            search.addOrUpdateObject(new String[]{"track-1", "1"}, "Alpha");
            search.addOrUpdateObject(new String[]{"track-1", "2"}, "Bravo", "Recon");
            search.addOrUpdateObject(new String[]{"track-2", "1"}, "Charlie");

            SearchResult found = null;
            // Persisting is asynchronous, so the search is retried every 50 ms, up to 100 times or
            // about 5 s, until it returns something. The loop always runs at least once, so found
            // is never null after it.
            for (int i = 0; i < 100 && (found == null || found.getResults().isEmpty()); i++) {
                Thread.sleep(50);
                // The query is lower case while the keyword was Bravo, so a hit shows that the
                // match ignores case.
                found = search.search(List.of("bravo"), 0, 10);
            }
            List<String> ids = found.getResults().stream().map(object -> object.getId().getValue()).collect(Collectors.toList());
            // Only track-1 carries Bravo, so track-2 must not match.
            assertEquals(List.of("track-1"), ids);
            SearchObject object = found.getResults().iterator().next();
            assertEquals(2L, object.getVersion().getValue());
            // Alpha belonged to version 1, which version 2 replaced, so searching for it finds
            // nothing.
            assertTrue(search.search(List.of("alpha"), 0, 10).getResults().isEmpty());
            // an exact match is found whatever the query's case, and a limit of 0 is no limit
            assertEquals(1, search.search("bravo", 0, 10, true).getResults().size());
            assertEquals(1, search.search(List.of("bravo"), 0, 0).getResults().size());
        } finally {
            // The disk storage factory is disposed only after the framework has stopped and been
            // waited on for up to 5000 ms.
            framework.stop();
            framework.waitForStop(5000);
            diskStorageFactory.dispose();
        }
    }

    @Test
    void aBatchThatComesDueAfterTheDiskStorageClosedIsDropped(@TempDir Path dir) throws Exception {
        System.setProperty(DataType.SYSTEM_DATA.getKey(), dir.toString());
        DiskStorageFactoryImpl diskStorageFactory = new DiskStorageFactoryImpl();
        diskStorageFactory.addDiskStorageDriver(new XerialDriver());
        List<ScheduledFuture<?>> persists = new ArrayList<>();
        // The override records each future that schedule returns, so the test can later wait on
        // the persist the search service schedules.
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1) {
            @Override
            public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
                persists.add(super.schedule(command, delay, unit));
                return persists.get(persists.size() - 1);
            }
        };
        CountDownLatch stopped = new CountDownLatch(1);
        // This task holds the executor's only thread until the latch opens, so nothing scheduled
        // can run yet. assertDoesNotThrow lets the lambda call await, which throws the checked
        // InterruptedException.
        executor.execute(() -> assertDoesNotThrow(() -> stopped.await()));
        // The service is built with 50 and this executor as its last two arguments, so its
        // scheduled persist runs on the executor above.
        SearchServiceImpl<String[]> search = new SearchServiceImpl<>(diskStorageFactory, "tracks", new SearchFieldMapper<String[]>(Collections.emptyList()) {
            @Override
            public String getId(String[] object) {
                return object[0];
            }

            @Override
            public long getVersion(String[] object) {
                return 1;
            }
        }, 50, executor);
        // The test relies on this add scheduling a persist; if nothing were scheduled,
        // persists.get below would throw IndexOutOfBoundsException.
        search.addOrUpdateObject(new String[]{"track-1"}, "Alpha");

        // The storage is disposed while the persist is still blocked, and only then is the thread
        // released, so the batch comes due after the storage has closed.
        diskStorageFactory.dispose();
        stopped.countDown();
        // get waits for that persist and rethrows anything it threw as an ExecutionException, so
        // the test passes only if the late batch completes without throwing.
        persists.get(persists.size() - 1).get();
        executor.shutdown();
    }
}
