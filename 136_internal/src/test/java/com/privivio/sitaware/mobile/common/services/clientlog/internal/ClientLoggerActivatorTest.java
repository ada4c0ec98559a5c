/*
 * Checks that a log message posted by the web UI to /api/log/ reaches the java.util.logging logger
 * named after ClientLogServiceImpl, at the level the message names. A capturing handler is
 * attached before the platform starts and detached in the finally block. The single captured
 * record's level and text are then compared.
 */
package com.privivio.sitaware.mobile.common.services.clientlog.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.mobile.ClientTestPlatform;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientLoggerActivatorTest {

    @TempDir
    Path home;

    @Test
    void theWebUisMessagesAreWrittenToTheClientsLogAtTheirLevel() throws Exception {
        List<LogRecord> logged = new ArrayList<>();
        Logger log = Logger.getLogger(ClientLogServiceImpl.class.getName());
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        log.addHandler(handler);
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "", new ClientLoggerActivator())) {
            platform.call("POST", "/api/log/", "{\"id\":\"map-7\",\"level\":\"warning\",\"message\":\"tile missing\"}");
            assertEquals(1, logged.size());
            assertEquals(Level.WARNING, logged.get(0).getLevel());
            assertEquals("Client warning with ID: map-7 Log: tile missing", logged.get(0).getMessage());
        } finally {
            // Loggers are shared by name across the JVM, so the handler is removed even when an
            // assertion fails; otherwise it would keep collecting records in later tests.
            log.removeHandler(handler);
        }
    }
}
