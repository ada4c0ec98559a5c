/*
 * Boots an embedded OSGi framework in a temporary directory and registers a file-backed
 * configuration service plus dynamic-proxy stubs for the licence, the application framework and
 * one fuel sensor. It then starts SensorNotificationBundleActivator by hand and checks that no
 * SensorNotificationService appears while every licence call answers false. After onFeatureStart
 * it checks that the service lists the sensor, that one SystemStatusProvider exists, and that
 * threshold and comparator writes reach the sensor. Finally a new SensorSettingsHandler on the
 * same configuration applies the stored values to a fresh sensor proxy.
 */
package com.privivio.sitaware.tactical.comms.service.sensornotification.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.tactical.comms.service.sensornotification.SensorNotificationDescriptor;
import com.privivio.sitaware.tactical.comms.service.sensornotification.SensorNotificationService;
import com.privivio.sitaware.tactical.comms.service.sensornotification.internal.settings.SensorSettingsHandler;
import com.privivio.sitaware.tactical.comms.service.sensornotification.model.ThresholdComparator;
import com.privivio.sitaware.tactical.comms.service.sensornotification.provider.SensorStatusProvider;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The vehicle-sensor feature is licensed, so the test begins behind the licence check. Each sensor that appears is
 * listed by the notification service and shown as a system status provider; a threshold set through the service
 * reaches the sensor and is kept in the settings for the sensor's next start.
 */
class SensorNotificationBundleActivatorTest {

    @Test
    void sensorsAreListedAndTheirThresholdsKept(@TempDir Path dir) throws Exception {
        // Points SYSTEM_DATA storage at this run's temporary directory; it is set before the
        // configuration service below is built on that storage type.
        System.setProperty(DataType.SYSTEM_DATA.getKey(), dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        // Seeds settings/System.properties with one entry, written in ISO-8859-1, the encoding of
        // Java properties files.
        Files.write(dir.resolve("settings/System.properties"), "web.secure.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        // Takes the first FrameworkFactory on the class path and keeps its bundle cache under osgi
        // in the temporary directory.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            ConfigurationService configuration = new ConfigurationServiceImpl(
                    new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl()));
            context.registerService(ConfigurationService.class, configuration, null);
            // Every licence call answers false, so the feature stays off until onFeatureStart is
            // called below.
            context.registerService(License.class, service(License.class, (proxy, method, args) -> false), null);
            // Runs each application-running listener at once, as if the application were already
            // running; every other call returns null.
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                if (method.getName().equals("addApplicationRunningListener")) {
                    ((Runnable) args[0]).run();
                }
                return null;
            }), null);
            Map<String, Object> fuel = new HashMap<>();
            // Registered before the activator starts, so the sensor already exists when it starts;
            // the fuel map collects whatever is set on the sensor.
            context.registerService(SensorStatusProvider.class, sensor(fuel), null);
            SensorNotificationBundleActivator activator = new SensorNotificationBundleActivator();
            activator.start(context);
            // Gives any asynchronous registration time to happen, so the null check below means
            // something.
            Thread.sleep(200);
            assertNull(context.getServiceReference(SensorNotificationService.class), "no licence, no feature");

            // Starts the licensed feature directly, without any change to the licence stub.
            activator.onFeatureStart();

            // await blocks until the service is registered.
            SensorNotificationService notifications = context.getService(await(context, SensorNotificationService.class));
            // get(0) relies on fuel being the only registered sensor; its display name comes
            // straight from the proxy.
            assertEquals("Fuel", notifications.getRegisteredSensors("en").get(0).getDisplayName());
            // The test registers no SystemStatusProvider itself, so this single one comes from the
            // activator presenting the sensor.
            assertEquals(1, context.getServiceReferences(SystemStatusProvider.class, null).size(), "re-registered as status provider");
            notifications.setSensorThreshold("fuel", 20.0);
            // values()[0] takes the first declared comparator, so the test does not depend on any
            // constant's name.
            notifications.setSensorComparator("fuel", ThresholdComparator.values()[0]);
            SensorNotificationDescriptor read = notifications.getSensor("fuel", "en");
            // The proxy answers getThresholdValue from fuel's setThresholdValue entry, so 20.0
            // proves the setter reached the sensor; 42.0 is the proxy's fixed reading.
            assertEquals(20.0, read.getThresholdValue());
            assertEquals(42.0, read.getCurrentValue());

            Map<String, Object> restarted = new HashMap<>();
            // A fresh proxy with an empty map stands for the restarted sensor; any value it
            // receives can only come from settings stored through configuration.
            new SensorSettingsHandler(configuration).updateSensorFromSettings(sensor(restarted));
            assertEquals(20.0, restarted.get("setThresholdValue"));
            assertNotNull(restarted.get("setComparator"));
        } finally {
            framework.stop();
            // Waits at most 5000 ms for the framework to stop.
            framework.waitForStop(5000);
        }
    }

    /** A fuel sensor reading 42 that keeps what is set on it under the setter's name. */
    private static SensorStatusProvider sensor(Map<String, Object> state) {
        return service(SensorStatusProvider.class, (proxy, method, args) -> {
            String name = method.getName();
            // Each setter stores its first argument under its own name, e.g.
            // setThresholdValue(20.0) puts setThresholdValue=20.0 into state.
            if (name.startsWith("set")) {
                state.put(name, args[0]);
                return null;
            }
            switch (name) {
                // Identity-based hashCode and equals keep these calls away from the default
                // branch, whose null cannot be unboxed to int or boolean.
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                case "getId":
                    return "fuel";
                case "getDisplayName":
                    return "Fuel";
                case "getCurrentValue":
                    return 42.0;
                case "getThresholdValue":
                    return state.get("setThresholdValue");
                case "getComparator":
                    return state.get("setComparator");
                // Both report true, so the sensor counts as enabled and consumable.
                case "isEnabled":
                case "isConsumable":
                    return Boolean.TRUE;
                default:
                    // Other boolean methods answer false, since null cannot be unboxed to boolean;
                    // all remaining methods return null.
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
            }
        });
    }

    /**
     * Builds a dynamic proxy of the interface in the interface's own class loader, sending every
     * call to handler.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
