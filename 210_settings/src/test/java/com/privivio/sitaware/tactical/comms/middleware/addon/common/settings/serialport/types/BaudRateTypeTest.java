package com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport.types;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BaudRateTypeTest {

    /** A port configured for 115200 baud is opened at 115200, and that rate converts back to its constant. */
    @Test
    void theConfiguredRateIsTheRateTheSerialPortOpensWith() {
        int jsscRate = BaudRateType.BAUDRATE_115200.convertToJssc();

        assertEquals(115200, jsscRate);
        assertEquals(BaudRateType.BAUDRATE_115200, BaudRateType.convertFromJssc(jsscRate));
    }
}
