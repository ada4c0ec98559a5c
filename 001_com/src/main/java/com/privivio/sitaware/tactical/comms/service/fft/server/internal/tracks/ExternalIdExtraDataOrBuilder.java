/*
 * Read view of an external identifier entry: a system type string with its UTF-8 byte form, plus
 * raw id bytes and extra bytes.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks;

public interface ExternalIdExtraDataOrBuilder extends
        com.google.protobuf.MessageOrBuilder {

    String getSystemType();

    com.google.protobuf.ByteString
    getSystemTypeBytes();

    com.google.protobuf.ByteString getId();

    com.google.protobuf.ByteString getExtraData();
}
