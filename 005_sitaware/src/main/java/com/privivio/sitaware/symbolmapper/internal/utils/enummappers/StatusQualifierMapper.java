/*
 * Translates an equipment's status qualifier DTO constants to integer codes.
 */
package com.privivio.sitaware.symbolmapper.internal.utils.enummappers;

import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.EquipmentDto;

import java.util.Map;

/**
 * The codes are the ordinates of OperationalStatusQualifier.
 */
public class StatusQualifierMapper extends EnumMapper<EquipmentDto.StatusQualifierEnum, Integer> {

    /**
     * Fifteen entries with distinct codes 0 to 7, 16, 17 and 19 to 23. INMAINTENANCE and
     * DISASSEMBLED keep 17 and 16 as in the installation mapper, while IMMOBILIZED,
     * INTACTBUTUNRECOVERABLE, MOTHBALLED, SCRAPPED and CLEARED take 19 to 23, codes that mapper
     * does not use.
     */
    @Override
    protected void populateForwardMap(Map<EquipmentDto.StatusQualifierEnum, Integer> forward) {
        forward.put(EquipmentDto.StatusQualifierEnum.DESTROYED, 2);
        forward.put(EquipmentDto.StatusQualifierEnum.INMAINTENANCE, 17);
        forward.put(EquipmentDto.StatusQualifierEnum.HEAVILYDAMAGED, 3);
        forward.put(EquipmentDto.StatusQualifierEnum.IMMOBILIZED, 22);
        forward.put(EquipmentDto.StatusQualifierEnum.INTACTBUTUNRECOVERABLE, 23);
        forward.put(EquipmentDto.StatusQualifierEnum.LACKINGVITALRESOURCES, 4);
        forward.put(EquipmentDto.StatusQualifierEnum.MOTHBALLED, 19);
        forward.put(EquipmentDto.StatusQualifierEnum.SCRAPPED, 20);
        forward.put(EquipmentDto.StatusQualifierEnum.DENIED, 1);
        forward.put(EquipmentDto.StatusQualifierEnum.DISASSEMBLED, 16);
        forward.put(EquipmentDto.StatusQualifierEnum.LOST, 6);
        forward.put(EquipmentDto.StatusQualifierEnum.MODERATELYDAMAGED, 7);
        forward.put(EquipmentDto.StatusQualifierEnum.CLEARED, 21);
        forward.put(EquipmentDto.StatusQualifierEnum.LIGHTLYDAMAGED, 5);
        // NONE is put last yet still gives 0; there is no entry for a null key.
        forward.put(EquipmentDto.StatusQualifierEnum.NONE, 0);
    }
}
