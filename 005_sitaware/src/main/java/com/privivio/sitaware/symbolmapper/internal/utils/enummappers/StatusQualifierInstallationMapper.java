/*
 * Translates an installation's status qualifier DTO constants to integer codes, keeping the code
 * of each qualifier name that the unit and equipment mappers share.
 */
package com.privivio.sitaware.symbolmapper.internal.utils.enummappers;

import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.InstallationDto;

import java.util.Map;

/**
 * The codes are the ordinates of OperationalStatusQualifier.
 */
public class StatusQualifierInstallationMapper extends EnumMapper<InstallationDto.StatusQualifierInstallationEnum, Integer> {

    /**
     * The entries are in no numeric order, but the keys are distinct, so the order of the puts
     * does not matter. The eighteen codes are 0 to 7 and 9 to 18, with 8 unused and no repeats, so
     * each code names one constant.
     */
    @Override
    protected void populateForwardMap(Map<InstallationDto.StatusQualifierInstallationEnum, Integer> forward) {
        // No null key is put, unlike the mappers that write a null value as 0.
        forward.put(InstallationDto.StatusQualifierInstallationEnum.NONE, 0);
        // For example, PASSABLE gives 13 and PARTLYDISMANTLED gives 18, the highest code here.
        forward.put(InstallationDto.StatusQualifierInstallationEnum.PASSABLE, 13);
        forward.put(InstallationDto.StatusQualifierInstallationEnum.PARTLYDISMANTLED, 18);
        forward.put(InstallationDto.StatusQualifierInstallationEnum.INMAINTENANCE, 17);
        forward.put(InstallationDto.StatusQualifierInstallationEnum.MARKED, 12);
        forward.put(InstallationDto.StatusQualifierInstallationEnum.DENIED, 1);
        forward.put(InstallationDto.StatusQualifierInstallationEnum.DISASSEMBLED, 16);
        forward.put(InstallationDto.StatusQualifierInstallationEnum.HEAVILYDAMAGED, 3);
        forward.put(InstallationDto.StatusQualifierInstallationEnum.LACKINGVITALRESOURCES, 4);
        forward.put(InstallationDto.StatusQualifierInstallationEnum.PREPAREDFOREXECUTION, 14);
        forward.put(InstallationDto.StatusQualifierInstallationEnum.UNDERCONSTRUCTION, 9);
        forward.put(InstallationDto.StatusQualifierInstallationEnum.BURNEDOUT, 15);
        forward.put(InstallationDto.StatusQualifierInstallationEnum.LIGHTLYDAMAGED, 5);
        forward.put(InstallationDto.StatusQualifierInstallationEnum.DESTROYED, 2);
        forward.put(InstallationDto.StatusQualifierInstallationEnum.COVEREDBYFIRE, 11);
        forward.put(InstallationDto.StatusQualifierInstallationEnum.LOST, 6);
        forward.put(InstallationDto.StatusQualifierInstallationEnum.BREACHED, 10);
        forward.put(InstallationDto.StatusQualifierInstallationEnum.MODERATELYDAMAGED, 7);
    }
}
