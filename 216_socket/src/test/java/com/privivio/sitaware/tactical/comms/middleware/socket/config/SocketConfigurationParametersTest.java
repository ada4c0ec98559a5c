/*
 * Tests that SocketConfigurationParameters keeps one item per key, and that an
 * IntegerConfigurableItem enforces its range and format when set from text.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.privivio.sitaware.framework.utility.util.StringResourceManager;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class SocketConfigurationParametersTest {

    @Test
    void itemsAreKeptByKeyAndCheckedOnChange() {
        IntegerConfigurableItem port = new IntegerConfigurableItem("port", ConfigurableItemType2.PORT, true, true,
                (StringResourceManager) null, false, 0, 65535, 24440);
        // Both items use the key "port"; the expected "24450" shows that the later
        // AnyConfigurableItem replaces the integer item.
        SocketConfigurationParameters parameters = new SocketConfigurationParameters("LAN", true, 60, false,
                Arrays.asList(port, new AnyConfigurableItem("port", "24450")));

        assertEquals("24450", parameters.getConfigurableItem("port").getValue());
        // Puts the integer item back under "port".
        parameters.setConfigurationItem(port);
        // 65536 is one above the upper bound of 65535.
        assertThrows(IllegalArgumentException.class, () -> port.setStringValue("65536"));
        // A leading space makes the text invalid even though 80 is in range.
        assertFalse(port.isValidStringValue(" 80"));
        port.setStringValue("24460");
        // The change made through port is expected to show through parameters, now as the integer
        // 24460 instead of text.
        assertEquals(24460, parameters.getConfigurableItem("port").getValue());
    }
}
