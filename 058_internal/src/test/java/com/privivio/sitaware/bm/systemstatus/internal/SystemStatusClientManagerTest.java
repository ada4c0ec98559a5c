/*
 * Runs an OSGi framework found through ServiceLoader, with its storage in a temporary folder. The
 * first test starts the service-side activator and registers a configuration service and a
 * provider named Radio. It then opens a service tracker that feeds a client manager and checks the
 * one status page address listed. The second test starts the client activator and stops it at
 * once, before any of its services exist. Each test stops the framework in finally and waits up to
 * 5000 ms for it.
 */
package com.privivio.sitaware.bm.systemstatus.internal;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.systemstatus.service.internal.SystemStatusClientServiceActivator;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The client manager lists the providers of the client's own system status service (059), each
 * with the address of its status page on this machine.
 */
class SystemStatusClientManagerTest {

    @Test
    void localProviderIsListedWithItsStatusPageOnThisMachine(@TempDir Path dir) throws Exception {
        // System data lives under dir/etc and user data under dir, so any configuration written
        // during the test stays in the temporary folder.
        ConfigurationService cs = new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA,
                new PersistenceStorageInternalImpl(Map.of(DataType.SYSTEM_DATA, dir.resolve("etc").toString(), DataType.USER_DATA, dir.toString()))));
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("cache").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // The activator starts first, and the configuration and provider are registered after
            // it. The tracker is opened only once all three are in place.
            new SystemStatusClientServiceActivator().start(context);
            context.registerService(ConfigurationService.class, cs, null);
            context.registerService(SystemStatusProvider.class, new SystemStatusProvider() {
                @Override
                public String getDisplayName() {
                    return "Radio";
                }

                @Override
                public List<SystemStatusItem> getStatusItems() {
                    return List.of();
                }
            }, null);

            // The tracker uses the same bundle context, so the status service registered above is
            // there to be found when it opens; the items are read right after opening.
            SystemStatusClientManager manager = new SystemStatusClientManager(cs, null, null);
            SystemStatusServiceTracker tracker = new SystemStatusServiceTracker(context, manager);
            tracker.open();

            List<StatusProviderDescriptorItem> items = manager.getStatusProviderDescriptors();
            assertEquals(1, items.size());
            String url = items.get(0).getContentLocationURL();
            assertTrue(url.startsWith("https://localhost"), url);
            assertTrue(url.contains("/systemstatus/showStatus.html?providerId=") && url.contains("_Radio"), url);
            tracker.close();
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    @Test
    void clientStopsBeforeItsServicesCame(@TempDir Path dir) throws Exception {
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.toString()));
        framework.start();
        try {
            SystemStatusClientActivator activator = new SystemStatusClientActivator();
            activator.start(framework.getBundleContext());
            // Stopping while nothing has been tracked yet must not throw.
            assertDoesNotThrow(() -> activator.stop(framework.getBundleContext()));
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }
}
