/*
 * Tests a client platform started with the Win32 service loader, the on-screen keyboard activator
 * and the host-information activator while the keyboard's licence file is absent. It checks three
 * things: no keyboard controller service is registered, the keyboard's REST route answers 404, and
 * the host-information route still answers 200.
 */
package com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.privivio.sitaware.framework.win32.internal.Win32ServiceModuleLoader;
import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.desktop.framework.hostinformation.DesktopHostInfoActivator;
import com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal.OnScreenKeyboardController;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DesktopOnScreenKeyboardActivatorTest {

    @TempDir
    Path home;

    /**
     * The keyboard component's licence (resources/osk-license.properties) is not shipped: the module
     * fails to start as its code has it, and the modules after it start.
     */
    @Test
    void withoutTheKeyboardsLicenceTheKeyboardIsNotOfferedAndTheClientGoesOn() throws Exception {
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "", new Win32ServiceModuleLoader(),
                new DesktopOnScreenKeyboardActivator(), new DesktopHostInfoActivator())) {
            assertNull(platform.service(OnScreenKeyboardController.class));
            assertEquals(404, platform.call("PUT", "/api/on-screen-keyboard/show", null).statusCode());
            // The host-information activator is listed after the keyboard activator, so this 200
            // shows that startup carried on past the module that failed.
            assertEquals(200, platform.call("GET", "/api/extended-host/properties", null).statusCode());
        }
    }
}
