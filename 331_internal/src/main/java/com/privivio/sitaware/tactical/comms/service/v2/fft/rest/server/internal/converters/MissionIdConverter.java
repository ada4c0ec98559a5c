package com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.converters;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.v2.fft.rest.server.internal.model.MissionIdDto;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Class for converting MissionId, MissionIdDto, Collections of said types
 */
public class MissionIdConverter {

    private MissionIdConverter() {

    }

    /**
     * Takes a collection of MissionId and converts them to a Set of MissionIdDto
     *
     * @param missionIds Collection of MissionId
     * @return Set of MissionIdDto
     */
    public static Set<MissionIdDto> getSetOfMissionIdDto(Collection<MissionId> missionIds) {
        // Mapping is by enum constant name. A name missing from MissionIdDto makes valueOf throw
        // IllegalArgumentException. A null collection returns null.
        return ConverterUtil.convertAndAddToCollection(new HashSet<>(), missionIds, new ConverterUtil.TypeConverter<MissionIdDto, MissionId>() {
            @Override
            MissionIdDto convert(MissionId missionId) {
                return MissionIdDto.valueOf(missionId.name());
            }
        });
    }

    /**
     * Takes a collection of MissionIdDto and converts them to a Set of MissionId
     *
     * @param missionDtoIds Collection of MissionIdDto
     * @return Set of MissionId
     */
    public static Set<MissionId> getSetOfMissionId(Collection<MissionIdDto> missionDtoIds) {
        return ConverterUtil.convertAndAddToCollection(new HashSet<>(), missionDtoIds, new ConverterUtil.TypeConverter<MissionId, MissionIdDto>() {
            @Override
            MissionId convert(MissionIdDto missionIdDto) {
                // Both enums must keep matching constant names, or valueOf throws
                // IllegalArgumentException.
                return MissionId.valueOf(missionIdDto.name());
            }
        });
    }

}
