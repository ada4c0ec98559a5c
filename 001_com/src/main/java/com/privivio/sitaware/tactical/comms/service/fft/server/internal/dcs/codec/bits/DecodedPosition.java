/*
 * Immutable result of DeltaEncoder.decodeDelta: a time converted back from fragments, plus
 * latitude and longitude in degrees.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.bits;

public class DecodedPosition {
    public final long time;
    public final double latitude;
    public final double longitude;

    public DecodedPosition(long time, double latitude, double longitude) {
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
