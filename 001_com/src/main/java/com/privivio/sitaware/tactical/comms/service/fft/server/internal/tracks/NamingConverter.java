package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks;

import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v1.NamingDcsObject;

/**
 * Converts between {@link NamingDcsObject} (the DCS representation of the FFT
 * object) and the internal object {@link NamingDcsObjectSet}. The use case for
 * this type of converter is to allow the consumer to convert domain objects to
 * and from DCS payloads. Implementations may be used by classes
 * producing/consuming FftV1 DCS payloads.
 *
 */
public interface NamingConverter {

    /**
     * Converts a {@link NamingDcsObjectSet} to
     * {@link NamingDcsObject}.
     *
     * @param object set of DCS objects that represent the content of a single
     * track
     * @return an object ready for DCS transport
     */
    public NamingDcsObject toNamingDcsObject(NamingDcsObjectSet object);

    /**
     * Converts a {@link NamingDcsObject} to a
     * {@link NamingDcsObjectSet}
     *
     * @param object the DCS object received from the protocol stack
     * @return A group of DCS objects representing the content of a track
     */
    public NamingDcsObjectSet toNamingDcsObjectSet(NamingDcsObject object);
}
