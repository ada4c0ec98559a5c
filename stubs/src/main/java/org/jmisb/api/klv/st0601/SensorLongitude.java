package org.jmisb.api.klv.st0601;

import java.nio.ByteBuffer;

/**
 * Stand-in for jMISB's ST 0601 sensor longitude (jMISB is not served by any registry): tag 14, a
 * signed 32-bit integer mapped onto -180..180 degrees.
 */
public class SensorLongitude implements IUasDatalinkValue {

    private final double degrees;

    public SensorLongitude(byte[] bytes) {
        this.degrees = ByteBuffer.wrap(bytes).getInt() * 180.0 / Integer.MAX_VALUE;
    }

    public double getDegrees() {
        return degrees;
    }

    @Override
    public String getDisplayableValue() {
        return String.format("%.6f\u00B0", degrees);
    }
}
