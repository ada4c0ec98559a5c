/*
 * Contract for receiving file-based FCS data: ammunition status and fire mission log messages.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.distribution;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model.AmmunitionStatusMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model.FireMissionLogMessage;

public interface FileDataDistributor {
    void onAmmunitionStatus(AmmunitionStatusMessage ammunitionStatusMessage);

    void onFireMissionLog(FireMissionLogMessage fireMissionLogMessage);
}
