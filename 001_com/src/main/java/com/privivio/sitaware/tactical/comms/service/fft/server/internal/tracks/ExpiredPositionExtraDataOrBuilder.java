/*
 * Read view of a past position record: its time, latitude and longitude, plus an isSet flag.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks;

public interface ExpiredPositionExtraDataOrBuilder extends
        com.google.protobuf.MessageOrBuilder {

    long getTimeOfPosition();

    double getLatitude();

    double getLongitude();

    boolean getIsSet();
}
