/*
 * Checks two paths through the application management module. A function key press posted over
 * REST is published on the function_keys topic as the function configured for that key, and the
 * minimize call reaches the application set on the service. Help opens the manual of the built
 * home without the service logging anything.
 */
package com.privivio.sitaware.mobile.desktop.framework.applicationmanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationUpdate;
import com.privivio.sitaware.mobile.desktop.application.installer.PathResolver;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ApplicationManagementActivatorTest {

    @TempDir
    Path home;

    @Test
    void aPressedFunctionKeyIsPublishedAsItsConfiguredFunctionAndTheWindowMinimizes() throws Exception {
        // Indexed settings: a count of 2, then F2 bound to centerOnMe and F5 bound to zoomIn, so
        // pressing F5 must publish zoomIn.
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "shortcuts=2\nshortcuts.0.function=centerOnMe\n"
                + "shortcuts.0.key=F2\nshortcuts.1.function=zoomIn\nshortcuts.1.key=F5\n", new ApplicationManagementActivator())) {
            BlockingQueue<Object> published = new LinkedBlockingQueue<>();
            // Subscribed before the press so the publication cannot be missed.
            platform.service(NotificationService.class).subscribe("function_keys", (NotificationUpdate<?> n) -> published.add(n.getData()));
            BlockingQueue<String> window = new LinkedBlockingQueue<>();
            // The application given here only queues "minimized" when it is called.
            platform.service(ApplicationManagementService.class).setApplication(() -> window.add("minimized"));

            platform.call("POST", "/api/function-keys/press", "F5");
            // The published data pairs the configured function with the key pressed.
            assertEquals(Pair.of("zoomIn", "F5"), published.poll(10, TimeUnit.SECONDS));
            platform.call("PUT", "/api/application-management/minimize", null);
            assertEquals("minimized", window.poll(10, TimeUnit.SECONDS));
        }
    }

    @Test
    void helpOpensTheManualThatTheHomeShips() throws Exception {
        // the doc folder as the client's start resolves it from the home's storage path (var)
        System.setProperty("systematic.sitaware.home", Paths.get(System.getProperty("stc.home", "target/stc-home")).toAbsolutePath().toString());
        // Resolves the storage-related system properties, the doc folder among them, from the
        // home's var folder.
        PathResolver.initSystemProperties(Paths.get(System.getProperty("systematic.sitaware.home"), "var").toString());
        BlockingQueue<String> errors = new LinkedBlockingQueue<>();
        // Listens on the java.util.logging logger named after the service class; every record's
        // message is queued, whatever its level.
        Logger logger = Logger.getLogger(ApplicationManagementServiceImpl.class.getName());
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                errors.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        logger.addHandler(handler);
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "", new ApplicationManagementActivator())) {
            assertEquals(204, platform.call("PUT", "/api/application-management/help", null).statusCode());
            // An empty list means the service logged nothing while opening the manual.
            assertEquals(List.of(), List.copyOf(errors));
        } finally {
            // Removed in finally so the handler does not outlive this test in the shared logger.
            logger.removeHandler(handler);
            // Cleared so other tests in this JVM do not resolve the doc folder from this home.
            System.clearProperty("systematic.sitaware.home.doc");
        }
    }
}
