/*
 * Starts an embedded OSGi framework found through ServiceLoader and starts the activator on its
 * system bundle context. It then registers a configuration service and one status provider, and
 * reads the providers back through the SystemStatusService that the activator registered. The
 * activator starts before either service exists, so it must react to registrations that arrive
 * later.
 */
package com.privivio.sitaware.bm.systemstatus.service.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusService;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider;

import java.lang.reflect.Proxy;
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
 * The activator registers the client's own system status service once the configuration service is
 * there; it lists the status providers that the client's bundles register.
 */
class SystemStatusClientServiceActivatorTest {

    @Test
    void localStatusServiceListsTheRegisteredProviders(@TempDir Path dir) throws Exception {
        // Framework storage goes into the temporary folder, so no bundle cache carries over
        // between runs.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            new SystemStatusClientServiceActivator().start(context);
            // A dynamic proxy whose every method returns null; that is enough for any call made
            // here that returns an object.
            context.registerService(ConfigurationService.class, (ConfigurationService) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {ConfigurationService.class}, (proxy, method, args) -> null), null);
            // A provider with a fixed display name and no items; only its name is checked below.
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

            // Fetched right after the provider's registration, with no waiting loop.
            SystemStatusService service = context.getService(context.getServiceReference(SystemStatusService.class));
            // Descriptors are asked for with locale en, and only the first one is checked against
            // the provider's name.
            assertEquals("Radio", service.getStatusProviderDescriptorsWithLocale("en").get(0).getDisplayName());
        } finally {
            // Stopping and waiting up to 5 s lets the framework's threads end before the temporary
            // folder is removed.
            framework.stop();
            framework.waitForStop(5000);
        }
    }
}
