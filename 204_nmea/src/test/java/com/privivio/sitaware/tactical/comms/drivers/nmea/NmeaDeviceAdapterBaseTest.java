/*
 * Feeds sentences to an anonymous subclass with no device accuracy and checks status, position,
 * speed and time accuracy after each step.
 */
package com.privivio.sitaware.tactical.comms.drivers.nmea;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.privivio.sitaware.tactical.comms.service.position.adapter.DeviceStatus;

import org.junit.jupiter.api.Test;

class NmeaDeviceAdapterBaseTest {

    private final NmeaDeviceAdapterBase adapter = new NmeaDeviceAdapterBase() {
    };

    @Test
    void sentencesWithAWrongChecksumOrOfOtherTypesAreIgnoredAndAVoidFixMeansNoFix() {
        // Identical to the valid sentence below except for its checksum 6B, so parse rejects it.
        adapter.consumeSentence("$GPRMC,123519,A,4807.038,N,01131.000,E,022.4,084.4,230394,003.1,W*6B");
        // GGA has no factory, so this sentence changes nothing either.
        adapter.consumeSentence("$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47");
        assertEquals(DeviceStatus.NO_CONNECTION_TO_DEVICE, adapter.getDeviceStatus());
        assertNull(adapter.getPosition());
        assertEquals(Long.MAX_VALUE, adapter.getAccuracy());

        adapter.consumeSentence("$GPRMC,123519,A,4807.038,N,01131.000,E,022.4,084.4,230394,003.1,W*6A");
        assertEquals(DeviceStatus.FIXAVAILABLE, adapter.getDeviceStatus());
        // 022.4 knots converted to km/h, about 41.48.
        assertEquals(22.4f * 1.852f, adapter.getSpeed(), 1e-3);

        // Status V is not ACTIVE, which sets NOFIX.
        adapter.consumeSentence("$GPRMC,123520,V,,,,,,,230394,,*39");
        assertEquals(DeviceStatus.NOFIX, adapter.getDeviceStatus());
    }
}
