package com.privivio.sitaware.tactical.comms.service.firesupport.observer;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

/**
 * Told of the fire missions that are added, updated and deleted.
 */
public interface FireMissionsObserver {

    void fmAdded(FireMission fireMission);

    void fmUpdated(FireMission fireMission);

    void fmDeleted(Id fireMissionId);
}
