package com.privivio.sitaware.framework.osgi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.privivio.sitaware.framework.osgi.rsaprobe.RemoteServiceAdminProbeActivator;
import com.privivio.sitaware.framework.osgi.rsaprobe.ServicesProbeActivator;

import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Installs (as -update does) and starts bundles of the STC home as the launcher does, on a framework with the
 * launcher's start levels.
 */
class BundleUtilitiesTest {
    private static final Path HOME = Paths.get(System.getProperty("stc.home", "target/stc-home"));
    /** Held, so that the level stays: the topology manager complains of each service it cannot export yet. */
    private static final Logger TOPOLOGY_MANAGER_LOG = Logger.getLogger("org.apache.aries.rsa.topologymanager");

    @Test
    void theTopologyManagerExportsEveryServiceWithTheWebServiceProvidersRemoteServiceAdmin(@TempDir Path dir) throws Exception {
        TOPOLOGY_MANAGER_LOG.setLevel(Level.OFF);
        Path bundles = Files.createDirectories(dir.resolve("bundles"));
        try (DirectoryStream<Path> jars = Files.newDirectoryStream(HOME.resolve("bundles"),
                "{org.apache.aries.rsa.topology-manager,org.apache.aries.rsa.spi,org.osgi.service.remoteserviceadmin}-*.jar")) {
            for (Path jar : jars) {
                Files.copy(jar, bundles.resolve(jar.getFileName()));
            }
        }
        // a bundle whose services come from a thread of its own, and the stubs' bundle, whose web-service provider
        // brings a remote service admin (with the discovery the topology manager asks for)
        StartOSGiTest.writeProbeBundle(bundles.resolve("probe.jar"), ServicesProbeActivator.class);
        StartOSGiTest.writeProbeBundle(bundles.resolve("sitaware.stubs.jar"), RemoteServiceAdminProbeActivator.class,
                "Bundle-SymbolicName", "sitaware.stubs", "Provide-Capability",
                "osgi.remoteserviceadmin.distribution;version:Version=1.1.0,osgi.remoteserviceadmin.discovery;version:Version=1.1.0");
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(Map.of(
                Constants.FRAMEWORK_STORAGE, dir.resolve("cache").toString(),
                Constants.FRAMEWORK_BEGINNING_STARTLEVEL, "10", "felix.startlevel.bundle", "9",
                Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, "org.slf4j;version=1.7.36"));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            BundleUtilities.update(bundles.toString(), context);
            BundleUtilities.start(context);

            ServiceReference<?>[] probe = context.getServiceReferences(Supplier.class.getName(), "(probe=exports)");
            assertNotNull(probe, "the remote service admin's bundle did not start");
            Collection<?> exported = (Collection<?>) ((Supplier<?>) context.getService(probe[0])).get();
            for (int i = 0; i < 100 && exported.size() < ServicesProbeActivator.SERVICES; i++) {
                Thread.sleep(100);
            }
            assertEquals(ServicesProbeActivator.SERVICES, exported.size());
        } finally {
            framework.stop();
            framework.waitForStop(10_000);
        }
    }
}
