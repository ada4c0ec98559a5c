package com.privivio.sitaware.symbolmapper.internal.utils.enummappers;

import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.InstallationDto;

import java.util.Map;

/**
 * A null value is written as 0; the codes of the constants follow in their declaration order from 1.
 */
public class ReserveIndicatorMapper extends EnumMapper<InstallationDto.ReserveIndicatorEnum, Integer> {

    @Override
    protected void populateForwardMap(Map<InstallationDto.ReserveIndicatorEnum, Integer> forward) {
        forward.put(null, 0);
        forward.put(InstallationDto.ReserveIndicatorEnum.NOTKNOWN, 1);
        forward.put(InstallationDto.ReserveIndicatorEnum.NO, 2);
        forward.put(InstallationDto.ReserveIndicatorEnum.YES, 3);
    }
}
