package com.privivio.sitaware.tactical.comms.service.firesupport.fireplan;

/**
 * The fire plan service as other bundles on the server use it.
 */
public interface LocalFirePlanService extends FirePlanService {

    void addFirePlansObserver(FirePlansObserver firePlansObserver);
}
