package com.privivio.sitaware.tactical.comms.drivers.nmeaadapter.a;

import com.privivio.sitaware.service.integration.support.lib.serialport.DataConsumer;

import java.nio.charset.Charset;

/**
 * Class to check if a port is probably a NMEA port This is done by checking if
 * a GPS defined NMEA sentence can be received on this port.
 *
 */
class GpsPrefixConsumer implements DataConsumer {

    final NmeaPortWrapper wrapper;

    private GpsPrefixConsumer(final NmeaPortWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void consume(final byte[] input) {
        // Each chunk is checked on its own, so a "$GP" split across two reads does not count.
        if (containsGpsPrefix(input)) {
            wrapper.dataReceived.release();
        }
    }

    private boolean containsGpsPrefix(final byte[] bytes) {

        if (bytes != null && bytes.length > 0) {

            String data = new String(bytes, 0, bytes.length, Charset.forName("ASCII"));
            // Upper-casing lets a lower-case "$gp" match as well.
            data = data.toUpperCase();
            if (data.contains("$GP")) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param wrapper NMEA port wrapper
     * @param tag a dummy parameter to control constructor access
     */
    GpsPrefixConsumer(final NmeaPortWrapper wrapper, final ConstructorAccessTag tag) {
        this(wrapper);
    }
}
