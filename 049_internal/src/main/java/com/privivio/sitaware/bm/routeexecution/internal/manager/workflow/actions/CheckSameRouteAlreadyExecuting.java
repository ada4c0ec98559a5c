package com.privivio.sitaware.bm.routeexecution.internal.manager.workflow.actions;

import com.privivio.sitaware.bm.routeexecution.internal.manager.helper.RouteDetailsModelLoader;
import com.privivio.sitaware.bm.routeexecution.internal.manager.workflow.RouteExecutionContext;
import com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.model.RouteDetailsModel;
import com.privivio.sitaware.bm.routeexecution.internal.util.RouteExecutionUtil;
import com.privivio.sitaware.bm.routeexecution.internal.util.StcConnectionChecker;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.routeexecution.RouteExecutionService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Route;

import java.math.BigInteger;
import java.util.Date;

/**
 * A check if the route user selected is already in the process is required before next steps.
 * If user has already executing, the model is loaded from STC and changed to read-only mode
 * displaying already set up parameters of the execution.
 */
public class CheckSameRouteAlreadyExecuting implements WorkflowAction {
    private final RouteExecutionService executionService;
    private final RouteDetailsModel model;
    private final RouteDetailsModelLoader modelLoader;

    /**
     * Creates new instance of {@link CheckSameRouteAlreadyExecuting}.
     *
     * @param executionService {@link RouteExecutionService} injected implementation
     * @param model model containing original details
     * @param modelLoader loader used to load and persist the model
     */
    public CheckSameRouteAlreadyExecuting(final RouteExecutionService executionService,
                                          final RouteDetailsModel model,
                                          final RouteDetailsModelLoader modelLoader) {
        this.executionService = executionService;
        this.model = model;
        this.modelLoader = modelLoader;
    }

    @Override
    public void execute(RouteExecutionContext context) {
        // Without an STC connection the workflow stops silently.
        if (!StcConnectionChecker.isConnectionAvailable()) {
            return;
        }

        // A failed fetch yields null.
        Route executingRoute = StcConnectionChecker.tryExecuteAndGetWithCheckForConnection(executionService::getExecutingRoute).orElse(null);
        Symbol routeToExecute = context.getRoute();

        // Reset on every run because the model is shared and this action runs twice. Otherwise a
        // stale read-only flag would carry into the next route.
        model.setReadOnly(false);

        // Load first so the alert flags come from the user's settings. Then apply the executing
        // route's values and persist them, so the later loadModel in PopulateRouteDetailsAction
        // reads the same values back.
        if (RouteExecutionUtil.routesEqual(routeToExecute, executingRoute)) {
            // Load persisted settings
            modelLoader.loadModel(model);

            // Populate with currently executing route parameters
            populateRouteDetailsFromRoute(executingRoute);

            // Save new parameters
            modelLoader.persistModel(model);

            // Change to read only mode
            model.setReadOnly(true);
        }

        context.moveToNextAction();
    }

    private void populateRouteDetailsFromRoute(final Route route) {
        Double distanceBuffer = route.getDistanceBuffer();
        BigInteger timeBuffer = route.getTimeBuffer();
        // The start time is not null-checked, unlike the buffers.
        Date startTime = route.getStartTime().toGregorianCalendar().getTime();

        model.setStartTime(startTime);
        model.setDistanceBuffer(distanceBuffer);
        // longValue keeps only the low 64 bits of a larger value.
        model.setTimeBuffer(timeBuffer == null ? null : timeBuffer.longValue());
        // An alert stays on only if the user enabled it and the route carries the matching buffer.
        // For example, time alert on with no time buffer turns the alert off.
        model.setDistanceDeviationAlert(model.isDistanceDeviationAlert() && distanceBuffer != null);
        model.setTimeDeviationAlert(model.isTimeDeviationAlert() && timeBuffer != null);
    }
}
