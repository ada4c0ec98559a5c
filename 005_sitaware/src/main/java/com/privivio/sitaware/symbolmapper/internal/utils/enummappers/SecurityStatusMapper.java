package com.privivio.sitaware.symbolmapper.internal.utils.enummappers;

import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.InstallationDto;

import java.util.Map;

/**
 * A null value is written as 0; the codes of the constants follow in their declaration order from 1.
 */
public class SecurityStatusMapper extends EnumMapper<InstallationDto.SecurityStatusEnum, Integer> {

    @Override
    protected void populateForwardMap(Map<InstallationDto.SecurityStatusEnum, Integer> forward) {
        forward.put(null, 0);
        forward.put(InstallationDto.SecurityStatusEnum.SECURED, 1);
        forward.put(InstallationDto.SecurityStatusEnum.NOTKNOWN, 2);
        forward.put(InstallationDto.SecurityStatusEnum.GUARDED, 3);
        forward.put(InstallationDto.SecurityStatusEnum.NONE, 4);
        forward.put(InstallationDto.SecurityStatusEnum.NOTSPECIFIED, 5);
    }
}
