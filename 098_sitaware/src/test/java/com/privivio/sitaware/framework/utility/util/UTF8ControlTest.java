/*
 * Checks that bundles loaded through UTF8Control decode non-ASCII text and fall back to the base
 * bundle for missing keys.
 */
package com.privivio.sitaware.framework.utility.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

class UTF8ControlTest {

    @Test
    void readsUtf8BundlesWithLocaleFallback() {
        ResourceBundle danish = ResourceBundle.getBundle("utf8control/Messages", new Locale("da"), new UTF8Control());
        // The ø characters come out right only if the Danish file is decoded as UTF-8.
        assertEquals("Størrelse på ø", danish.getString("Size"));
        // A key missing from the Danish file is found in its parent, the base bundle.
        assertEquals("Only in base", danish.getString("Base"));
        ResourceBundle german = ResourceBundle.getBundle("utf8control/Messages", Locale.GERMAN, new UTF8Control());
        assertEquals("Größe", german.getString("Size"));
    }
}
