/*
 * Lays out help files under var/docs in an en folder and a da folder of a temporary home, starts a
 * test platform with the help manual loader and the help service loader, and asks the help files
 * endpoint for English. The check expects the PDF in the en folder, and neither the executable
 * beside it nor the file from the da folder.
 */
package com.privivio.sitaware.mobile.common.service.helpservice;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.desktop.framework.manualdesktopservice.HelpManualDesktopLoader;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HelpServiceLoaderTest {

    @TempDir
    Path home;

    @Test
    void listsTheHelpFilesOfTheLanguageWhoseTypesAreAllowed() throws Exception {
        Path docs = Files.createDirectories(home.resolve("var/docs/en"));
        // The one-byte contents are never checked, because the assertion looks only at names.
        Files.write(docs.resolve("manual.pdf"), new byte[] {'%'});
        Files.write(docs.resolve("setup.exe"), new byte[] {'M'});
        Files.write(Files.createDirectories(home.resolve("var/docs/da")).resolve("vejledning.pdf"), new byte[] {'%'});
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "", new HelpManualDesktopLoader(), new HelpServiceLoader())) {
            String files = platform.call("GET", "/api/help/files?language=en", null).body();
            // The body is passed as the failure message, so a failed check prints the whole
            // listing.
            assertTrue(files.contains("\"name\":\"manual.pdf\"") && !files.contains("setup.exe") && !files.contains("vejledning"), files);
        }
    }
}
