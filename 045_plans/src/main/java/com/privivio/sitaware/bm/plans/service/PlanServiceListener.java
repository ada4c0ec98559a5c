package com.privivio.sitaware.bm.plans.service;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.EventListener;

/**
 * Listens for changes to plans from the {@link PlanService}.
 */
public interface PlanServiceListener extends EventListener {
    /**
     * Plan was deleted.
     *
     * @param planId The id of the deleted plan.
     */
    void planDeleted(Id planId);

    /**
     * Layer was deleted.
     *
     * @param layerId The id of the deleted layer.
     */
    void layerDeleted(PlanLayerId layerId);

    /**
     * Plan was saved in some way.
     *
     * @param planId is the ID for the plan
     */
    void planSaved(Id planId);
}
