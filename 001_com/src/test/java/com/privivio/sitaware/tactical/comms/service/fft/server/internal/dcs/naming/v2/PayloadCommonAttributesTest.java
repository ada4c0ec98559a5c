package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/**
 * A payload's data extensions are read back by their key as they were set.
 */
class PayloadCommonAttributesTest {

    @Test
    void aDataExtensionIsReadBackByItsKey() {
        TrackPayload payload = new TrackPayload();
        payload.setDataExtension((short) 6, new byte[]{1, 2});

        assertArrayEquals(new byte[]{1, 2}, payload.getDataExtension((short) 6));
        assertNull(payload.getDataExtension((short) 7));
    }
}
