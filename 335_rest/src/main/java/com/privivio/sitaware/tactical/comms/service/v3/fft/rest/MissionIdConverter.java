package com.privivio.sitaware.tactical.comms.service.v3.fft.rest;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.MissionIdDto;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Converter class for converting from MissionIds to MissionIdDtos.
 */
public class MissionIdConverter {

    private MissionIdConverter() {}

    /**
     * MissionId to MissionIdDto conversion method.
     * @param missionIds list of MissionIds.
     * @return set of converted MissionIdDtos.
     */
    public static Set<MissionIdDto> getSetOfMissionIdDto(Collection<MissionId> missionIds) {
        // Values are matched by constant name. valueOf throws IllegalArgumentException if the
        // target type has no constant of that name, so both types must keep the same names.
        return ConverterUtil.convertAndAddToCollection(
                new HashSet<>(), missionIds, missionId -> MissionIdDto.valueOf(missionId.name()));
    }

    /**
     * MissionIdDto to MissionId conversion method.
     * @param missionIdDtos list of MissionIdDtos.
     * @return set of converted MissionIds.
     */
    public static Set<MissionId> getSetOfMissionId(Collection<MissionIdDto> missionIdDtos) {
        return ConverterUtil.convertAndAddToCollection(
                new HashSet<>(), missionIdDtos, missionIdDto -> MissionId.valueOf(missionIdDto.name()));
    }
}
