/*
 * Starts the system metric logger's module loader in a test registry, then waits for one metrics
 * line on the named logger. It also checks which arguments the loader passes to the performance
 * logging controller.
 */
package com.privivio.sitaware.framework.system.logger.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.privivio.sitaware.framework.TestServiceRegistry;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internalapi.PerformanceLoggingController;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class SystemMetricLoggerModuleLoaderTest {

    @Test
    void logsTheSystemMetricsToItsPerformanceLog() throws InterruptedException {
        // offer drops lines once ten are queued instead of blocking the thread that logs.
        BlockingQueue<String> lines = new ArrayBlockingQueue<>(10);
        Logger logger = Logger.getLogger(SystemMetricsLogger.getLoggerName());
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                lines.offer(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        logger.addHandler(handler);
        List<Object> registeredLogger = new CopyOnWriteArrayList<>();
        TestServiceRegistry registry = new TestServiceRegistry();
        SystemMetricLoggerModuleLoader loader = new SystemMetricLoggerModuleLoader();
        try {
            loader.onStart(registry);
            registry.registerService(TestServiceRegistry.idleService(ConfigurationService.class), ConfigurationService.class);
            registry.registerService((PerformanceLoggingController) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {PerformanceLoggingController.class}, (proxy, method, args) -> {
                        // Records the arguments of every call made on the controller, in call
                        // order.
                        registeredLogger.addAll(List.of(args));
                        return null;
                    }), PerformanceLoggingController.class);

            // Waits up to ten seconds for the first line, since it may be logged on another
            // thread.
            String line = lines.poll(10, TimeUnit.SECONDS);
            assertNotNull(line);
            // A metrics line is expected to hold 13 fields separated by a comma and a space.
            assertEquals(13, line.split(", ").length);
            assertEquals(List.of("System-Metric", SystemMetricsLogger.getLoggerName(), SystemMetricsLogger.FILE_NAME), registeredLogger);
        } finally {
            // The named logger is shared across the JVM, so the loader is stopped and the handler
            // removed even when an assertion fails.
            loader.onStop(registry);
            logger.removeHandler(handler);
        }
    }
}
