/*
 * Callback contract through which a whole fire mission, or just an Id, is handed to a listener.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.firemission;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

public interface FireMissionListener {

    void onFireMission(FireMission fm);

    void onId(Id id);
}
