/*
 * Translates alias types to the codes 0 to 5 and back, so that 4 decodes to TRACKIDENTIFIER.
 */
package com.privivio.sitaware.symbolmapper.internal.utils.enummappers;

import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AliasDto;

import java.util.Map;

public class AliasTypeMapper extends EnumMapper<AliasDto.AliasTypeEnum, Integer> {

    @Override
    protected void populateForwardMap(Map<AliasDto.AliasTypeEnum, Integer> forward) {
        // Without a null entry, null stays null in both directions, and any code outside 0 to 5,
        // such as 6, throws.
        forward.put(AliasDto.AliasTypeEnum.ALTERNATENAME, 0);
        forward.put(AliasDto.AliasTypeEnum.ELINTNOTATION, 1);
        forward.put(AliasDto.AliasTypeEnum.EMISSIONSSORTINGCODE, 2);
        forward.put(AliasDto.AliasTypeEnum.GEOLOCATION, 3);
        forward.put(AliasDto.AliasTypeEnum.TRACKIDENTIFIER, 4);
        forward.put(AliasDto.AliasTypeEnum.UNITDESIGNATOR, 5);
    }
}
