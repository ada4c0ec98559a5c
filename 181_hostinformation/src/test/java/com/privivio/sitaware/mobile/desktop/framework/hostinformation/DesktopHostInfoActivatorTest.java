/*
 * Starts the client with only the desktop host information module and checks that
 * /api/extended-host/properties returns the JVM's os.name and java.version as exact JSON string
 * pairs.
 */
package com.privivio.sitaware.mobile.desktop.framework.hostinformation;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.mobile.ClientTestPlatform;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DesktopHostInfoActivatorTest {

    @TempDir
    Path home;

    @Test
    void servesTheHostsOperatingSystemAndJava() throws Exception {
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "", new DesktopHostInfoActivator())) {
            String properties = platform.call("GET", "/api/extended-host/properties", null).body();
            assertTrue(properties.contains("\"os.name\":\"" + System.getProperty("os.name") + "\"")
                    && properties.contains("\"java.version\":\"" + System.getProperty("java.version") + "\""), properties);
        }
    }
}
