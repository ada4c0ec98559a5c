/*
 * Copies the classifications XML file into a temporary home, then starts a test platform with the
 * classification module loader and the classification service module loader. It calls the
 * classifications endpoint and checks the body. The platform is closed by try-with-resources when
 * the check ends.
 */
package com.privivio.sitaware.mobile.common.framework.classification;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.classification.internal.ClassificationModuleLoader;
import com.privivio.sitaware.mobile.ClientTestPlatform;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClassificationServiceModuleLoaderTest {

    @TempDir
    Path home;

    @Test
    void servesTheClassificationsOfTheHome() throws Exception {
        Files.createDirectories(home.resolve("var"));
        // The source path is relative, so Paths.get resolves it against the working directory of
        // the test process, and the copy only works when run from the directory that holds
        // 076_classification.
        Files.copy(Paths.get("076_classification/src/main/home/etc/Classifications.xml"), home.resolve("var/Classifications.xml"));
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "",
                new ClassificationModuleLoader(), new ClassificationServiceModuleLoader())) {
            String classifications = platform.call("GET", "/api/classification/classifications", null).body();
            // The check compares where each name first occurs in the body. The body is passed as
            // the failure message, so a failing run shows what was served.
            assertTrue(classifications.indexOf("Unclassified") < classifications.indexOf("Secret")
                    && classifications.contains("#FF0000"), classifications);
        }
    }
}
