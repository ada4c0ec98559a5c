package com.privivio.sitaware.tactical.comms.service.v3.fft.rest;

import com.privivio.sitaware.dataextensions.DataExtensionException;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeSet;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.DataExtensionDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.TrackChangeSetDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.TrackDto;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class that handles conversion of objects.
 */
public class TrackConverter {

    /**
     * Used only to report extensions that fail to attach during trackDtoToTrackConverter.
     */
    private static final Logger logger = LoggerFactory.getLogger(TrackConverter.class);

    private TrackConverter() {
    }

    /**
     * Converts a Track into a TrackDto.
     * @param track the object to be converted.
     * @return the track dto object.
     */
    public static TrackDto trackToTrackDtoConverter(Track track) {
        // Returning null here makes getListOfTrackDto throw IllegalArgumentException when the
        // collection holds a null track.
        if (track == null) {
            return null;
        }
        // The last-update time is epoch milliseconds shown in UTC. users, localUsers and
        // extensions must be non-null, or NullPointerException is thrown. A null external-id or
        // mission collection instead becomes null.
        return new TrackDto()
                .trackId(track.getTrackId())
                .volatileTrackId(track.getVolatileTrackId())
                .timeOfLastUpdate(OffsetDateTime.ofInstant(Instant.ofEpochMilli(track.getTimeOfLastUpdate()),
                                                           ZoneOffset.UTC))
                .externalTracks(ExternalIdConverter.getSetOfExternalIdDto(track.getExternalTrackIds()))
                .positionMissions(MissionIdConverter.getSetOfMissionIdDto(track.getPositionMissions()))
                .external(track.isExternal())
                .captured(track.isCaptured())
                .inContact(track.isInContact())
                .name(track.getTrackName())
                .symbolCode(track.getSymbolCode())
                .subSymbolCode(track.getSubSymbolCode())
                .softwareVersion(track.getSoftwareVersion())
                .hideTrack(track.isHideTrack())
                .users(new HashSet<>(track.getUsers()))
                .localUsers(new HashSet<>(track.getLocalUsers()))
                .customAttributes(track.getCustomAttributes())
                .canExpire(track.isCanExpire())
                .dataExtensions(DataExtensionConverter.getListOfExtensionDto(track.getExtensions()));
    }

    /**
     * Converts a TrackDto into a Track.
     * @param trackDto the object to be converted.
     * @return the track object.
     */
    public static Track trackDtoToTrackConverter(TrackDto trackDto) {
        // Inside getListOfTrack, a null element makes this return null, and that makes
        // ConverterUtil throw IllegalArgumentException.
        if (trackDto == null) {
            return null;
        }
        // getTimeOfLastUpdate must be non-null. Extensions are not part of the constructor and are
        // attached afterwards.
        Track newlyCreatedTrack = new Track(
                trackDto.getTrackId(),
                trackDto.getVolatileTrackId(),
                trackDto.getTimeOfLastUpdate().toInstant().toEpochMilli(),
                ExternalIdConverter.getSetOfExternalId(trackDto.getExternalTracks()),
                trackDto.getUsers(),
                trackDto.getLocalUsers(),
                trackDto.getExternal(),
                trackDto.getCaptured(),
                trackDto.getInContact(),
                trackDto.getName(),
                trackDto.getSymbolCode(),
                trackDto.getSubSymbolCode(),
                trackDto.getSoftwareVersion(),
                trackDto.getCustomAttributes(),
                trackDto.getHideTrack(),
                trackDto.getCanExpire(),
                MissionIdConverter.getSetOfMissionId(trackDto.getPositionMissions())
        );

        // A failing extension is logged and skipped, so the track is still returned.
        // DataExtensionConverter.setDataExtension propagates the same exception instead.
        setDataExtensionsForTrack(newlyCreatedTrack, dataExtensionDtoToDataExtensionConverter(trackDto
                .getDataExtensions()));
        return newlyCreatedTrack;
    }

    /**
     * Converts a list of DataExtensionDtos into a Map of Shorts and byte arrays.
     * @param dataExtensionDtos the object to be converted.
     * @return the map of data extensions.
     */
    public static Map<Short, byte[]> dataExtensionDtoToDataExtensionConverter(List<DataExtensionDto> dataExtensionDtos) {
        // A null list throws NullPointerException. If two entries share a key, the later one wins.
        // Keys above 32767 wrap: 40000 becomes -25536.
        Map<Short, byte[]> dataExtensions = new HashMap<>();
        for (DataExtensionDto dataExtensionDto : dataExtensionDtos) {
            // keys are carried as unsigned values in the dto
            dataExtensions.put(dataExtensionDto.getKey().shortValue(), dataExtensionDto.getValue());
        }

        return dataExtensions;
    }

    private static void setDataExtensionsForTrack(Track trackToAddExtensionsTo,
            Map<Short, byte[]> dataExtensionsToAdd) {

        // Each entry is tried on its own, so one bad extension does not stop the rest.
        for (Map.Entry<Short, byte[]> dataExtension : dataExtensionsToAdd.entrySet()) {
            try {
                trackToAddExtensionsTo.addExtension(dataExtension.getKey(), dataExtension.getValue());
            } catch (DataExtensionException e) {
                logger.error("Failed to parse data extension.", e);
            }
        }
    }

    /**
     * Maps a list of Tracks to a list of TrackDtos.
     * @param model the object to be converted.
     * @return the list of track dtos.
     */
    public static List<TrackDto> getListOfTrackDto(Collection<Track> model) {
        // A null collection gives null. A null track in it throws IllegalArgumentException.
        return ConverterUtil.convertAndAddToCollection(new ArrayList<>(), model, track -> trackToTrackDtoConverter(track));
    }

    /**
     * Maps an entire collection of TrackDtos to Tracks.
     * @param trackDtos the object to be converted.
     * @return the list of tracks.
     */
    public static List<Track> getListOfTrack(Collection<TrackDto> trackDtos) {
        return ConverterUtil.convertAndAddToCollection(new ArrayList<>(), trackDtos, track -> trackDtoToTrackConverter(track));
    }

    /**
     * Returns a TrackChangeSetDto from a ChangeSet for Track, UUID.
     */
    public static TrackChangeSetDto getTrackChangeSetDto(ChangeSet<Track, UUID> trackChanges) {
        // Unlike getPositionChangeSetDto, there is no null guard, so null trackChanges throws
        // NullPointerException. The token must be non-null too.
        return new TrackChangeSetDto()
                .token(trackChanges.getToken().getValue())
                .created(getListOfTrackDto(trackChanges.getCreated()))
                .updated(getListOfTrackDto(trackChanges.getUpdated()))
                .deleted(trackChanges.getDeleted())
                .hasMoreData(trackChanges.hasMoreData());
    }
}
