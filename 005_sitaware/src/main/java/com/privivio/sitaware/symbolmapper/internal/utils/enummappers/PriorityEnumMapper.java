package com.privivio.sitaware.symbolmapper.internal.utils.enummappers;

import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import java.util.Map;

/**
 * A null value is written as 0; the codes of the constants follow in their declaration order from 1.
 */
public class PriorityEnumMapper extends EnumMapper<SymbolDto.PriorityEnum, Integer> {

    @Override
    protected void populateForwardMap(Map<SymbolDto.PriorityEnum, Integer> forward) {
        forward.put(null, 0);
        forward.put(SymbolDto.PriorityEnum.MEDIUM, 1);
        forward.put(SymbolDto.PriorityEnum.LOW, 2);
        forward.put(SymbolDto.PriorityEnum.HIGH, 3);
    }
}
