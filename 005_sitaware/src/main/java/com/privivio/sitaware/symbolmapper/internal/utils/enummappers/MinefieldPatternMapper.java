package com.privivio.sitaware.symbolmapper.internal.utils.enummappers;

import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.MinefieldDto;

import java.util.Map;

/**
 * A null value is written as 0; the codes of the constants follow in their declaration order from 1.
 */
public class MinefieldPatternMapper extends EnumMapper<MinefieldDto.MinefieldPatternEnum, Integer> {

    @Override
    protected void populateForwardMap(Map<MinefieldDto.MinefieldPatternEnum, Integer> forward) {
        forward.put(null, 0);
        forward.put(MinefieldDto.MinefieldPatternEnum.NOTKNOWN, 1);
        forward.put(MinefieldDto.MinefieldPatternEnum.REGULAR, 2);
        forward.put(MinefieldDto.MinefieldPatternEnum.SCATTERED, 3);
        forward.put(MinefieldDto.MinefieldPatternEnum.THICKENED, 4);
    }
}
