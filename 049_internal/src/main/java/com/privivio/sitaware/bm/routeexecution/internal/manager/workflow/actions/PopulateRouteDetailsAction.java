/*
 * Workflow step that fills the shared model and lets the user review it in the details dialog. It
 * stops if the connection is unavailable. Otherwise it loads the stored settings, stamps the start
 * time unless the model is read-only, and advances only from the dialog's callback, after
 * persisting what the user confirmed.
 */
package com.privivio.sitaware.bm.routeexecution.internal.manager.workflow.actions;

import com.privivio.sitaware.bm.routeexecution.internal.manager.helper.RouteDetailsModelLoader;
import com.privivio.sitaware.bm.routeexecution.internal.manager.workflow.RouteExecutionContext;
import com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.RouteDetailsDialog;
import com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.model.RouteDetailsModel;
import com.privivio.sitaware.bm.routeexecution.internal.util.StcConnectionChecker;
import com.privivio.sitaware.framework.time.SystemTimeProvider;

/**
 * Populate model with information about route execution.
 */
public class PopulateRouteDetailsAction implements WorkflowAction {
    private final RouteDetailsModel model;
    private final RouteDetailsModelLoader modelLoader;

    /**
     * Creates new instance of {@link PopulateRouteDetailsAction}.
     *
     * @param model model containing route details
     * @param modelLoader RouteDetailsModelLoader
     */
    public PopulateRouteDetailsAction(RouteDetailsModel model, RouteDetailsModelLoader modelLoader) {
        this.model = model;
        this.modelLoader = modelLoader;
    }

    @Override
    public void execute(RouteExecutionContext context) {
        if (!StcConnectionChecker.isConnectionAvailable()) {
            return;
        }

        // restore model properties
        modelLoader.loadModel(model);

        // Runs after loadModel, which does not touch the start time, so a read-only model keeps
        // the start time copied from the executing route.
        setExecutionStartTime();

        // The callback persists the model before advancing, so the values the user accepted are
        // stored even if a later step stops the workflow. If the callback is never invoked, the
        // workflow ends here.
        new RouteDetailsDialog(model, model -> {
            // Save model properties
            modelLoader.persistModel(model);

            context.moveToNextAction();
        });
    }

    private void setExecutionStartTime() {
        // A read-only model keeps the start time set by the already-executing check; only an
        // editable model gets the current time.
        if (!model.isReadOnly()) {
            model.setStartTime(SystemTimeProvider.getCalendar().getTime());
        }
    }
}
