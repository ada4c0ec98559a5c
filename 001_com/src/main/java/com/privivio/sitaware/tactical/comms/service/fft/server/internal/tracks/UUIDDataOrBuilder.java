/*
 * Read view of an identifier held as a string that can also be read as UTF-8 bytes.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks;

public interface UUIDDataOrBuilder extends
        com.google.protobuf.MessageOrBuilder {

    String getValue();

    com.google.protobuf.ByteString
    getValueBytes();
}
