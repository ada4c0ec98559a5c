package com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.model;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanV2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

/**
 * RouteItem represents a route ({@link Symbol}) along with its corresponding {@link PlanV2} and {@link PlanLayer}
 */
public class RouteItem {
    private Symbol route;
    private PlanV2 plan;
    private PlanLayer layer;

    /**
     * Constructs a new instance of RouteItem with the given route, its plan and its layer
     * @param route route symbol
     * @param plan plan of the route
     * @param layer layer of the route
     */
    public RouteItem(Symbol route, PlanV2 plan, PlanLayer layer) {
        // References are stored as given, with no null checks. RouteListCell dereferences the plan
        // and the layer.
        this.route = route;
        this.layer = layer;
        this.plan = plan;
    }

    public Symbol getRoute() {
        return route;
    }

    public PlanLayer getLayer() {
        return layer;
    }

    public PlanV2 getPlan() {
        return plan;
    }
}
