/*
 * Writes each Long DCS object id as a fixed eight-byte big-endian long and reads it back the same
 * way.
 */
package com.privivio.sitaware.tactical.comms.service.ccm.provider.lib;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes and reads long DCS object ids.
 */
public class LongIdEncoder implements DcsTransmissionPersistence.IdEncoder<Long> {

    @Override
    public void write(DataOutputStream out, Long id) throws IOException {
        // A null id unboxes and throws NullPointerException.
        out.writeLong(id);
    }

    @Override
    public Long read(DataInputStream in) throws IOException {
        return in.readLong();
    }
}
