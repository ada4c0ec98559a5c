/*
 * Starts a test platform with only the browser storage loader and posts a JSON document. It then
 * checks that document twice: byte for byte in var/browser/storage/storage.json under the home,
 * and as the body of a later GET.
 */
package com.privivio.sitaware.mobile.common.services.browserstorage.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.mobile.ClientTestPlatform;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BrowserStorageModuleLoaderTest {

    @TempDir
    Path home;

    @Test
    void theWebUisStorageIsKeptInTheHomeAndReadBack() throws Exception {
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "", new BrowserStorageModuleLoader())) {
            // Integer division by 100 accepts any 2xx status, for example 200 and 204 both give 2.
            assertEquals(2, platform.call("POST", "/api/browserstorage/", "{\"theme\":\"night\"}").statusCode() / 100);
            assertEquals("{\"theme\":\"night\"}", new String(Files.readAllBytes(home.resolve("var/browser/storage/storage.json")),
                    StandardCharsets.UTF_8));
            assertEquals("{\"theme\":\"night\"}", platform.call("GET", "/api/browserstorage/", null).body());
        }
    }
}
