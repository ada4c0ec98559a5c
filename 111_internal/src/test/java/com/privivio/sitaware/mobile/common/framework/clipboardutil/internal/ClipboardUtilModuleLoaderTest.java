/*
 * Starts a test platform with the clipboard module loader and a provider, registered as
 * ClipboardProvider, that always returns one fixed text. It then checks that the clipboard
 * endpoint serves exactly that text.
 */
package com.privivio.sitaware.mobile.common.framework.clipboardutil.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.framework.clipboardutil.internal.provider.ClipboardProvider;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClipboardUtilModuleLoaderTest {

    @TempDir
    Path home;

    @Test
    void servesTheTextOfTheClipboardProviderThePlatformRegisters() throws Exception {
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "", new ClipboardUtilModuleLoader(),
                ClientTestPlatform.provide(() -> "32U NB 12345 67890", ClipboardProvider.class))) {
            // The expected body is the provider's text wrapped in double quotes: the endpoint
            // returns the string as a JSON string literal.
            assertEquals("\"32U NB 12345 67890\"", platform.call("GET", "/api/clipboard/string", null).body());
        }
    }
}
