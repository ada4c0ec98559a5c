/*
 * Checks that IrisFormsProcessWrapper starts the forms server from a desktop home copied to a
 * temporary folder, and stops it again. The test copies the built server folder, links the built
 * lib folder and points the home system property at the copy. It then polls getAvailableTemplates
 * until the server answers and checks that a child process names the copy's lib folder. Last, it
 * stops the wrapper and polls until the server no longer answers.
 */
package com.privivio.sitaware.bm.structuredmessaging.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.structuredmessaging.internal.util.TemplateItem;
import com.privivio.sitaware.bm.structuredmessaging.internal.util.WebFormsUtil;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The activator starts IRIS Web Forms from the desktop home (there the launcher of its stand-in), here a copy moved
 * elsewhere, whose launcher runs the jars of its own home, and stops it.
 */
class IrisFormsProcessWrapperTest {

    @Test
    void startsAndStopsTheFormsServerOfAMovedDesktopHome(@TempDir Path home) throws Exception {
        Path built = Paths.get("target/desktop-home").toAbsolutePath();
        FileUtils.copyDirectory(built.resolve("iriswebforms-linux").toFile(), home.resolve("iriswebforms-linux").toFile());
        // The launcher must be executable for start to run it, so the bit is set on the copy.
        home.resolve("iriswebforms-linux/bin/IrisProxy").toFile().setExecutable(true);
        Files.createSymbolicLink(home.resolve("lib"), built.resolve("lib"));
        // Points the wrapper at the copy; the property is not reset after the test.
        System.setProperty("systematic.sitaware.home", home.toString());
        IrisFormsProcessWrapper iris = new IrisFormsProcessWrapper();
        iris.start();
        try {
            assertEquals(List.of(), templatesOnceServing(true));
            assertTrue(ProcessHandle.current().children().anyMatch(forms -> forms.info().commandLine().orElse("")
                    .contains(home.resolve("iriswebforms-linux/bin/../../lib") + "/*")));
        } finally {
            iris.stop();
        }
        assertNull(templatesOnceServing(false));
    }

    private static List<TemplateItem> templatesOnceServing(boolean serving) throws InterruptedException {
        List<TemplateItem> templates = null;
        // Up to 150 tries 100 ms apart (about 15 s), stopping once the result matches the wanted
        // state: a list when serving, null when down. The last result is returned either way.
        for (int i = 0; i < 150 && (templates != null) != serving; i++) {
            Thread.sleep(100);
            try {
                templates = WebFormsUtil.getInstance().getAvailableTemplates();
            } catch (IllegalStateException down) {
                // A failed request counts as the server being down.
                templates = null;
            }
        }
        return templates;
    }
}
