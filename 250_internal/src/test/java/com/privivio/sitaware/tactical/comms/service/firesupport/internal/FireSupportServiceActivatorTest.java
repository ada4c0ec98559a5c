/*
 * Starts an OSGi framework with the STC's remote-service bundles and fire-support settings, and
 * checks that the fire support service appears only after a BallisticComputer has been started,
 * computes firing data with it, and can no longer reach it once it stops. The single test builds
 * the framework, installs and wires the bundles, registers the platform services through
 * registerStcServices and starts the activator in that order. It then waits for services to appear
 * or disappear through await, which polls instead of sleeping a fixed time. Each service outside
 * the test's interest is a JDK proxy from proxy that answers a few methods and null for the rest.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.admin.stc.fs.settings.FireSupportSettings;
import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.application.ApplicationState;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.discovery.wsdiscovery.CxfDosgiWsDiscoveryActivator;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.service.firesupport.LocalFireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AngleOfFire;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ComputeFiringSolutionArg;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FiringDataRecord;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FiringSolutionAmmunitionData;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FiringSolutionTargetData;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FiringSolutionWeaponData;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FuzeMode;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.PointItem;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TargetShape;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.WeaponItem;
import com.privivio.sitaware.tactical.comms.service.nabk.NABKProvider;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import dosgi.provider.ws.WsProvider;
import nabk.BallisticComputer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.xml.ws.WebServiceException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Fire support is licensed, so the test begins behind the check: the STC's remote-service runtime (Aries RSA and
 * its topology manager from the STC home, the stubs' web-service provider, 079's discovery) imports the NABKProvider
 * that the ballistic computer stand-in announces, and the activator registers fire support with it.
 */
class FireSupportServiceActivatorTest {
    /**
     * Resolved from the stc.home property, with target/stc-home when it is unset; every jar
     * installed below is looked up in its bundles folder.
     */
    private static final Path BUNDLES = Paths.get(System.getProperty("stc.home", "target/stc-home"), "bundles");

    @Test
    void withS4FireSupportRegistersOnceTheBallisticComputerIsFoundAndComputesWithIt(@TempDir Path dir) throws Exception {
        // Set as a system property before the framework starts, and it stays set for the rest of
        // the JVM.
        System.setProperty("wsdiscovery.port", "37027");
        // Takes the first FrameworkFactory on the class path and keeps framework storage in the
        // temp dir, so every run starts with no bundles installed. The framework parent and boot
        // delegation let bundles load the listed JDK and XML packages from the class path, and the
        // extra capabilities declare remote-service discovery and distribution as provided by the
        // system bundle.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(Map.of(
                Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString(),
                Constants.FRAMEWORK_BUNDLE_PARENT, Constants.FRAMEWORK_BUNDLE_PARENT_FRAMEWORK,
                Constants.FRAMEWORK_BOOTDELEGATION, "javax.*,com.sun.*,org.w3c.*,org.xml.*",
                // The libraries that the STC's launcher class path holds, as its system bundle hands them on
                Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, "org.osgi.service.remoteserviceadmin;version=1.1.0,org.osgi.service.http;version=1.2.2,"
                        + "org.slf4j;version=1.7.36,javax.servlet;version=3.1,javax.servlet.http;version=3.1,org.apache.cxf;version=3.6.9,"
                        + "org.apache.cxf.endpoint;version=3.6.9,org.apache.cxf.feature;version=3.6.9,org.apache.cxf.jaxws;version=3.6.9,"
                        + "org.apache.cxf.transport.http;version=3.6.9,org.apache.cxf.transport.servlet;version=3.6.9,org.apache.cxf.frontend;version=3.6.9,"
                        + "org.apache.cxf.configuration.jsse;version=3.6.9",
                Constants.FRAMEWORK_SYSTEMCAPABILITIES_EXTRA, "osgi.remoteserviceadmin.discovery;version:Version=1.1,"
                        + "osgi.remoteserviceadmin.distribution;version:Version=1.1"));
        framework.start();
        // Created before the try but started only later; its two weapon lines name the models
        // getWeapons must return.
        BallisticComputer computer = new BallisticComputer(Arrays.asList("weapon M109A7 HOWITZER", "weapon M777 HOWITZER",
                "charge M109A7 M795 M739 M231 4 480 2.0"));
        try {
            BundleContext context = framework.getBundleContext();
            // The STC home's remote-service runtime: Aries RSA with its topology manager and the stubs' web-service provider
            Bundle stubs = null;
            // Order matters: each jar is started straight after installing, so what it imports
            // must come from the jars above it or from the system bundle's packages.
            for (String jar : new String[] {"org.osgi.util.function-1.2.0.jar", "org.osgi.util.promise-1.3.0.jar", "org.osgi.service.component-1.5.1.jar",
                "org.osgi.service.event-1.4.1.jar", "org.apache.aries.rsa.spi-1.14.0.jar", "cxf-dosgi-common-2.3.0.jar", "sitaware.stubs.jar",
                "org.apache.aries.rsa.core-1.14.0.jar", "org.apache.aries.rsa.topology-manager-1.14.0.jar"}) {
                Bundle bundle = context.installBundle(BUNDLES.resolve(jar).toUri().toString());
                bundle.start();
                // Keeps the stubs bundle, whose class loader and context serve the provider below.
                stubs = jar.equals("sitaware.stubs.jar") ? bundle : stubs;
            }
            // Registered as its component descriptor has it; the descriptor's references (HTTP service, intents) serve exports only.
            Object provider = stubs.loadClass(WsProvider.class.getName()).getConstructor().newInstance();
            provider.getClass().getMethod("activate", BundleContext.class).invoke(provider, stubs.getBundleContext());
            // Registered from the stubs' own context under the distribution provider's interface
            // name, offering the org.apache.cxf.ws config type and no intents.
            stubs.getBundleContext().registerService("org.apache.aries.rsa.spi.DistributionProvider", provider,
                    new Hashtable<>(Map.of("remote.configs.supported", "org.apache.cxf.ws", "remote.intents.supported", "")));
            // getApplicationState answers RUNNING and every other method answers null.
            context.registerService(ApplicationFrameworkService.class, proxy(ApplicationFrameworkService.class,
                    (p, method, args) -> method.getName().equals("getApplicationState") ? ApplicationState.RUNNING : null), null);
            new CxfDosgiWsDiscoveryActivator().start(context);
            registerStcServices(context, dir);
            new FireSupportServiceActivator().start(context);

            // The absence of fire support is only checked after this fixed two-second wait.
            Thread.sleep(2000);
            assertNull(context.getServiceReference(LocalFireSupportService.class), "fire support waits for the ballistic computer");
            int port;
            // Port 0 lets the system pick a free port; the socket is closed again so the computer
            // can bind that port.
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
            computer.start(port);
            // Polls until the service is registered and returns the service itself, not its
            // reference.
            LocalFireSupportService fireSupport = await(() -> context.getServiceReference(LocalFireSupportService.class) == null ? null
                    : context.getService(context.getServiceReference(LocalFireSupportService.class)));

            assertEquals(List.of("M109A7", "M777"), fireSupport.getWeapons().getWeapons().stream().map(WeaponItem::getModelName).collect(Collectors.toList()));
            // 0.1 degree north at the same height: 11119.5 m, where 480 m/s reaches at 14.12 or 75.88 degrees (251.1 and 1348.9 mils).
            List<FiringDataRecord> solutions = fireSupport.computeFiringSolutions(new ComputeFiringSolutionArg(
                    new FiringSolutionTargetData(new PointItem(56.1, 10.0, 20.0), TargetShape.SINGLE_POINT, null, null, null, null, null),
                    new FiringSolutionWeaponData(new PointItem(56.0, 10.0, 20.0), 1, AngleOfFire.HIGH_AND_LOW),
                    new FiringSolutionAmmunitionData("M109A7", "M795", null, "M739", null, "M231", "4", FuzeMode.PDET))).getFiringData();
            // Both angles were requested, so two records come back, the low angle first as the two
            // quadrant elevations show.
            assertEquals(2, solutions.size());
            assertEquals(11119.5, solutions.get(0).getRangeToAimpoint(), 0.5);
            // The target lies due north of the weapon, so the azimuth is 0.
            assertEquals(0, solutions.get(0).getAzAimpoint(), 0.1);
            assertEquals(251.1, solutions.get(0).getQuadElevation(), 0.5);
            assertEquals(1348.9, solutions.get(1).getQuadElevation(), 0.5);

            // Stopped, it says Bye: the import is withdrawn, and the service it was built with cannot reach it.
            computer.stop();
            // await waits for a non-null value, so true stands for the NABKProvider reference
            // being gone.
            await(() -> context.getServiceReference(NABKProvider.class) == null ? true : null);
            // isS4Available still reports true after the computer has stopped.
            assertTrue(fireSupport.isS4Available());
            assertThrows(WebServiceException.class, fireSupport::getWeapons);
        } finally {
            // Runs whether the test passes or fails, then waits up to 5 s for the framework to
            // finish stopping.
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    @SuppressWarnings("unchecked")
    private static void registerStcServices(BundleContext context, Path dir) throws Exception {
        // Points the system data folder at the temp dir; settings/System.properties must exist,
        // empty here, before the configuration service is built on it.
        System.setProperty(DataType.SYSTEM_DATA.getKey(), dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        Files.write(dir.resolve("settings/System.properties"), new byte[0]);
        ConfigurationService configuration = new ConfigurationServiceImpl(
                new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl()));
        // Both settings are written true: fire support added to the platform and S4 enabled.
        configuration.writeSetting(FireSupportSettings.FIRE_SUPPORT_ADDED_TO_PLATFORM, true);
        configuration.writeSetting(FireSupportSettings.S4_ENABLED, true);
        context.registerService(ConfigurationService.class, configuration, null);
        // The licence check passes here only: this is the test's own licence.
        context.registerService(License.class, proxy(License.class, (p, method, args) -> method.getName().equals("hasFeature") ? true : null), null);
        // Installation id and short id are fixed values, so each run sees the same platform.
        UUID installationId = new UUID(5L, 6L);
        context.registerService(PlatformInformationService.class, proxy(PlatformInformationService.class, (p, method, args) ->
                method.getName().equals("getInstallationId") ? installationId : method.getName().equals("getShortInstallationId") ? 7 : null), null);
        // Registered by name, each with a proxy that answers null to every call.
        for (Class<?> type : new Class<?>[] {NetworkServiceFactory.class, StcManager.class, QosManagementService.class, TrackService.class}) {
            context.registerService(type.getName(), proxy(type, (p, method, args) -> null), null);
        }
    }

    /**
     * Checks once, then up to 300 more times 100 ms apart, about 30 s in all; a value still null
     * at the end fails the test through assertNotNull.
     */
    private static <T> T await(Supplier<T> condition) throws InterruptedException {
        T value = condition.get();
        for (int i = 0; i < 300 && value == null; i++) {
            Thread.sleep(100);
            value = condition.get();
        }
        assertNotNull(value);
        return value;
    }

    /**
     * The proxy is defined in the interface's own class loader and implements that interface only.
     */
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
    }
}
