/*
 * Read view of a message carrying only an opaque block of track bytes.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks;

public interface TrackExtraDataOrBuilder extends
        com.google.protobuf.MessageOrBuilder {

    com.google.protobuf.ByteString getTrackExtraData();
}
