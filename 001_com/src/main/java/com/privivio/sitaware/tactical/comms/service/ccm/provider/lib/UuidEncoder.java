/*
 * Stores a UUID id in sixteen bytes, as its two 64-bit halves one after the other.
 */
package com.privivio.sitaware.tactical.comms.service.ccm.provider.lib;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Writes and reads UUID DCS object ids.
 */
public class UuidEncoder implements DcsTransmissionPersistence.IdEncoder<UUID> {

    @Override
    public void write(DataOutputStream out, UUID id) throws IOException {
        out.writeLong(id.getMostSignificantBits());
        out.writeLong(id.getLeastSignificantBits());
    }

    @Override
    public UUID read(DataInputStream in) throws IOException {
        // Java evaluates arguments left to right, so the half written first is read first, as the
        // most significant bits.
        return new UUID(in.readLong(), in.readLong());
    }
}
