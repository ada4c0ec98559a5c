/*
 * Translates altitude reference types to the codes 0 to 10 and back, with null taking code 0.
 */
package com.privivio.sitaware.symbolmapper.internal.utils.enummappers;

import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AltitudeDto;

import java.util.Map;

public class AltitudeTypeMapper extends EnumMapper<AltitudeDto.AltitudeTypeEnum, Integer> {

    @Override
    protected void populateForwardMap(Map<AltitudeDto.AltitudeTypeEnum, Integer> forward) {
        // A null type encodes as 0. The reverse map then holds 0 to null, so decoding 0 gives
        // null, and so does decoding a null code, because no code is stored under a null key. Code
        // 11 throws.
        forward.put(null, 0);
        forward.put(AltitudeDto.AltitudeTypeEnum.CHARTDATUM, 1);
        forward.put(AltitudeDto.AltitudeTypeEnum.LOCALDATUM, 2);
        forward.put(AltitudeDto.AltitudeTypeEnum.MEANSEALEVEL, 3);
        forward.put(AltitudeDto.AltitudeTypeEnum.PRESSUREDATUMQFE, 4);
        forward.put(AltitudeDto.AltitudeTypeEnum.PRESSUREDATUMQNH, 5);
        forward.put(AltitudeDto.AltitudeTypeEnum.PRESSUREDATUMSTANDARDATMOSPHERE, 6);
        forward.put(AltitudeDto.AltitudeTypeEnum.TOPOGRAPHICSURFACE, 7);
        forward.put(AltitudeDto.AltitudeTypeEnum.WATERBOTTOM, 8);
        forward.put(AltitudeDto.AltitudeTypeEnum.WGS84GEOID, 9);
        forward.put(AltitudeDto.AltitudeTypeEnum.WGS84REFERENCEELLIPSOID, 10);
    }
}
