/*
 * Adapts the FftApi REST operations to the v2 track services. Most methods convert incoming DTOs
 * to model objects with the converter classes, call TrackService, TrackTacticalService,
 * ExternalTrackService or ExternalTrackAggregationService, then convert the result back to DTOs.
 * Beyond the four service references set at construction it keeps no state. Failures leave as
 * exceptions: unknown tracks become TrackNotFoundException, bad input becomes
 * IllegalArgumentException, and model exceptions are rethrown as REST-side types for the
 * registered mappers. Change-set reads take an optional token and limit, and with neither they do
 * a full read of at most 1000 items.
 */
package com.privivio.sitaware.tactical.comms.service.v3.fft.rest.server.internal;

import com.privivio.sitaware.dataextensions.DataExtensionException;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackAggregationService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackTacticalService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrack;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrackPosition;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTracksNotFoundJavaException;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.NoAvailableIdException;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.shared.internalapi.TrackNotFoundException;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.ExternalIdConverter;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.MissionIdConverter;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.PositionConverter;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.TrackConverter;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.CapturedDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.ChangeRequestDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.DataExtensionDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.ExternalIdDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.ExternalTrackDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.ExternalTrackPositionDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.FftServiceSettingsDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.HideDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.InContactDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.MissionIdDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.PositionChangeSetDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.PositionDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.SymbolCodeDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.TrackChangeSetDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.TrackDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.server.internal.api.FftApi;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.server.internal.converters.ExternalTrackConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.UUID;
import java.util.stream.Collectors;

public class FftRestServiceImpl implements FftApi {

    /**
     * Used by getLimit only when the caller gives no limit; a given limit is passed on unchanged,
     * including zero or negative values.
     */
    private static final int DEFAULT_LIMIT = 1000;
    private final TrackService trackService;
    private final TrackTacticalService trackTacticalService;
    private final ExternalTrackService externalTrackService;
    private final ExternalTrackAggregationService externalTrackAggregationService;

    public FftRestServiceImpl(TrackService trackService, TrackTacticalService trackTacticalService,
                              ExternalTrackService externalTrackService,
                              ExternalTrackAggregationService externalTrackAggregationService) {
        this.trackService = trackService;
        this.trackTacticalService = trackTacticalService;
        this.externalTrackService = externalTrackService;
        this.externalTrackAggregationService = externalTrackAggregationService;
    }

    @Override
    public TrackChangeSetDto getAllTracks(Integer limit) {
        // A null limit becomes 1000, so getAllTracks(null) asks the service for at most 1000
        // tracks.
        ChangeSet<Track, UUID> allTracks = trackService.getAllTracks(getLimit(limit));
        return TrackConverter.getTrackChangeSetDto(allTracks);
    }

    @Override
    public TrackDto getExternalTrack(ExternalIdDto externalId) {
        return TrackConverter.trackToTrackDtoConverter(externalTrackService.
                getExternalTrack(ExternalIdConverter.externalIdDtoToExternalId(externalId)));
    }

    @Override
    public TrackDto getLocalTrack() {
        Track track = this.trackService.getLocalTrack();
        return TrackConverter.trackToTrackDtoConverter(track);
    }

    @Override
    public PositionDto getPosition(UUID id, List<MissionIdDto> missions) {
        TrackPosition position;

        try {
            //If missions are null or empty, fetch the whole position
            position = (missions == null || missions.isEmpty())
                    ? this.trackService.getPosition(id)
                    : this.trackService.getPosition(id, MissionIdConverter.getSetOfMissionId(missions));
        } catch (NoSuchElementException ignored) {
            // A missing track shows up here as NoSuchElementException from the service, unlike
            // getTrack, which signals it with a null return.
            throw TrackNotFoundException.create(id.toString());
        }

        // A known track without a position is reported as IllegalStateException rather than not
        // found, so the two cases reach the client through different mappers.
        if (position == null) {
            throw new IllegalStateException("The specified track does not have a position.");
        }

        return PositionConverter.trackPositionToPositionDto(position);
    }

    @Override
    public FftServiceSettingsDto getSettings() {
        return new FftServiceSettingsDto()
                .trackExpiryInterval(this.trackService.getTrackExpiryInterval());
    }

    @Override
    public TrackDto getTrack(UUID id) {
        Track track = this.trackService.getTrack(id);

        // TrackService.getTrack returns null for an unknown id; that null is turned into
        // TrackNotFoundException here.
        if (track == null) {
            throw TrackNotFoundException.create(id.toString());
        }

        return TrackConverter.trackToTrackDtoConverter(track);
    }

    @Override
    public UUID getTrackIdByVolatileId(Integer volatileId) {
        try {
            // The service signals an unknown volatile id with IllegalArgumentException, which is
            // rethrown as not found so it does not reach the IllegalArgumentException mapper.
            return this.trackService.getTrackIdByVolatileId(volatileId);
        } catch (IllegalArgumentException ignored) {
            throw TrackNotFoundException.create(volatileId.toString());
        }
    }

    @Override
    public PositionChangeSetDto getAllPositions(MissionIdDto mission, Integer limit) {

        int limitToUse = getLimit(limit);

        ChangeSet<TrackPosition, UUID> positionChanges;

        // The MissionId is looked up by the DTO constant's name, so both types must use the same
        // constant names. The raw ChangeSet cast adapts the service's return type to
        // ChangeSet<TrackPosition, UUID> without a checked conversion.
        positionChanges = (ChangeSet) this.trackService.getAllPositions(MissionId.valueOf(mission.name()), limitToUse);

        return PositionConverter.getPositionChangeSetDto(positionChanges);
    }

    @Override
    public PositionChangeSetDto getPositionChanges(MissionIdDto mission, ChangeRequestDto body) {
        String tokenString = body.getToken();
        int limit = getLimit(body.getLimit());

        ChangeSet<TrackPosition, UUID> positionChanges;

        // With no token the request is treated as a first read and returns a full snapshot. For
        // example, a body with no token and no limit becomes getAllPositions(mission, 1000). With
        // a token, only the changes since that token are fetched.
        if (tokenString == null) {
            positionChanges = (ChangeSet) this.trackService.getAllPositions(MissionId.valueOf(mission.name()), limit);
        } else {
            Token token = new Token(tokenString);
            positionChanges = (ChangeSet) this.trackService.getPositionChanges(token, MissionId.valueOf(mission.name()), limit);
        }

        return PositionConverter.getPositionChangeSetDto(positionChanges);
    }

    @Override
    public TrackChangeSetDto getTrackChanges(ChangeRequestDto body) {
        String tokenString = body.getToken();
        int limit = getLimit(body.getLimit());

        ChangeSet<Track, UUID> trackChanges;

        // Same token rule as getPositionChanges: no token gives a full read of up to the limit,
        // otherwise only the changes since the token.
        if (tokenString == null) {
            trackChanges = this.trackService.getAllTracks(limit);
        } else {
            Token token = new Token(body.getToken());
            trackChanges = this.trackService.getTrackChanges(token, limit);
        }

        return TrackConverter.getTrackChangeSetDto(trackChanges);
    }

    @Override
    public void setSymbolCode(SymbolCodeDto body) {
        this.trackService.setSymbolCode(body.getSymbolCode(), body.getSubSymbolCode());
    }

    @Override
    public void setPositions(List<PositionDto> body) {
        // Null elements are rejected before conversion, so the converter never sees a null
        // PositionDto.
        checkForNullDto(body, "PositionDto");
        this.trackService.setPositions(PositionConverter.getSetOfTrackPosition(body));
    }

    @Override
    public void setCaptured(UUID trackId, CapturedDto body) {
        // The body is checked before the lookup, so an invalid body yields
        // IllegalArgumentException even when the track id is unknown.
        if (body.getCaptured() == null) {
            throw new IllegalArgumentException("The captured entry is not valid.");
        }

        Track track = this.trackService.getTrack(trackId);

        if (track != null) {
            // The lookup proves the track exists; the id passed on is the one stored on the found
            // track, not the raw path value.
            this.trackTacticalService.setCaptured(track.getTrackId(), body.getCaptured());
        } else {
            throw TrackNotFoundException.create(trackId.toString());
        }
    }

    @Override
    public void setInContact(UUID trackId, InContactDto body) {
        // Same order as setCaptured: body check first, then the existence check, then the tactical
        // update.
        if (body.getInContact() == null) {
            throw new IllegalArgumentException("The inContact entry is not valid.");
        }

        Track track = this.trackService.getTrack(trackId);

        if (track != null) {
            this.trackTacticalService.setInContact(track.getTrackId(), body.getInContact());
        } else {
            throw TrackNotFoundException.create(trackId.toString());
        }
    }

    @Override
    public TrackDto aggregateOnNewTrack(String aggregatedTrackName, List<ExternalIdDto> body) {
        // Null ids in the list are rejected before conversion; the aggregation service then builds
        // one new track named aggregatedTrackName from them.
        checkForNullDto(body, "ExternalIdDto");
        List<ExternalId> externalIds = ExternalIdConverter.getListOfExternalId(body);
        return TrackConverter.trackToTrackDtoConverter(externalTrackAggregationService.aggregate(aggregatedTrackName, externalIds));
    }

    @Override
    public void deleteExternalTrack(ExternalIdDto body) {
        this.externalTrackService.deleteExternalTrack(ExternalIdConverter.externalIdDtoToExternalId(body));
    }

    @Override
    public void addExternalId(ExternalIdDto body) {
        this.externalTrackService.addExternalIdToLocalTrack(ExternalIdConverter.externalIdDtoToExternalId(body));
    }

    @Override
    public List<TrackDto> dissolveAggregatedTrack(UUID id) {
        return TrackConverter.getListOfTrackDto(externalTrackAggregationService.dissolveAggregatedTrack(id));
    }

    @Override
    public TrackDto removeAggregation(ExternalIdDto body) {
        return TrackConverter.
                trackToTrackDtoConverter(this.externalTrackAggregationService.
                        removeAggregation(ExternalIdConverter.externalIdDtoToExternalId(body)));
    }

    @Override
    public void removeCustomAttribute(String key) {
        this.trackService.removeCustomAttribute(key);
    }

    @Override
    public void removeDataExtension(Integer key) {
        // shortValue keeps only the low 16 bits, so keys outside -32768 to 32767 wrap; for
        // example, 70000 becomes 4464.
        this.trackService.removeDataExtension(key.shortValue());
    }

    @Override
    public void removeExternalId(ExternalIdDto body) {
        this.externalTrackService.removeExternalIdFromLocalTrack(ExternalIdConverter.externalIdDtoToExternalId(body));
    }

    @Override
    public void setCustomAttribute(String key, String value) {
        this.trackService.setCustomAttribute(key, value);
    }

    @Override
    public void setDataExtension(DataExtensionDto body) {
        try {
            // The key is narrowed to short the same way as in removeDataExtension. A
            // DataExtensionException is replaced by IllegalArgumentException, so the client sees
            // the fixed message and not the original cause.
            this.trackService.setDataExtension(body.getKey().shortValue(), body.getValue());
        } catch (DataExtensionException e) {
            throw new IllegalArgumentException("Invalid data in data extension for local track");
        }
    }

    @Override
    public TrackDto setExternalTrack(ExternalTrackDto body) {
        try {
            return TrackConverter.trackToTrackDtoConverter(this.externalTrackService
                    .setExternalTrack(ExternalTrackConverter.externalTrackDtoToExternalTrack(body)));
        } catch (DataExtensionException e) {
            // The message names the external track so the client can tell which one carried the
            // bad data.
            throw new IllegalArgumentException(String.format("Invalid data in data extension for external track: %s", body.getName()));
        } catch (NoAvailableIdException e) {
            // The model NoAvailableIdException shares its simple name with the REST-side one,
            // hence the fully qualified name. Only the REST type is handled by the registered
            // NoAvailableIdExceptionMapper.
            throw com.privivio.sitaware.tactical.comms.service.v2.fft.rest.shared.internalapi.NoAvailableIdException.create(e.getMessage());
        }
    }

    @Override
    public List<TrackDto> setExternalTracks(List<ExternalTrackDto> body) {
        List<ExternalTrack> externalTracks = new ArrayList<>();

        // Every DTO is converted before the service is called, so the first invalid data extension
        // aborts the whole batch and nothing is stored.
        for (ExternalTrackDto dto : body) {
            try {
                externalTracks.add(ExternalTrackConverter.externalTrackDtoToExternalTrack(dto));
            } catch (DataExtensionException e) {
                throw new IllegalArgumentException(String.format("Invalid data in data extension for external track: %s", dto.getName()));
            }
        }

        return TrackConverter.getListOfTrackDto(this.externalTrackService.setExternalTracks(externalTracks));
    }

    @Override
    public void setExternalTrackPosition(ExternalTrackPositionDto body) {
        this.externalTrackService.setPosition(toExternalTrackPosition(body));
    }

    private static ExternalTrackPosition toExternalTrackPosition(ExternalTrackPositionDto body) {
        // The report time is reduced to epoch milliseconds, and latitude and longitude are
        // narrowed from their DTO number type to float.
        return new ExternalTrackPosition(ExternalIdConverter.externalIdDtoToExternalId(body.getId()),
                body.getReportTime().toInstant().toEpochMilli(),
                body.getLatitude().floatValue(),
                body.getLongitude().floatValue());
    }

    @Override
    public void setExternalTrackPositions(List<ExternalTrackPositionDto> body) {
        try {
            // Collecting to a set drops positions that are equal under
            // ExternalTrackPosition.equals and does not keep the request order.
            this.externalTrackService.setPositions(body
                    .stream()
                    .map(FftRestServiceImpl::toExternalTrackPosition)
                    .collect(Collectors.toSet()));
        } catch (ExternalTracksNotFoundJavaException e) {
            // The missing ids are gathered into a set before joining, so duplicates appear once
            // and their order in the message is not fixed.
            String idsNotFoundString = String.join(", ",
                    e.getIds().stream()
                            .map(ExternalId::toString)
                            .collect(Collectors.toSet()));
            // IllegalStateException is used so the registered IllegalStateExceptionMapper turns
            // the failure into a response.
            throw new IllegalStateException("No external tracks found with external IDs: " + idsNotFoundString);
        }
    }

    @Override
    public void setHideTrack(HideDto body) {
        // Hiding applies only to the local track; no track id is involved.
        this.trackTacticalService.setHideLocalTrack(body.getHide());
    }

    @Override
    public Boolean isLocalTrackHidden() {
        return this.trackTacticalService.isLocalTrackHidden();
    }

    private int getLimit(Integer limit) {
        // Only null is replaced: getLimit(null) gives 1000 and getLimit(5) gives 5.
        return limit == null
                ? DEFAULT_LIMIT
                : limit;
    }

    /**
     * Checks whether a list of DTO's contains null entries. Throws an exception if so.
     *
     * @param dtos    The list of DTO's to check.
     * @param dtoName The name of the DTOs to be used when constructing an exception message.
     * @param <D>     The type of the DTO.
     */
    private static <D> void checkForNullDto(List<D> dtos, String dtoName) {
        for (D dto : dtos) {
            if (dto == null) {
                // With dtoName "PositionDto" the message reads "One or more PositionDto is not
                // valid."; the first null found ends the check.
                throw new IllegalArgumentException(String.format("One or more %s is not valid.", dtoName));
            }
        }
    }
}
