/*
 * Turns the REST ExternalTrackDto into the v2 ExternalTrack model through one static method,
 * delegating id, mission and data-extension mapping to separate converters. The track is built
 * from the id, name and update time, and the remaining fields are copied with setters. Only after
 * that does it check that the converted id is present and that the position-mission set is
 * non-empty, so a bad DTO is rejected after conversion rather than before.
 */
package com.privivio.sitaware.tactical.comms.service.v3.fft.rest.server.internal.converters;

import static com.privivio.sitaware.framework.utility.validation.ArgumentValidation.assertNonEmpty;
import static com.privivio.sitaware.framework.utility.validation.ArgumentValidation.assertNotNull;

import com.privivio.sitaware.dataextensions.DataExtensionException;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrack;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.DataExtensionConverter;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.ExternalIdConverter;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.MissionIdConverter;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.ExternalTrackDto;

/**
 * Converter to convert between an ExternalTrackDto and an ExternalTrack.
 */
public class ExternalTrackConverter {

    /**
     * Private so that the class is used only through its static method.
     */
    private ExternalTrackConverter() {
    }

    /**
     * Convert ExternalTrackDto to ExternalTrack.
     *
     * @param dto the DTO to convert.
     * @return the converted ExternalTrack.
     * @throws DataExtensionException if the data extensions cannot be converted.
     */
    public static ExternalTrack externalTrackDtoToExternalTrack(ExternalTrackDto dto) throws DataExtensionException {
        // The update time is reduced to epoch milliseconds via an Instant, so 1970-01-01T00:00:01Z
        // gives 1000; a null time throws NullPointerException here, before any assertion runs.
        ExternalTrack externalTrack = new ExternalTrack(
                ExternalIdConverter.externalIdDtoToExternalId(dto.getId()),
                dto.getName(),
                dto.getTimeOfLastUpdate().toInstant().toEpochMilli());

        externalTrack.setPositionMissions(MissionIdConverter.getSetOfMissionId(dto.getPositionMissions()));
        externalTrack.setSymbolCode(dto.getSymbolCode());
        externalTrack.setSubSymbolCode(dto.getSubSymbolCode());
        externalTrack.setCustomAttributes(dto.getCustomAttributes());
        externalTrack.setCanExpire(dto.getCanExpire());
        // Runs after the plain setters and may throw DataExtensionException, which propagates to
        // the caller, and the partly filled track is never returned.
        DataExtensionConverter.setDataExtension(externalTrack, dto.getDataExtensions());

        // Checks the converted values rather than the DTO fields, so a DTO whose missions map to
        // an empty set also fails at the next check.
        assertNotNull("externalTrack id", externalTrack.getExternalId());
        assertNonEmpty("position missions",externalTrack.getPositionMissions());
        return externalTrack;
    }
}
