/*
 * Starts the host information loader with License and TrackService stubs and the addon activator.
 * It then checks two things: build information from the home's var folder must be served over
 * HTTP, and the connected-platform status item must be reported as text.
 */
package com.privivio.sitaware.mobile.common.services.hostinformation.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.framework.extension.internal.AddonServiceActivator;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItemType;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider2;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HostInformationLoaderTest {

    @TempDir
    Path home;

    @Test
    void servesTheBuildInformationOfTheHome() throws Exception {
        // Creates var under the temporary home, the folder the build-info file is written into.
        Files.createDirectories(home.resolve("var"));
        // Written as ISO-8859-1, the standard encoding of properties files.
        Files.write(home.resolve("var/build-info.properties"),
                "application.display.version=3.4-HF2\nbuild.number=1207\nvcs.revision=4c9caaf\n".getBytes(StandardCharsets.ISO_8859_1));
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "",
                ClientTestPlatform.provide(service(License.class), License.class),
                ClientTestPlatform.provide(service(TrackService.class), TrackService.class),
                new AddonServiceActivator(), new HostInformationLoader())) {
            // The display version comes back as a JSON string, quotes included.
            assertEquals("\"3.4-HF2\"", platform.call("GET", "/api/host/display-version", null).body());
            String build = platform.call("GET", "/api/host/build-info", null).body();
            assertTrue(build.contains("\"buildNumber\":\"1207\"") && build.contains("\"vcsRevision\":\"4c9caaf\""), build);
        }
    }

    @Test
    void listsTheConnectedPlatformAsText() throws Exception {
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "",
                ClientTestPlatform.provide(service(License.class), License.class),
                ClientTestPlatform.provide(service(TrackService.class), TrackService.class),
                new AddonServiceActivator(), new HostInformationLoader())) {
            // Picks the first item whose display name starts with the given text. get() throws if
            // there is no such item, which fails the test.
            SystemStatusItem<?> platformItem = platform.service(SystemStatusProvider2.class).getStatusItems("en").stream()
                    .filter(item -> item.getDisplayName().startsWith("Connected to Platform")).findFirst().get();
            // With both stubs answering only false or null, the item must read Not Connected and
            // be of type STRING.
            assertEquals("Not Connected", platformItem.getValue());
            assertEquals(SystemStatusItemType.STRING, platformItem.getType());
        }
    }

    private static <T> T service(Class<T> type) {
        // Proxy that answers false for every boolean-returning method and null for all others.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> boolean.class.equals(method.getReturnType()) ? false : null));
    }
}
