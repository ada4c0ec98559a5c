/*
 * Tests that ConfigurationServiceJseLoader publishes the debug mode and performance logging MBeans
 * on the JVM-wide platform MBean server, and that setting an MBean attribute reaches the
 * registered DebugMode service. DebugMode is a proxy that records the name of each method called
 * on it. Because the platform server outlives each test, every test unregisters both MBean names
 * in a finally block; a later onStart can then register them again.
 */
package com.privivio.sitaware.framework.config.jse.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.TestServiceRegistry;
import com.privivio.sitaware.framework.configuration.internalapi.DebugMode;
import com.privivio.sitaware.framework.configuration.internalapi.PerformanceLoggingController;

import java.lang.management.ManagementFactory;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.management.Attribute;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.jupiter.api.Test;

class ConfigurationServiceJseLoaderTest {

    @Test
    void publishesDebugModeAndPerformanceLoggingOverJmx() throws Exception {
        List<String> calls = new ArrayList<>();
        TestServiceRegistry registry = new TestServiceRegistry();
        registry.registerService((DebugMode) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {DebugMode.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    // A proxy that returns null for a method with a primitive return type throws a
                    // NullPointerException, so boolean methods get FALSE.
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }), DebugMode.class);
        registry.registerService(TestServiceRegistry.idleService(PerformanceLoggingController.class), PerformanceLoggingController.class);

        new ConfigurationServiceJseLoader().onStart(registry);

        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        ObjectName debugMode = new ObjectName(ConfigurationServiceJseLoader.JMX_DEBUG_MODE_NAME);
        ObjectName performanceLogging = new ObjectName(ConfigurationServiceJseLoader.JMX_PERFORMANCE_LOGGING_NAME);
        try {
            assertTrue(server.isRegistered(performanceLogging));
            // Setting Enabled to true must reach DebugMode as exactly one call, to enable.
            server.setAttribute(debugMode, new Attribute("Enabled", true));
            assertEquals(List.of("enable"), calls);
        } finally {
            server.unregisterMBean(debugMode);
            server.unregisterMBean(performanceLogging);
        }
    }

    /** A module stopped and started again, as on a bundle restart, binds the MBeans to its new services. */
    @Test
    void restartedModuleBindsTheMBeansToItsNewServices() throws Exception {
        List<String> oldCalls = new ArrayList<>();
        TestServiceRegistry oldRegistry = registry(oldCalls);
        ConfigurationServiceJseLoader oldLoader = new ConfigurationServiceJseLoader();
        oldLoader.onStart(oldRegistry);
        // The old loader is stopped before the new one starts, as on a bundle restart.
        oldLoader.onStop(oldRegistry);
        List<String> newCalls = new ArrayList<>();

        new ConfigurationServiceJseLoader().onStart(registry(newCalls));

        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        ObjectName debugMode = new ObjectName(ConfigurationServiceJseLoader.JMX_DEBUG_MODE_NAME);
        try {
            server.setAttribute(debugMode, new Attribute("Enabled", true));
            // The old DebugMode service must not receive the call, even though its loader
            // registered the MBean first.
            assertEquals(List.of(), oldCalls);
            assertEquals(List.of("enable"), newCalls);
        } finally {
            server.unregisterMBean(debugMode);
            server.unregisterMBean(new ObjectName(ConfigurationServiceJseLoader.JMX_PERFORMANCE_LOGGING_NAME));
        }
    }

    /**
     * Builds the same registry setup as the first test, recording DebugMode calls into the given
     * list.
     */
    private TestServiceRegistry registry(List<String> calls) {
        TestServiceRegistry registry = new TestServiceRegistry();
        registry.registerService((DebugMode) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {DebugMode.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }), DebugMode.class);
        registry.registerService(TestServiceRegistry.idleService(PerformanceLoggingController.class), PerformanceLoggingController.class);
        return registry;
    }
}
