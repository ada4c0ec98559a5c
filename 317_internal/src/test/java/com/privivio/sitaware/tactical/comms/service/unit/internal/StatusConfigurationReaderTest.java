/*
 * Checks that the status configuration shipped in the home's etc folder is read by
 * StatusConfigurationReader into its status items. The reader is built over a proxy configuration
 * service and a null second argument, so the test exercises parsing alone, and it asserts the item
 * count, the first label text and the value type of the second item.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.admin.unit.StatusConfiguration;
import com.privivio.sitaware.framework.configuration.ConfigurationService;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/**
 * The status configuration that the STC home ships is valid against StatusConfiguration.xsd and read as its items.
 */
class StatusConfigurationReaderTest {

    @Test
    void theShippedStatusConfigurationIsReadAgainstItsSchema() throws Exception {
        // A JDK dynamic proxy stands in for the configuration service: every method call on it
        // returns null.
        ConfigurationService configuration = (ConfigurationService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ConfigurationService.class}, (proxy, method, args) -> null);
        // The path is relative, so it resolves against the working directory of the test run, and
        // the stream is closed by try-with-resources even when an assertion fails.
        try (InputStream in = Files.newInputStream(Paths.get("317_internal/src/main/home/etc/StatusConfiguration.xml"))) {
            StatusConfiguration statusConfiguration = new StatusConfigurationReader(configuration, null).parseStatusConfiguration(in);
            assertEquals(3, statusConfiguration.getStatusItem().size());
            assertEquals("Readiness", statusConfiguration.getStatusItem().get(0).getLabel().get(0).getText());
            // The second item, at index 1, must have value type 1 as a long.
            assertEquals(1L, statusConfiguration.getStatusItem().get(1).getValueType());
        }
    }
}
