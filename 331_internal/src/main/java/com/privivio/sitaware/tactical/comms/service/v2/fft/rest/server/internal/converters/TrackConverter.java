package com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.converters;

import com.privivio.sitaware.platform.utilities.IdConverter;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeSet;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.IdMapper;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.TrackChangeSetDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.TrackDto;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * Outgoing tracks use the track's volatile id wrapped in a UUID. idMapper is used only to map ids
 * of deleted tracks.
 */
public class TrackConverter {
    private IdMapper idMapper;

    public TrackConverter(IdMapper idMapper){
        this.idMapper=idMapper;
    }

    /**
     * Converting a Track to a TrackDto
     */
    public TrackDto trackToTrackDtoConverter(Track track) {
        if (track == null) {
            return null;
        }

        // getUsers() and getExtensions() must be non-null: the HashSet copy and the extension loop
        // throw NullPointerException on null.
        return new TrackDto().trackId(IdConverter.wrapVolatileIdInUuid(track.getVolatileTrackId()))
                .timeOfLastUpdate(OffsetDateTime.ofInstant(Instant.ofEpochMilli(track.getTimeOfLastUpdate()), ZoneOffset.UTC))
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
                .customAttributes(track.getCustomAttributes())
                .canExpire(track.isCanExpire())
                .dataExtensions(DataExtensionConverter.getListOfExtensionDto(track.getExtensions()));
    }

    /**
     * Converting a Collection of Track to a List of TrackDto
     * This method removes tracks with the hideTrack attribute set to true
     *
     * @param tracks all tracks in the service, even the hidden ones
     * @return the list of tracks that have the hideTrack attribute set to false
     */
    public List<TrackDto> getListOfTrackDto(Collection<Track> tracks) {

        // Hidden tracks are removed before conversion. tracks must be non-null, because
        // getShownTracks iterates it before ConverterUtil's null check can apply.
        Collection<Track> shownTracks = getShownTracks(tracks);

        return ConverterUtil.convertAndAddToCollection(new ArrayList<>(), shownTracks, new ConverterUtil.TypeConverter<TrackDto, Track>() {
            @Override
            TrackDto convert(Track track) {
                return trackToTrackDtoConverter(track);
            }
        });
    }

    /**
     * extracting tracks that does not have the hideTrack attributes set to true
     *
     * @param tracks collection of all tracks in the service
     * @return list of tracks where hideTrack is not set to true
     */
    private Collection<Track> getShownTracks(Collection<Track> tracks) {
        ArrayList<Track> notHiddenTracks = new ArrayList<>();

        for (Track track : tracks) {
            if (!track.isHideTrack()) {
                notHiddenTracks.add(track);
            }
        }

        return notHiddenTracks;
    }

    /**
     * Builds the deleted list in this order: mapped ids of deleted tracks, then hidden created
     * tracks, then hidden updated tracks. Deleted ids without a mapping are dropped. Hidden tracks
     * use their own volatile id with no mapping, so a client removes them as if deleted.
     */
    private List<UUID> getDeletedOrHidden(ChangeSet<Track, UUID> changeSet) {
        ArrayList<UUID> wrappedVolatileIds = new ArrayList<>();
        for (UUID trackId : changeSet.getDeleted()) {
            Long volatileId = idMapper.tryMapToVolatileId(trackId);
            if (volatileId != null) {
                wrappedVolatileIds.add(IdConverter.wrapVolatileIdInUuid(volatileId.intValue()));
            }
        }

        changeSet.getCreated().forEach(e -> {
            if (e.isHideTrack()) {
                wrappedVolatileIds.add(IdConverter.wrapVolatileIdInUuid(e.getVolatileTrackId()));
            }
        });
        changeSet.getUpdated().forEach(e -> {
            if (e.isHideTrack()) {
                wrappedVolatileIds.add(IdConverter.wrapVolatileIdInUuid(e.getVolatileTrackId()));
            }
        });

        return wrappedVolatileIds;
    }

    /**
     * Converts a TrackChangeSet into TrackChangeSetDto.
     * If a track is set to hidden in the change set, it it is added to deleted in TrackChangeSetDto
     *
     * @param trackChanges trackChangeSet containing all the changes since the token
     * @return trackChangeSetDto
     */
    public TrackChangeSetDto getTrackChangeSetDto(ChangeSet<Track, UUID> trackChanges) {
        // trackChanges must be non-null, unlike the position change set. A hidden track moves from
        // created or updated to deleted: if created holds A (shown) and B (hidden), the DTO has
        // created [A] and deleted containing B.
        return new TrackChangeSetDto().
                token(trackChanges.getToken().getValue()).
                created(getListOfTrackDto(trackChanges.getCreated())).
                updated(getListOfTrackDto(trackChanges.getUpdated())).
                deleted(getDeletedOrHidden(trackChanges)).
                hasMoreData(trackChanges.hasMoreData());
    }
}
