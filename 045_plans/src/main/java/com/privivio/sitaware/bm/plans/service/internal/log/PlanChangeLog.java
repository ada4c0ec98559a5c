package com.privivio.sitaware.bm.plans.service.internal.log;

import com.privivio.sitaware.bm.plans.service.PlanServiceListener;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.Set;

/**
 * PlanChangeLog holds a log of changes to plans. Changes will be persisted for a configurable number of days.
 */
public interface PlanChangeLog extends PlanServiceListener {

    /**
     * Gives access to a Set of Ids of plans that have been deleted. A plan is regarded as deleted once a deletion has
     * been recorded. As long as the plan has not been saved again, it will continue to be regarded as deleted.
     *
     * @return Set of deleted Ids.
     */
    Set<Id> getDeletedIds();

    /**
     * Returns the number of days that change events will be kept for, before being removed from the history.
     *
     * @return The max number of days that change events will be kept for
     */
    int getMaxLogAgeInDays();

}
