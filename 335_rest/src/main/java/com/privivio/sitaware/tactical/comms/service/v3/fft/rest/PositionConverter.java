package com.privivio.sitaware.tactical.comms.service.v3.fft.rest;

import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.PositionChangeSetDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.PositionDto;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * This class takes care of mapping data from the model classes to the DTO classes and vise versa.
 */
public class PositionConverter {

    private PositionConverter() {}

    /**
     * Converts a collection of <tt>TrackPositions</tt> to a <tt>List</tt> of <tt>PositionsDto</tt>.
     * @param trackPositions collection too convert.
     * @return converted <tt> List</tt>.
     */
    public static List<PositionDto> getListOfPositionDto(Collection<TrackPosition> trackPositions) {
        // A null collection gives null. A null element reaches trackPositionToPositionDto and
        // throws there.
        return ConverterUtil.convertAndAddToCollection(new ArrayList<>(),
                trackPositions, new ConverterUtil.TypeConverter<PositionDto, TrackPosition>() {
            @Override
            public PositionDto convert(TrackPosition track) {
                return trackPositionToPositionDto(track);
            }
        });
    }

    /**
     * Converts a collection of <tt>PositionDto</tt> to a <tt>Set</tt> of <tt>TrackPosition</tt>.
     * @param positionDtos collection too convert.
     * @return a <tt>Set</tt>.
     */
    public static Set<TrackPosition> getSetOfTrackPosition(Collection<PositionDto> positionDtos) {
        // Positions equal under TrackPosition equality collapse into one, and order is lost. Use
        // getListOfTrackPosition to keep both.
        return ConverterUtil.convertAndAddToCollection(new HashSet<>(),
                positionDtos, new ConverterUtil.TypeConverter<TrackPosition, PositionDto>() {
            @Override
            public TrackPosition convert(PositionDto positionDto) {
                return positionDtoToTrackPosition(positionDto);
            }
        });
    }

    /**
     * Converts a collection of <tt>PositionDto</tt> to a <tt>List</tt> of <tt>TrackPosition</tt>.
     * @param positionDtos collection too convert.
     * @return a <tt>List</tt>.
     */
    public static List<TrackPosition> getListOfTrackPosition(Collection<PositionDto> positionDtos) {
        return ConverterUtil.convertAndAddToCollection(new ArrayList<>(),
                positionDtos, new ConverterUtil.TypeConverter<TrackPosition, PositionDto>() {
            @Override
            public TrackPosition convert(PositionDto positionDto) {
                return positionDtoToTrackPosition(positionDto);
            }
        });
    }

    /**
     * Method to convert a <tt>TrackPosition</tt> to a <tt>PositionDto</tt>.
     * @param trackPosition trackPosition to convert.
     * @return the converted PositionDto.
     */
    public static PositionDto trackPositionToPositionDto(TrackPosition trackPosition) {
        // The report time is epoch milliseconds shown in UTC. Latitude and longitude are narrowed
        // to float, which keeps about seven significant digits. For example, 55.123456789 becomes
        // roughly 55.12346, and converting back does not restore the original value.
        return new PositionDto()
                .trackId(trackPosition.getTrackId())
                .reportTime(OffsetDateTime.ofInstant(Instant.ofEpochMilli(trackPosition.getPositionReportTime()),
                                                     ZoneOffset.UTC))
                .latitude((float) trackPosition.getLatitude())
                .longitude((float) trackPosition.getLongitude());
    }

    /**
     * Method to convert a <tt>PositionDto</tt> to a <tt>TrackPosition</tt>.
     * @param positionDto positionDto to map to a trackPosition.
     * @return the converted TrackPosition.
     */
    public static TrackPosition positionDtoToTrackPosition(PositionDto positionDto) {
        // getReportTime must be non-null. Any offset is folded into the instant, so +02:00 and UTC
        // for the same moment give the same millis. Sub-millisecond precision is dropped.
        return new TrackPosition(
                positionDto.getTrackId(),
                positionDto.getReportTime().toInstant().toEpochMilli(),
                positionDto.getLatitude(),
                positionDto.getLongitude());
    }

    /**
     * Returns a <tt>PositionChangeSetDto</tt> from a <tt>ChangeSet</tt> of <tt>TrackPosition</tt>.
     * @param positionChanges changes to convert.
     * @return the converted PositionChangeSetDto, or null if positionChanges is null.
     */
     public static PositionChangeSetDto getPositionChangeSetDto(ChangeSet<TrackPosition, UUID> positionChanges) {
        // A null change set gives null, but a non-null one needs a non-null token. Null created or
        // updated collections become null lists.
        return positionChanges == null ?
                null :
                new PositionChangeSetDto()
                        .token(positionChanges.getToken().getValue())
                        .created(getListOfPositionDto(positionChanges.getCreated()))
                        .updated(getListOfPositionDto(positionChanges.getUpdated()))
                        .deleted(positionChanges.getDeleted())
                        .hasMoreData(positionChanges.hasMoreData());
    }

    /**
     * Returns a <tt>ChangeSet</tt> of <tt>TrackPosition</tt> from a <tt>PositionChangeSetDto</tt>.
     * @param positionChangeSetDto the changeSetDtos to convert.
     * @return a ChangeSet containing positions.
     */
    public static ChangeSet<TrackPosition, UUID> getPositionChangeSet(
            PositionChangeSetDto positionChangeSetDto) {
        // Mirrors getPositionChangeSetDto. The token value is wrapped back into a Token, and a
        // null DTO gives null.
        return positionChangeSetDto == null ? null : new ChangeSet<>(new Token(positionChangeSetDto.getToken()),
                getListOfTrackPosition(positionChangeSetDto.getCreated()),
                getListOfTrackPosition(positionChangeSetDto.getUpdated()),
                positionChangeSetDto.getDeleted(),
                positionChangeSetDto.getHasMoreData());
    }
}
