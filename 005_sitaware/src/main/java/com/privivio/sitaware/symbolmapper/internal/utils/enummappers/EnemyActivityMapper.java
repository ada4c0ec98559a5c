/*
 * Translates installation enemy-activity values to the codes 0 to 2 and back.
 */
package com.privivio.sitaware.symbolmapper.internal.utils.enummappers;

import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.InstallationDto;

import java.util.Map;

public class EnemyActivityMapper extends EnumMapper<InstallationDto.EnemyActivityEnum, Integer> {

    @Override
    protected void populateForwardMap(Map<InstallationDto.EnemyActivityEnum, Integer> forward) {
        // Here 0 belongs to the NOTKNOWN constant, not to null. A null value therefore encodes as
        // null rather than 0.
        forward.put(InstallationDto.EnemyActivityEnum.NOTKNOWN, 0);
        forward.put(InstallationDto.EnemyActivityEnum.COLD, 1);
        forward.put(InstallationDto.EnemyActivityEnum.HOT, 2);
    }
}
