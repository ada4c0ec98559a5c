/*
 * Runs the steps needed before a route execution starts, as a fixed chain of actions that each
 * receive this object as their context. start() creates an iterator over the chain and runs the
 * first action. An action moves the chain on only by calling moveToNextAction, either at once or
 * later from a dialog callback, so an action that returns without calling it ends the run there.
 * All actions share one RouteDetailsModel and one loader created here. The chosen route is held in
 * selectedRoute through setRoute and getRoute, so later actions see what earlier ones left behind.
 */
package com.privivio.sitaware.bm.routeexecution.internal.manager.workflow;

import com.privivio.sitaware.bm.plans.PlansComponent;
import com.privivio.sitaware.bm.routeexecution.internal.manager.api.RouteExecutionManager;
import com.privivio.sitaware.bm.routeexecution.internal.manager.helper.RouteDetailsModelLoader;
import com.privivio.sitaware.bm.routeexecution.internal.manager.workflow.actions.CheckGpsAvailabilityAction;
import com.privivio.sitaware.bm.routeexecution.internal.manager.workflow.actions.CheckRoutesAvailabilityAction;
import com.privivio.sitaware.bm.routeexecution.internal.manager.workflow.actions.CheckSameRouteAlreadyExecuting;
import com.privivio.sitaware.bm.routeexecution.internal.manager.workflow.actions.ExecuteRouteAction;
import com.privivio.sitaware.bm.routeexecution.internal.manager.workflow.actions.PopulateRouteDetailsAction;
import com.privivio.sitaware.bm.routeexecution.internal.manager.workflow.actions.SelectRouteAction;
import com.privivio.sitaware.bm.routeexecution.internal.manager.workflow.actions.WorkflowAction;
import com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.model.RouteDetailsModel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.RouteExecutionService;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Class describing actions required before starting a route execution.
 */
public class RouteExecutionWorkflow implements RouteExecutionContext {
    private final RouteExecutionManager executionManager;
    private final PositionService positionService;
    private final PlansComponent plansComponent;
    private final RouteExecutionService executionService;
    private final SidePanel sidePanel;
    private final RouteDetailsModelLoader modelLoader;
    private final RouteDetailsModel routeDetailsModel;

    private Symbol selectedRoute;
    /**
     * Filled once, by the constructor; the same action instances are reused on every call to
     * start().
     */
    private Queue<WorkflowAction> workflowActions = new LinkedList<>();
    /**
     * Null until start() is called, and moveToNextAction depends on it.
     */
    private Iterator<WorkflowAction> workflowIterator;

    /**
     * Creates new instance of {@link RouteExecutionWorkflow}.
     *  @param executionManager   {@link RouteExecutionManager} injected implementation
     * @param positionService    {@link PositionService} injected implementation
     * @param plansComponent     {@link PlansComponent} injected implementation
     * @param configService      {@link ConfigurationService} injected implementation
     * @param executionService   {@link RouteExecutionService} injected implementation
     * @param sidePanel          {@link SidePanel} closed when the execution starts
     */
    public RouteExecutionWorkflow(RouteExecutionManager executionManager,
                                  PositionService positionService,
                                  PlansComponent plansComponent,
                                  ConfigurationService configService,
                                  RouteExecutionService executionService,
                                  SidePanel sidePanel) {

        this.executionManager = executionManager;
        this.positionService = positionService;
        this.plansComponent = plansComponent;
        this.executionService = executionService;
        this.sidePanel = sidePanel;
        // Created once per workflow, so state from an earlier run, such as the read-only flag,
        // carries into the next run until an action changes it.
        routeDetailsModel = new RouteDetailsModel();
        modelLoader = new RouteDetailsModelLoader(configService);
        // Must follow the field assignments above, because the actions are built from those
        // fields.
        initializeWorkflow();
    }

    /**
     * Creates list of workflow actions.
     */
    private void initializeWorkflow() {
        // Order matters. The availability checks run before a route is chosen, the
        // already-executing check needs the chosen route, and the details step reads a model that
        // this check may have made read-only. The check is queued a second time after the details
        // dialog, so the model is compared again with the route executing at that moment before
        // ExecuteRouteAction starts it.
        workflowActions.add(new CheckRoutesAvailabilityAction(plansComponent));
        workflowActions.add(new CheckGpsAvailabilityAction(positionService));
        workflowActions.add(new SelectRouteAction(plansComponent));
        workflowActions.add(new CheckSameRouteAlreadyExecuting(executionService, routeDetailsModel, modelLoader));
        workflowActions.add(new PopulateRouteDetailsAction(routeDetailsModel, modelLoader));
        workflowActions.add(new CheckSameRouteAlreadyExecuting(executionService, routeDetailsModel, modelLoader));
        workflowActions.add(new ExecuteRouteAction(routeDetailsModel, executionManager, sidePanel));
    }

    /**
     * Start execution of the route workflow.
     */
    public void start() {
        // A new iterator restarts the chain from its first action on every call to start().
        workflowIterator = workflowActions.iterator();
        moveToNextAction();
    }

    /**
     * Moves to next step if there is any left.
     */
    @Override
    public void moveToNextAction() {
        // Once the last action has run, further calls do nothing. A call made before start()
        // fails, because the iterator is still null.
        if (workflowIterator.hasNext()) {
            workflowIterator.next().execute(this);
        }
    }

    @Override
    public void setRoute(Symbol route) {
        this.selectedRoute = route;
    }

    @Override
    public Symbol getRoute() {
        return selectedRoute;
    }
}
