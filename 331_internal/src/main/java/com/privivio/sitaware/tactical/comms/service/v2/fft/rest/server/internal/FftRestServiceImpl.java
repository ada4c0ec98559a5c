/*
 * Adapts REST calls on FftApi to the track, tactical, external track and aggregation services,
 * using converters to turn DTOs into model objects and back. The change-set endpoints keep the
 * service's Token objects server side: each response's token is stored in the shared TokenCache
 * and replaced by the numeric counter the cache returns, and a later request sends that counter
 * back so getTokenFromCache can recover the original Token. A request without a token is treated
 * as the first one and gets a full snapshot. Missing tracks and checked model exceptions are
 * rethrown as TrackNotFoundException, IllegalArgumentException, IllegalStateException or REST-side
 * exception types so the registered exception mappers can produce responses.
 */
package com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal;

import com.privivio.sitaware.dataextensions.DataExtensionException;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.IdMapper;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.TokenCache;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackAggregationService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackTacticalService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrackExpiredException;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrackPosition;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.NoAvailableIdException;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.api.FftApi;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.converters.ExternalIdConverter;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.converters.ExternalTrackConverter;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.converters.MissionIdConverter;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.converters.PositionConverter;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.converters.TrackConverter;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.CapturedDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.ChangeRequestDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.DataExtensionDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.ExternalIdDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.ExternalTrackDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.ExternalTrackPositionDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.FftServiceSettingsDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.HideDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.InContactDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.MissionIdDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.PositionChangeSetDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.PositionDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.SymbolCodeDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.TrackChangeSetDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.TrackDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.shared.internalapi.TrackNotFoundException;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FftRestServiceImpl implements FftApi {

    private static final Logger logger = LoggerFactory.getLogger(FftRestServiceImpl.class);
    /**
     * Used whenever a caller leaves the limit out; see getLimit.
     */
    private static final int DEFAULT_LIMIT = 1000;
    private final TrackService trackService;
    private final TrackTacticalService trackTacticalService;
    private final ExternalTrackService externalTrackService;
    private final ExternalTrackAggregationService externalTrackAggregationService;
    private final PositionConverter positionConverter;
    private final TrackConverter trackConverter;
    /**
     * Shared by all change-set endpoints; every token a client sees is a counter issued by this
     * cache, and every token a client sends is looked up in it.
     */
    private TokenCache tokenCache;

    public FftRestServiceImpl(TrackService trackService, TrackTacticalService trackTacticalService,
                              ExternalTrackService externalTrackService,
                              ExternalTrackAggregationService externalTrackAggregationService,
                              IdMapper idMapper,
                              TokenCache tokenCache) {
        this.trackService = trackService;
        this.trackTacticalService = trackTacticalService;
        this.externalTrackService = externalTrackService;
        this.externalTrackAggregationService = externalTrackAggregationService;
        // Both converters get the same IdMapper, so track and position DTOs are translated with
        // one id mapping.
        this.positionConverter = new PositionConverter(idMapper);
        this.trackConverter = new TrackConverter(idMapper);
        this.tokenCache = tokenCache;
    }

    @Override
    public TrackChangeSetDto getAllTracks(Integer limit) {
        ChangeSet<Track, UUID> allTracks = trackService.getAllTracks(getLimit(limit));
        TrackChangeSetDto trackChangeSetDto = trackConverter.getTrackChangeSetDto(allTracks);
        // The converter copies the service token into the DTO as a string; it is then swapped for
        // the cache counter, so the client never sees the raw token value.
        trackChangeSetDto.setToken(persistAndReturnCounterToken(trackChangeSetDto.getToken()));
        return trackChangeSetDto;
    }

    @Override
    public TrackDto getLocalTrack() {
        Track track = trackService.getLocalTrack();
        return trackConverter.trackToTrackDtoConverter(track);
    }

    @Override
    public PositionDto getPosition(UUID trackId, List<MissionIdDto> mission) {
        TrackPosition position;
        try {
            // Set LimitingMissionIds using the MissionIdConverter
            if (mission != null && !mission.isEmpty()) {
                position = trackService.getPosition(trackId, MissionIdConverter.getSetOfMissionId(mission));
            } else {
                position = trackService.getPosition(trackId);
            }
        } catch (NoSuchElementException e) {
            // The track service signals an unknown track with NoSuchElementException, which is
            // turned into the REST-level not-found exception carrying the track id.
            throw TrackNotFoundException.create(trackId.toString());
        }

        if (position != null) {
            // Map to PositionDto & return
            return positionConverter.trackPositionToPositionDto(position);
        } else {
            // A known track without a position is reported as an illegal state rather than as not
            // found.
            throw new IllegalStateException("The specified track does not have a position.");
        }
    }

    @Override
    public FftServiceSettingsDto getSettings() {
        return new FftServiceSettingsDto().trackExpiryInterval(trackService.getTrackExpiryInterval());
    }

    @Override
    public TrackDto getTrack(UUID trackId) {
        Track track = trackService.getTrack(trackId);
        // Unlike getPosition, this lookup reports an unknown track by returning null, so the null
        // check is what produces the not-found error.
        if (track == null) {
            throw TrackNotFoundException.create(trackId.toString());
        }

        return trackConverter.trackToTrackDtoConverter(track);
    }

    @Override
    public PositionChangeSetDto getAllPositions(MissionIdDto mission, Integer limit) {
        int limitToUse = getLimit(limit);

        // The mission DTO is mapped to a MissionId by its constant name, so the two must use
        // matching names; a null mission fails on mission.name(). The raw ChangeSet cast adapts
        // the service's return type to ChangeSet of TrackPosition.
        ChangeSet<TrackPosition, UUID> positionChanges = (ChangeSet) trackService.getAllPositions(MissionId.valueOf(mission.name()), limitToUse);

        PositionChangeSetDto positionChangeSetDto = positionConverter.getPositionChangeSetDto(positionChanges);
        positionChangeSetDto.setToken(persistAndReturnCounterToken(positionChangeSetDto.getToken()));

        return positionChangeSetDto;
    }

    @Override
    public PositionChangeSetDto getPositionChanges(MissionIdDto mission, ChangeRequestDto body) {
        // The limit comes from the request body, falling back to DEFAULT_LIMIT when it is absent.
        int limit = getLimit(body.getLimit());

        Token token = getTokenFromCache(body);

        ChangeSet<TrackPosition, UUID> positionChanges;
        // With no token the client gets all positions for the mission, the same result as
        // getAllPositions, and the response token starts its change tracking.
        if (token == null) {
            positionChanges = (ChangeSet) trackService.getAllPositions(MissionId.valueOf(mission.name()), limit);
        } else {
            positionChanges = (ChangeSet) trackService.getPositionChanges(token, MissionId.valueOf(mission.name()), limit);
        }

        PositionChangeSetDto positionChangeSetDto = positionConverter.getPositionChangeSetDto(positionChanges);
        positionChangeSetDto.setToken(persistAndReturnCounterToken(positionChangeSetDto.getToken()));

        return positionChangeSetDto;
    }

    private long getNonEncodedTokenValue(ChangeRequestDto body) {

        String token = body.getToken();

        try {
            // The client token is the decimal counter produced by persistAndReturnCounterToken,
            // for example "42" becomes 42L; any non-numeric text such as "abc" is rejected as an
            // IllegalArgumentException. Null never reaches here because getTokenFromCache checks
            // it first.
            return Long.parseLong(token);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid Token format");
        }
    }

    @Override
    public TrackChangeSetDto getTrackChanges(ChangeRequestDto body) {
        Token token = getTokenFromCache(body);
        int limit = getLimit(body.getLimit());

        ChangeSet<Track, UUID> trackChanges;
        // A missing token means a first request, so a full track set is returned instead of
        // changes.
        if (token == null) {
            trackChanges = trackService.getAllTracks(limit);
        } else {
            trackChanges = trackService.getTrackChanges(token, limit);
        }

        TrackChangeSetDto trackChangeSetDto = trackConverter.getTrackChangeSetDto(trackChanges);
        // Every response, whether full or incremental, carries a newly saved counter token, so
        // clients always continue from the most recent one.
        trackChangeSetDto.setToken(persistAndReturnCounterToken(trackChangeSetDto.getToken()));
        return trackChangeSetDto;
    }

    /**
     * Get a {@link Token} from token cache or null if this is the first request.
     *
     * @param body the change request holding the counter token
     * @return the token or null if it is the first request
     */
    private Token getTokenFromCache(ChangeRequestDto body) {
        // A null token marks the first request; callers then ask for the full data set instead of
        // changes.
        if (body.getToken() == null) {
            // First request, use null token
            return null;
        }

        try {
            // The counter is resolved through the cache to the stored token string, which is
            // wrapped in a new Token for the service call; an expired counter becomes an
            // IllegalArgumentException telling the client to fetch fresh data from the tracks
            // endpoint.
            return new Token(tokenCache.getToken(getNonEncodedTokenValue(body)));
        } catch (TokenCache.TokenExpiredException e) {
            throw new IllegalArgumentException("Provided token has expired, retrieve a new token at the \"/tracks\" endpoint");
        }
    }

    @Override
    public void setSymbolCode(SymbolCodeDto symbolCodeDto) {
        trackService.setSymbolCode(symbolCodeDto.getSymbolCode(), symbolCodeDto.getSubSymbolCode());
    }

    private String persistAndReturnCounterToken(String token) {
        // saveToken stores the service token and returns a long counter, which is sent to the
        // client as its decimal string, for example 17 becomes "17".
        return Long.toString(tokenCache.saveToken(token));
    }

    @Override
    public void setPositions(List<PositionDto> positionDtos) {
        // Rejects a list holding a null entry before any conversion or service call happens, so a
        // bad element never causes a partial update.
        checkForNullDto(positionDtos, "PositionDto");

        trackService.setPositions(positionConverter.getSetOfTrackPosition(positionDtos));
    }

    @Override
    public void setCaptured(UUID trackId, CapturedDto capturedDto) {
        // The flag is validated before the track lookup, so a missing value yields an argument
        // error even for an unknown track.
        if (capturedDto.getCaptured() == null) {
            throw new IllegalArgumentException("The captured entry is not valid.");
        }

        // The track is fetched only to prove it exists; the tactical service is then called with
        // the id taken from the returned track.
        final Track track = trackService.getTrack(trackId);
        if (track != null) {
            trackTacticalService.setCaptured(track.getTrackId(), capturedDto.getCaptured());
        } else {
            throw TrackNotFoundException.create(trackId.toString());
        }
    }

    @Override
    public void setInContact(UUID trackId, InContactDto inContactDto) {
        // Same pattern as setCaptured: validate the flag, confirm the track exists, then update
        // the tactical state.
        if (inContactDto.getInContact() == null) {
            throw new IllegalArgumentException("The inContact entry is not valid.");
        }

        final Track track = trackService.getTrack(trackId);
        if (track != null) {
            trackTacticalService.setInContact(track.getTrackId(), inContactDto.getInContact());
        } else {
            throw TrackNotFoundException.create(trackId.toString());
        }
    }

    @Override
    public TrackDto aggregateOnNewTrack(String trackName, List<ExternalIdDto> externalIdDtos) {
        // Null entries are rejected before conversion, so the aggregation service only ever
        // receives complete external ids.
        checkForNullDto(externalIdDtos, "ExternalIdDto");

        final List<ExternalId> externalIds = ExternalIdConverter.getListOfExternalId(externalIdDtos);
        return trackConverter.trackToTrackDtoConverter(externalTrackAggregationService.aggregate(trackName, externalIds));
    }

    @Override
    public void deleteExternalTrack(ExternalIdDto externalIdDto) {
        externalTrackService.deleteExternalTrack(ExternalIdConverter.externalIdDtoToExternalId(externalIdDto));
    }

    @Override
    public void addExternalId(ExternalIdDto externalIdDto) {
        externalTrackService.addExternalIdToLocalTrack(ExternalIdConverter.externalIdDtoToExternalId(externalIdDto));
    }

    @Override
    public TrackDto aggregateOnExistingTrack(UUID trackId, List<ExternalIdDto> externalIdDtos) {
        checkForNullDto(externalIdDtos, "ExternalIdDto");

        final List<ExternalId> externalIds = ExternalIdConverter.getListOfExternalId(externalIdDtos);
        // Aggregates onto an existing track by id and returns the resulting track converted to a
        // DTO.
        return trackConverter.trackToTrackDtoConverter(externalTrackAggregationService.aggregate(trackId, externalIds));
    }

    @Override
    public List<TrackDto> dissolveAggregatedTrack(UUID trackId) {
        // Dissolving can yield several tracks, so the result is converted as a list.
        return trackConverter.getListOfTrackDto(externalTrackAggregationService.dissolveAggregatedTrack(trackId));
    }

    @Override
    public TrackDto removeAggregation(ExternalIdDto externalIdDto) {
        return trackConverter.trackToTrackDtoConverter(externalTrackAggregationService.removeAggregation(ExternalIdConverter.externalIdDtoToExternalId(externalIdDto)));
    }

    @Override
    public void removeCustomAttribute(String key) {
        trackService.removeCustomAttribute(key);
    }

    @Override
    public void removeDataExtension(Integer key) {
        // The key is narrowed to a short, so values outside the short range wrap, for example
        // 70000 becomes 4464; a null key fails with NullPointerException.
        trackService.removeDataExtension(key.shortValue());
    }

    @Override
    public void removeExternalId(ExternalIdDto externalIdDto) {
        externalTrackService.removeExternalIdFromLocalTrack(ExternalIdConverter.externalIdDtoToExternalId(externalIdDto));
    }

    @Override
    public void setCustomAttribute(String key, String value) {
        trackService.setCustomAttribute(key, value);
    }

    @Override
    public void setDataExtension(DataExtensionDto dataExtensionDto) {
        try {
            // Same short narrowing as removeDataExtension; a DataExtensionException from the
            // service becomes an IllegalArgumentException so it is reported as bad input.
            trackService.setDataExtension(dataExtensionDto.getKey().shortValue(), dataExtensionDto.getValue());
        } catch (DataExtensionException e) {
            throw new IllegalArgumentException("Invalid data in data extension for local track");
        }
    }

    @Override
    public TrackDto setExternalTrack(ExternalTrackDto externalTrackDto) {
        try {
            // Model exceptions are translated to argument errors or to the REST-side exception
            // classes of the same names, keeping the original message, so the registered mappers
            // can handle them.
            return trackConverter.trackToTrackDtoConverter(externalTrackService.setExternalTrack(ExternalTrackConverter.externalTrackDtoToExternalTrack(externalTrackDto)));
        } catch (DataExtensionException e) {
            throw new IllegalArgumentException(String.format("Invalid data in data extension for external track: %s", externalTrackDto.getName()));
        } catch (NoAvailableIdException e) {
            throw com.privivio.sitaware.tactical.comms.service.v2.fft.rest.shared.internalapi.NoAvailableIdException.create(e.getMessage());
        } catch (ExternalTrackExpiredException e) {
            throw com.privivio.sitaware.tactical.comms.service.v2.fft.rest.shared.internalapi.ExternalTrackExpiredException.create(e.getMessage());
        }
    }

    @Override
    public void setExternalTrackPosition(ExternalTrackPositionDto externalTrackPositionDto) {
        // The report time is reduced to epoch milliseconds, and latitude and longitude are
        // narrowed to float, which may drop precision from the DTO values.
        ExternalTrackPosition externalTrackPosition = new ExternalTrackPosition(ExternalIdConverter.externalIdDtoToExternalId(externalTrackPositionDto.getId()),
                externalTrackPositionDto.getReportTime().toInstant().toEpochMilli(),
                externalTrackPositionDto.getLatitude().floatValue(),
                externalTrackPositionDto.getLongitude().floatValue());

        externalTrackService.setPosition(externalTrackPosition);
    }

    @Override
    public void setHideTrack(HideDto hideDto) {
        trackTacticalService.setHideLocalTrack(hideDto.getHide());
    }

    private int getLimit(Integer limit) {
        // Only null is replaced with DEFAULT_LIMIT (1000); zero or negative values are passed to
        // the services unchanged.
        return limit == null ? DEFAULT_LIMIT : limit.intValue();
    }

    private static <D> void checkForNullDto(List<D> dtos, String dtoName) {
        // Walks every element and fails on the first null; an empty list passes, while a null list
        // itself throws NullPointerException from the loop.
        for (D dto : dtos) {
            if (dto == null) {
                throw new IllegalArgumentException(String.format("One or more %s is not valid.", dtoName));
            }
        }
    }
}
