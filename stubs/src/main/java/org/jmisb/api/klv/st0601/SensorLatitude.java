package org.jmisb.api.klv.st0601;

import java.nio.ByteBuffer;

/**
 * Stand-in for jMISB's ST 0601 sensor latitude (jMISB is not served by any registry): tag 13, a
 * signed 32-bit integer mapped onto -90..90 degrees.
 */
public class SensorLatitude implements IUasDatalinkValue {

    private final double degrees;

    public SensorLatitude(byte[] bytes) {
        this.degrees = ByteBuffer.wrap(bytes).getInt() * 90.0 / Integer.MAX_VALUE;
    }

    public double getDegrees() {
        return degrees;
    }

    @Override
    public String getDisplayableValue() {
        return String.format("%.6f\u00B0", degrees);
    }
}
