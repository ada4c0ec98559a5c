package com.privivio.sitaware.bm.routeexecution.internal.manager.api;

import com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.model.RouteDetailsModel;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

/**
 * Manages the local route execution.
 */
public interface RouteExecutionManager {

    /**
     * Starts the route execution.
     *
     * @param route          the route to be executed.
     * @param executionModel the model contains all information for the route execution.
     */
    void startExecution(Symbol route, RouteDetailsModel executionModel);

    /**
     * Stops the running route execution.
     *
     * @param waitForRouteExecutionCompletion if true, then method must ensure that the route completion is communicated before return
     */
    void stopExecution(boolean waitForRouteExecutionCompletion);

    /**
     * Adds a {@link RouteExecutionListener listener}.
     *
     * @param listener the listener
     */
    void addRouteExecutionListener(RouteExecutionListener listener);

    /**
     * Removes a {@link RouteExecutionListener listener}.
     *
     * @param listener the listener
     */
    void removeRouteExecutionListener(RouteExecutionListener listener);
}
