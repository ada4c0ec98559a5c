/*
 * Starts a test platform with only the command layer activator under a temporary home. It then
 * checks over the REST API that posting a layer writes the own layer file and that the listing
 * afterwards contains that layer with an id.
 */
package com.privivio.sitaware.mobile.common.services.commandlayerclientservice.internal;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.mobile.ClientTestPlatform;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandLayerClientActivatorTest {

    @TempDir
    Path home;

    @Test
    void theOwnCommandLayerIsSavedAsAFileAndListedWithTheOthers() throws Exception {
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "", new CommandLayerClientActivator())) {
            // The posted layer carries no id, and the later check for an "id" field in the listing
            // relies on one being assigned on save.
            platform.call("POST", "/api/command-layers/", "{\"name\":\"Phase line Amber\",\"classification\":\"Unclassified\","
                    + "\"lastModified\":1714557600000,\"callSign\":\"ALPHA-1\",\"symbols\":[]}");

            // The expected path places the CommandLayers user-data folder under var/ of the
            // temporary home.
            assertTrue(Files.isRegularFile(home.resolve("var/CommandLayers/OwnCommandLayer.xml")));
            String layers = platform.call("GET", "/api/command-layers/", null).body();
            // The whole listing body is passed as the failure message, so a failed check shows
            // what was returned.
            assertTrue(layers.contains("\"name\":\"Phase line Amber\"") && layers.contains("\"id\":\"")
                    && layers.contains("\"classification\":\"Unclassified\""), layers);
        }
    }
}
