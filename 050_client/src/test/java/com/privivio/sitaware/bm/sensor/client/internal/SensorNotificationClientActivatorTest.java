/*
 * Starts a real OSGi framework, found through ServiceLoader, with its storage in a temporary
 * directory. It starts the activator against the framework's bundle context, then registers a
 * proxy sensor notification service. The proxy records each call's name and arguments and answers
 * with a single fuel descriptor. The test fetches the registered client, reads its first sensor
 * model, and disables it. It then checks the model's fields and the calls the server received, in
 * order. The framework is stopped in finally.
 */
package com.privivio.sitaware.bm.sensor.client.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.sensor.client.SensorNotificationClient;
import com.privivio.sitaware.bm.sensor.client.SensorStatusModel;
import com.privivio.sitaware.tactical.comms.service.sensornotification.SensorNotificationDescriptor;
import com.privivio.sitaware.tactical.comms.service.sensornotification.SensorNotificationService;
import com.privivio.sitaware.tactical.comms.service.sensornotification.model.ThresholdComparator;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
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
 * The activator registers the client once the STC's sensor notification service is there; the
 * client turns the server's descriptors into models and hands changes on by sensor id.
 */
class SensorNotificationClientActivatorTest {

    @Test
    void clientListsTheServersSensorsAndSendsChangesBySensorId(@TempDir Path dir) throws Exception {
        List<String> calls = new ArrayList<>();
        // The dynamic proxy records each call as "name [args]". It returns a one-descriptor list
        // for getRegisteredSensors and null for every other method.
        SensorNotificationService server = (SensorNotificationService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SensorNotificationService.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + " " + Arrays.toString(args));
                    // The assertions below expect "Fuel" as the display name, 20.0 as the
                    // threshold, and "fuel" as the id sent back to the server.
                    return method.getName().equals("getRegisteredSensors") ? List.of(new SensorNotificationDescriptor("fuel", "l",
                            "Fuel", "Level", true, 40.0, 20.0, ThresholdComparator.LOWER_THAN, true)) : null;
                });
        // The first FrameworkFactory on the class path is used. Its storage lives in the JUnit
        // temporary directory, so no framework state is kept between runs.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // The activator is started before the server is registered. The client is looked up
            // only after the server appears, which exercises the order the activator has to
            // handle.
            new SensorNotificationClientActivator().start(context);
            context.registerService(SensorNotificationService.class, server, null);
            SensorNotificationClient client = context.getService(context.getServiceReference(SensorNotificationClient.class));

            SensorStatusModel fuel = client.getRegisteredSensors().get(0);
            client.setSensorEnabled(fuel, false);

            assertEquals("Fuel", fuel.getDisplayName());
            assertEquals(20.0, fuel.getThresholdValue());
            // Arrays.toString prints "null" for a call without arguments. So this checks that the
            // first call is getRegisteredSensors with an argument array, but not what the array
            // contains.
            assertTrue(calls.get(0).startsWith("getRegisteredSensors ["));
            // Disabling the model must reach the server by the sensor's id, "fuel", with the flag
            // false.
            assertEquals("setSensorEnabled [fuel, false]", calls.get(1));
        } finally {
            framework.stop();
            // After stop, the test waits up to 5000 ms for the framework to shut down before the
            // temporary directory is removed.
            framework.waitForStop(5000);
        }
    }
}
