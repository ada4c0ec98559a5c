/*
 * Per-batch bases and offset widths that DeltaEncoder computes, writes and reads.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.bits;

public class DeltaHeader {
    long timeBase;
    int timeDeltaBits;
    int latitudeBase;
    int latitudeDeltaBits;
    int longitudeBase;
    int longitudeDeltaBits;
}
