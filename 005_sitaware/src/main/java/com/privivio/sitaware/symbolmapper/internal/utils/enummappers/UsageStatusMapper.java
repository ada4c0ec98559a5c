/*
 * Translates an installation's usage status DTO constants to integer codes 0 to 3.
 */
package com.privivio.sitaware.symbolmapper.internal.utils.enummappers;

import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.InstallationDto;

import java.util.Map;

/**
 * The codes are the ordinates of UsageStatus.
 */
public class UsageStatusMapper extends EnumMapper<InstallationDto.UsageStatusEnum, Integer> {

    /**
     * NONE is a constant taking 0, so a Java null key has no entry here; for example, DEACTIVATED
     * gives 2.
     */
    @Override
    protected void populateForwardMap(Map<InstallationDto.UsageStatusEnum, Integer> forward) {
        forward.put(InstallationDto.UsageStatusEnum.NONE, 0);
        forward.put(InstallationDto.UsageStatusEnum.ACTIVATED, 1);
        forward.put(InstallationDto.UsageStatusEnum.DEACTIVATED, 2);
        forward.put(InstallationDto.UsageStatusEnum.NOTKNOWN, 3);
    }
}
