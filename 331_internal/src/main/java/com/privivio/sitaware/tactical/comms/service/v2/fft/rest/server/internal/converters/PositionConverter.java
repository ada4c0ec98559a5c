/*
 * Converts between the domain TrackPosition and the REST PositionDto and builds position change
 * sets. On the way out, each track UUID is looked up through the IdMapper and replaced by a UUID
 * wrapping the volatile id. On the way in, the DTO's trackId is passed through unchanged with no
 * lookup. The single-item methods are reused by the list, set and change-set methods.
 */
package com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.converters;

import com.privivio.sitaware.platform.utilities.IdConverter;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeSet;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.IdMapper;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.PositionChangeSetDto;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.PositionDto;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class PositionConverter {
    /**
     * Gives null from tryMapToVolatileId for a track id with no volatile mapping, which the
     * methods below check.
     */
    private IdMapper idMapper;

    public PositionConverter(IdMapper idMapper){
        this.idMapper=idMapper;
    }

    /**
     * Takes a collection of TrackPosition and converts them to a List of PositionDto
     *
     * @param positions Collection of TrackPosition
     * @return List of PositionDto
     */
    public List<PositionDto> getListOfPositionDto(Collection<TrackPosition> positions) {
        // trackPositionToPositionDto returns null for an unmapped track, and ConverterUtil then
        // throws IllegalArgumentException, so one unmapped position fails the whole list.
        return ConverterUtil.convertAndAddToCollection(new ArrayList<>(), positions, new ConverterUtil.TypeConverter<PositionDto, TrackPosition>() {
            @Override
            PositionDto convert(TrackPosition track) {
                return trackPositionToPositionDto(track);
            }
        });
    }

    public Set<TrackPosition> getSetOfTrackPosition(Collection<PositionDto> positionDtos) {
        return ConverterUtil.convertAndAddToCollection(new HashSet<>(), positionDtos, new ConverterUtil.TypeConverter<TrackPosition, PositionDto>() {
            @Override
            TrackPosition convert(PositionDto input) {
                return positionDtoToTrackPosition(input);
            }
        });
    }

    public PositionDto trackPositionToPositionDto(TrackPosition trackPosition) {
        Long volatileId = idMapper.tryMapToVolatileId(trackPosition.getTrackId());
        if (volatileId == null) {
            return null;
        }

        // intValue keeps the low 32 bits of the Long before wrapping.
        UUID volatileUuid = IdConverter.wrapVolatileIdInUuid(volatileId.intValue());

        // Epoch-millisecond report time becomes a UTC OffsetDateTime at the same instant; latitude
        // and longitude are narrowed to float.
        return new PositionDto().trackId(volatileUuid).reportTime(OffsetDateTime.ofInstant(Instant.ofEpochMilli(trackPosition.getPositionReportTime()), ZoneOffset.UTC))
                .latitude((float) trackPosition.getLatitude()).longitude((float) trackPosition.getLongitude());
    }


    public TrackPosition positionDtoToTrackPosition(PositionDto positionDto) {
        // Report time, latitude and longitude are all dereferenced, so each must be present in the
        // DTO.
        return new TrackPosition(positionDto.getTrackId(), positionDto.getReportTime().toInstant().toEpochMilli(),
                positionDto.getLatitude().floatValue(), positionDto.getLongitude().floatValue());
    }

    public PositionChangeSetDto getPositionChangeSetDto(ChangeSet<TrackPosition, UUID> positionChanges) {
        // A null change set gives null; created and updated use the list conversion that throws on
        // unmapped ids, while deleted uses the skipping one below.
        return positionChanges == null ? null : new PositionChangeSetDto().
                token(positionChanges.getToken().getValue()).
                created(getListOfPositionDto(positionChanges.getCreated())).
                updated(getListOfPositionDto(positionChanges.getUpdated())).
                deleted(getListOfDeletedWrappedVolatileIds(positionChanges.getDeleted())).
                hasMoreData(positionChanges.hasMoreData());
    }

    private List<UUID> getListOfDeletedWrappedVolatileIds(List<UUID> trackIds) {
        ArrayList<UUID> wrappedVolatileIds = new ArrayList<>();
        for (UUID trackId : trackIds) {
            // An unmapped deleted id is skipped rather than failing, so the result can be shorter
            // than the input.
            Long volatileId = idMapper.tryMapToVolatileId(trackId);
            if (volatileId != null) {
                wrappedVolatileIds.add(IdConverter.wrapVolatileIdInUuid(volatileId.intValue()));
            }
        }

        return wrappedVolatileIds;
    }

}
