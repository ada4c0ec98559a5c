package com.privivio.sitaware.symbolmapper.internal.utils.enummappers;

import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.InstallationDto;

import java.util.Map;

/**
 * A null value is written as 0; the codes of the constants follow in their declaration order from 1.
 */
public class OccupationProgramIndicatorMapper extends EnumMapper<InstallationDto.OccupationProgramIndicatorEnum, Integer> {

    @Override
    protected void populateForwardMap(Map<InstallationDto.OccupationProgramIndicatorEnum, Integer> forward) {
        forward.put(null, 0);
        forward.put(InstallationDto.OccupationProgramIndicatorEnum.NOTKNOWN, 1);
        forward.put(InstallationDto.OccupationProgramIndicatorEnum.NO, 2);
        forward.put(InstallationDto.OccupationProgramIndicatorEnum.YES, 3);
    }
}
