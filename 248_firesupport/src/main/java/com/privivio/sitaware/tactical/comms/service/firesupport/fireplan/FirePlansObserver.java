package com.privivio.sitaware.tactical.comms.service.firesupport.fireplan;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlan;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

/**
 * Told of the fire plans that are created, updated and deleted.
 */
public interface FirePlansObserver {

    void firePlanCreatedOrUpdated(FirePlan firePlan);

    void firePlanDeleted(Id firePlanId);
}
