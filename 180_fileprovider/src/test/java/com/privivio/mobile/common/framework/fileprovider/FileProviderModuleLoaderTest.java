/*
 * Starts the file provider module with the desktop providers, with the user's home in a temporary
 * folder. It then checks through the web API the provider list, the image listing and its count,
 * and the 404 for an unknown provider id.
 */
package com.privivio.mobile.common.framework.fileprovider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.desktop.framework.fileprovider.FileProviderDesktopModuleLoader;

import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileProviderModuleLoaderTest {

    @TempDir
    Path home;

    @Test
    void servesTheImagesOfTheDesktopProviderAndRefusesUnknownProviders() throws Exception {
        String userHome = System.getProperty("user.home");
        // The desktop image provider reads the Pictures folder of this home, so the test controls
        // exactly which files it sees.
        System.setProperty("user.home", home.toString());
        Files.createDirectories(home.resolve("Pictures"));
        // The content is not a real image; only the .png name distinguishes it from notes.txt.
        Files.write(home.resolve("Pictures/photo.png"), new byte[] {1, 2, 3});
        Files.write(home.resolve("Pictures/notes.txt"), new byte[] {4});
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "",
                new FileProviderModuleLoader(), new FileProviderDesktopModuleLoader())) {
            String providers = platform.call("GET", "/api/file-provider/providers", null).body();
            // Quoted, so each id must appear as a whole JSON string and not as part of another
            // value.
            assertTrue(providers.contains("\"IMAGE\"") && providers.contains("\"VARIOUS_FILE\""), providers);

            HttpResponse<String> files = platform.call("GET", "/api/file-provider/IMAGE/files?offset=0&limit=10", null);
            assertEquals(200, files.statusCode());
            assertTrue(files.body().contains("\"fileName\":\"photo.png\""), files.body());
            assertTrue(!files.body().contains("notes.txt"), files.body());
            // The total counts only photo.png, because the text file is not offered as an image.
            assertEquals("1", platform.call("GET", "/api/file-provider/IMAGE/total", null).body());

            // FileProviderServiceImpl throws NotFoundException for an id that no provider
            // registered, and the web server answers it with 404.
            assertEquals(404, platform.call("GET", "/api/file-provider/NONE/total", null).statusCode());
        } finally {
            System.setProperty("user.home", userHome);
        }
    }
}
