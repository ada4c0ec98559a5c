/*
 * Builds a domain ExternalTrack from the REST DTO. The id, name and update time go into the
 * constructor. Mission ids, symbol codes, custom attributes, the expiry flag and data extensions
 * are then set on the new track. The external id and mission set pass through ExternalIdConverter
 * and MissionIdConverter.
 */
package com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.converters;

import com.privivio.sitaware.dataextensions.DataExtensionException;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrack;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.ExternalTrackDto;

public class ExternalTrackConverter{

    private ExternalTrackConverter() {
    }

    /**
     * Converts ExternalTrackDto to a ExternalTrack
     *
     * @param externalTrackDto the dto for the external track
     * @return ExternalTrack
     * @throws DataExtensionException the data extension exception
     */
    public static ExternalTrack externalTrackDtoToExternalTrack(ExternalTrackDto externalTrackDto) throws DataExtensionException {
        // toInstant drops the offset, so one moment sent at +02:00 or at UTC gives the same epoch
        // milliseconds.
        ExternalTrack externalTrack = new ExternalTrack(ExternalIdConverter.externalIdDtoToExternalId(externalTrackDto.getId()),
                externalTrackDto.getName(), externalTrackDto.getTimeOfLastUpdate().toInstant().toEpochMilli());
        // A null mission collection passes through as null.
        externalTrack.setPositionMissions(MissionIdConverter.getSetOfMissionId(externalTrackDto.getPositionMissions()));
        externalTrack.setSymbolCode(externalTrackDto.getSymbolCode());
        externalTrack.setSubSymbolCode(externalTrackDto.getSubSymbolCode());
        externalTrack.setCustomAttributes(externalTrackDto.getCustomAttributes());
        externalTrack.setCanExpire(externalTrackDto.getCanExpire());
        // Done last; if it throws DataExtensionException, the partly built track is discarded
        // because nothing is returned.
        DataExtensionConverter.setDataExtension(externalTrack, externalTrackDto.getDataExtensions());

        return externalTrack;
    }
}
