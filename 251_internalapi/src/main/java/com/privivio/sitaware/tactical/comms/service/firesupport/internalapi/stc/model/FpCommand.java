package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.firesupport.firemission.FireMissionCommands;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan.FirePlanDto;

/**
 * Interface for the FP commands dto.
 * 
 */
public interface FpCommand extends Command {

    /**
     * Only the plan is given here, with no access to the DCS.
     */
    boolean verifyAssumedFields(FirePlanDto fireplan);

    /**
     * Also takes the DCS, so parameter checks may look up other shared fire objects, not just the
     * plan.
     */
    boolean verifyParams(FirePlanDto fp, Dcs<FireDcsObject, FireDcsObjectId> dcs);

    /**
     * This method must be implemented in a way that would allow undoing the updates
     * performed by the original and any other command applied after it.
     * Returning 'null' indicates the update no longer needs to be performed, or is impossible,
     * and will make the command safe to remove.
     */
    FirePlanDto applyCommand(FirePlanDto fp, FireMissionCommands fmCommands,Dcs<FireDcsObject, FireDcsObjectId> dcs, int myUid);
}
