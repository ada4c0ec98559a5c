package com.privivio.sitaware.bm.routeexecution.internal.manager.workflow;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

/**
 * Interface describing methods available for workflow actions.
 */
public interface RouteExecutionContext {
    /**
     * Set route for further steps.
     *
     * @param route route
     */
    void setRoute(Symbol route);

    /**
     * Get route set for further steps.
     *
     * @return selected route
     */
    Symbol getRoute();

    /**
     * Move workflow to next step.
     */
    void moveToNextAction();
}
