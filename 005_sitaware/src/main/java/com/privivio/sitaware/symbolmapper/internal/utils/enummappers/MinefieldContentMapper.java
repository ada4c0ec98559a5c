package com.privivio.sitaware.symbolmapper.internal.utils.enummappers;

import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.MinefieldDto;

import java.util.Map;

/**
 * A null value is written as 0; the codes of the constants follow in their declaration order from 1.
 */
public class MinefieldContentMapper extends EnumMapper<MinefieldDto.MinefieldContentEnum, Integer> {

    @Override
    protected void populateForwardMap(Map<MinefieldDto.MinefieldContentEnum, Integer> forward) {
        forward.put(null, 0);
        forward.put(MinefieldDto.MinefieldContentEnum.NOTOTHERWISESPECIFIED, 1);
        forward.put(MinefieldDto.MinefieldContentEnum.ANTITANK, 2);
        forward.put(MinefieldDto.MinefieldContentEnum.ANTIPERSONNEL, 3);
        forward.put(MinefieldDto.MinefieldContentEnum.MIXED, 4);
    }
}
