/*
 * Translates a unit's service code DTO constants to integer codes, with 0 kept for a null service
 * code.
 */
package com.privivio.sitaware.symbolmapper.internal.utils.enummappers;

import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.UnitDto;

import java.util.Map;

/**
 * A null value is written as 0; the codes of the constants follow in their declaration order from 1.
 */
public class ServiceCodeMapper extends EnumMapper<UnitDto.ServiceCodeEnum, Integer> {

    /**
     * All seventeen constants take codes 1 to 17 with no gaps or repeats. The numbers are written
     * out rather than taken from ordinals, so reordering these lines changes nothing. For example,
     * ARMY gives 13, JOINT gives 17 and a null service code gives 0.
     */
    @Override
    protected void populateForwardMap(Map<UnitDto.ServiceCodeEnum, Integer> forward) {
        forward.put(null, 0);
        forward.put(UnitDto.ServiceCodeEnum.SPECIALFORCE, 1);
        forward.put(UnitDto.ServiceCodeEnum.NOTOTHERWISESPECIFIED, 2);
        forward.put(UnitDto.ServiceCodeEnum.NOTKNOWN, 3);
        forward.put(UnitDto.ServiceCodeEnum.LOCALMILITIA, 4);
        forward.put(UnitDto.ServiceCodeEnum.COMBINED, 5);
        forward.put(UnitDto.ServiceCodeEnum.COASTGUARD, 6);
        forward.put(UnitDto.ServiceCodeEnum.NAVY, 7);
        forward.put(UnitDto.ServiceCodeEnum.MARINES, 8);
        forward.put(UnitDto.ServiceCodeEnum.AIRFORCE, 9);
        forward.put(UnitDto.ServiceCodeEnum.BORDERGUARD, 10);
        forward.put(UnitDto.ServiceCodeEnum.PARAMILITARY, 11);
        forward.put(UnitDto.ServiceCodeEnum.LOCALDEFENCEFORCE, 12);
        forward.put(UnitDto.ServiceCodeEnum.ARMY, 13);
        forward.put(UnitDto.ServiceCodeEnum.CIVILSERVICE, 14);
        forward.put(UnitDto.ServiceCodeEnum.GUERRILLA, 15);
        forward.put(UnitDto.ServiceCodeEnum.TERRITORIALFORCE, 16);
        forward.put(UnitDto.ServiceCodeEnum.JOINT, 17);
    }
}
