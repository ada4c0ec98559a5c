package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks;

import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.c.TrackUserLookup;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v1.NamingDcsObject;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.IdMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point for conversion between {@link NamingDcsObjectSet} and
 * {@link NamingDcsObject}.
 *
 */
public class NamingDcsSender implements NamingConverter {

    private static final Logger logger = LoggerFactory.getLogger(NamingDcsSender.class);

    /**
     * Converter for track data
     *
     */
    private final TrackConverter trackConverter;
    /**
     * Converter for user data
     *
     */
    private final UserConverter userConverter;

    /**
     * Constructs the converter
     *
     * @param qos desired qos
     * @param idMapper id mapper used by the user converter
     * @param trackToUserMap track to user map used by the user converter
     */
    public NamingDcsSender(int qos, IdMapper idMapper, TrackUserLookup trackToUserMap) {
        // qos only affects the track converter; the id mapper and lookup only affect the user
        // converter.
        this.trackConverter = new TrackConverter(qos);
        this.userConverter = new UserConverter(idMapper, trackToUserMap);
    }

    @Override
    public NamingDcsObject toNamingDcsObject(NamingDcsObjectSet track) {

        // The guard avoids building the string when debug is off. A null argument fails here only
        // with debug on, otherwise in the converter.
        if (logger.isDebugEnabled()) {
            logger.debug(String.format("Naming V2 object to convert: %s", track.toString()));
        }
        // The set-to-object direction goes through the track converter.
        return trackConverter.convert(track);
    }

    @Override
    public NamingDcsObjectSet toNamingDcsObjectSet(NamingDcsObject namingDcsObject) {

        if (logger.isDebugEnabled()) {
            logger.debug(String.format("Naming V1 object to convert: %s", namingDcsObject.toString()));
        }
        // The object-to-set direction goes through the user converter.
        return userConverter.convert(namingDcsObject);
    }
}
