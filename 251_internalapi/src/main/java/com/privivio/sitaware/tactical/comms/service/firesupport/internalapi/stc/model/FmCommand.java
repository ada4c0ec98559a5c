/*
 * Extends the command contract with an originator string and three FireMission operations: two
 * boolean checks and an apply step that returns a FireMission.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;

/**
 * Interface for the FM commands dto.
 * 
 */
public interface FmCommand extends Command {

    String getOriginator();
    void setOriginator(String originator);

    boolean verifyAssumedFields(FireMission fm);

    boolean verifyParams(FireMission fm);

    FireMission applyCommand(FireMission fm);
}
