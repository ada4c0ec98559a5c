/*
 * Translates a unit's status qualifier DTO constants to integer codes.
 */
package com.privivio.sitaware.symbolmapper.internal.utils.enummappers;

import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.UnitDto;

import java.util.Map;

/**
 * The codes are the ordinates of OperationalStatusQualifier.
 */
public class OperationalStatusQualifierMapper extends EnumMapper<UnitDto.StatusQualifierOrganizationEnum, Integer> {

    /**
     * Code 1 is not used, and there is no entry for a null key. DESTROYED to MODERATELYDAMAGED
     * share their codes 2 to 7 with the equipment and installation status qualifier mappers, and
     * NONE is 0 in all three.
     */
    @Override
    protected void populateForwardMap(Map<UnitDto.StatusQualifierOrganizationEnum, Integer> forward) {
        forward.put(UnitDto.StatusQualifierOrganizationEnum.NONE, 0);
        forward.put(UnitDto.StatusQualifierOrganizationEnum.DESTROYED, 2);
        forward.put(UnitDto.StatusQualifierOrganizationEnum.HEAVILYDAMAGED, 3);
        forward.put(UnitDto.StatusQualifierOrganizationEnum.LACKINGVITALRESOURCES, 4);
        forward.put(UnitDto.StatusQualifierOrganizationEnum.LIGHTLYDAMAGED, 5);
        forward.put(UnitDto.StatusQualifierOrganizationEnum.LOST, 6);
        forward.put(UnitDto.StatusQualifierOrganizationEnum.MODERATELYDAMAGED, 7);
    }
}
