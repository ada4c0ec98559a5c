/*
 * Translates a unit's reinforcement DTO constants to integer codes 0 to 5.
 */
package com.privivio.sitaware.symbolmapper.internal.utils.enummappers;

import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.UnitDto;

import java.util.Map;

/**
 * The codes are the constants in their declaration order, from 0.
 */
public class ReinforcementMapper extends EnumMapper<UnitDto.ReinforcementEnum, Integer> {

    /**
     * NULL here is an enum constant, not a Java null, so a null key has no entry; for example,
     * REINFORCEDONLY gives 4.
     */
    @Override
    protected void populateForwardMap(Map<UnitDto.ReinforcementEnum, Integer> forward) {
        forward.put(UnitDto.ReinforcementEnum.NULL, 0);
        forward.put(UnitDto.ReinforcementEnum.NORMALSTRENGTH, 1);
        forward.put(UnitDto.ReinforcementEnum.DETACHEDONLY, 2);
        forward.put(UnitDto.ReinforcementEnum.REINFORCEDANDDETACHED, 3);
        forward.put(UnitDto.ReinforcementEnum.REINFORCEDONLY, 4);
        forward.put(UnitDto.ReinforcementEnum.NOTKNOWN, 5);
    }
}
