/*
 * Translates installation mine-presence values to the codes 0 to 3 and back.
 */
package com.privivio.sitaware.symbolmapper.internal.utils.enummappers;

import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.InstallationDto;

import java.util.Map;

public class MinePresenceMapper extends EnumMapper<InstallationDto.MinePresenceEnum, Integer> {

    @Override
    protected void populateForwardMap(Map<InstallationDto.MinePresenceEnum, Integer> forward) {
        // NOTSET takes 0 and there is no null entry, so a null value encodes as null, not as
        // NOTSET's 0.
        forward.put(InstallationDto.MinePresenceEnum.NOTSET, 0);
        forward.put(InstallationDto.MinePresenceEnum.NOTKNOWN, 1);
        forward.put(InstallationDto.MinePresenceEnum.NO, 2);
        forward.put(InstallationDto.MinePresenceEnum.YES, 3);
    }
}
