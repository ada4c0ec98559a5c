/*
 * Static helpers that map the client's external track model (ids, tracks, positions and data
 * extensions) into the v3 FFT REST dtos. Track conversion reuses the id and extension helpers here
 * and hands mission ids and single extensions to StcTrackConverterUtil. Times held as epoch
 * milliseconds become UTC OffsetDateTime values.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3;

import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.DataExtensionDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.ExternalIdDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.ExternalTrackDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3.model.ExternalTrackPositionDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrack;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrackPosition;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class StcExternalTrackConverterUtil {
    /**
     * Private so no instances are made; only the static methods are used.
     */
    private StcExternalTrackConverterUtil() {	}

    /**
     * Convert external ID to external ID dto
     * @param externalId the ID to convert
     * @return the converted dto
     */
    static ExternalIdDto convertExternalIdToExternalIdDto(ExternalId externalId) {
        ExternalIdDto externalIdDto = new ExternalIdDto();
        externalIdDto.setExternalSystemType(externalId.getExternalSystemType());
        externalIdDto.setIdValue(externalId.getIdValue());
        return externalIdDto;
    }

    /**
     * Converts a Map of extensions to a list of data extension dtos
     * @param dataExtensions the extensions to convert
     * @return the dto list
     */
    static List<DataExtensionDto> convertDataExtensionsToDataExtensionDtos(Map<Short, byte[]> dataExtensions) {
        // Produces one dto per map entry, in the map's iteration order; an empty map gives an
        // empty list, and a null map throws NullPointerException at entrySet.
        List<DataExtensionDto> resultDataExtensions = new ArrayList<>();
        for (Map.Entry<Short, byte[]> dataExtension : dataExtensions.entrySet()) {
            resultDataExtensions.add(
                    StcTrackConverterUtil.createDataExtensionDto(dataExtension.getKey(), dataExtension.getValue()));
        }
        return resultDataExtensions;
    }

    /**
     * Converts external track to external track dto
     * @param externalTrack the track to convert
     * @return the converted dto
     */
    static ExternalTrackDto convertExternalTrackToExternalTrackDto(ExternalTrack externalTrack) {
        ExternalTrackDto externalTrackDto = new ExternalTrackDto();
        externalTrackDto.setId(convertExternalIdToExternalIdDto(externalTrack.getExternalId()));
        // Epoch milliseconds are read as an instant and fixed at UTC, so 0 becomes
        // 1970-01-01T00:00Z and 1500 becomes 1970-01-01T00:00:01.500Z.
        externalTrackDto.setTimeOfLastUpdate(OffsetDateTime.ofInstant(Instant.ofEpochMilli(externalTrack.getTimeOfLastUpdate()), ZoneOffset.UTC));
        // Mission ids go through the shared track converter, the same one the own-track proxy uses
        // for its position queries.
        externalTrackDto.setPositionMissions(StcTrackConverterUtil.convertMissionIdToMissionIdDto(externalTrack.getPositionMissions()));
        externalTrackDto.setName(externalTrack.getTrackName());
        externalTrackDto.setSymbolCode(externalTrack.getSymbolCode());
        externalTrackDto.setSubSymbolCode(externalTrack.getSubSymbolCode());
        externalTrackDto.setCustomAttributes(externalTrack.getCustomAttributes());
        externalTrackDto.setCanExpire(externalTrack.isCanExpire());
        // Extension keys and byte payloads are passed to createDataExtensionDto one entry at a
        // time through the helper above.
        externalTrackDto.setDataExtensions(
                convertDataExtensionsToDataExtensionDtos(externalTrack.getExtensions()));
        return externalTrackDto;
    }

    /**
     * Convert external track position to dto
     * @param externalTrackPosition the track position to convert
     * @return the converted dto
     */
    static ExternalTrackPositionDto convertExternalTrackPositionToExternalTrackPositionDto(
            ExternalTrackPosition externalTrackPosition) {
        ExternalTrackPositionDto externalTrackPositionDto = new ExternalTrackPositionDto();
        externalTrackPositionDto.setId(convertExternalIdToExternalIdDto(externalTrackPosition.getExternalId()));
        // The position report time gets the same conversion from epoch milliseconds to UTC as the
        // track's last update time.
        externalTrackPositionDto.setReportTime(OffsetDateTime.ofInstant(
                Instant.ofEpochMilli(externalTrackPosition.getPositionReportTime()), ZoneOffset.UTC));
        // Latitude and longitude are boxed as Float for the dto; only these fields, the id and the
        // report time are copied.
        externalTrackPositionDto.setLatitude(new Float(externalTrackPosition.getLatitude()));
        externalTrackPositionDto.setLongitude(new Float(externalTrackPosition.getLongitude()));
        return externalTrackPositionDto;
    }
}
