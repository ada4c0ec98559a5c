package com.privivio.sitaware.bm.routeexecution.internal.manager.workflow.actions;

import com.privivio.sitaware.bm.routeexecution.internal.manager.api.RouteExecutionManager;
import com.privivio.sitaware.bm.routeexecution.internal.manager.workflow.RouteExecutionContext;
import com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.model.RouteDetailsModel;
import com.privivio.sitaware.bm.routeexecution.internal.util.StcConnectionChecker;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;

/**
 * Once all details are populated, this action executes the required handler to execute the route.
 */
public class ExecuteRouteAction implements WorkflowAction {
    private final RouteDetailsModel model;
    private final RouteExecutionManager manager;
    private SidePanel sidePanel;

    /**
     * Creates new instance of {@link ExecuteRouteAction}.
     *
     * @param model model containing route details
     * @param manager {@link RouteExecutionManager} injected implementation
     * @param sidePanel {@link SidePanel} injected implementation
     */
    public ExecuteRouteAction(RouteDetailsModel model, RouteExecutionManager manager, SidePanel sidePanel) {
        this.model = model;
        this.manager = manager;
        this.sidePanel = sidePanel;
    }

    @Override
    public void execute(RouteExecutionContext context) {
        // Without an STC connection the route is not started.
        if (!StcConnectionChecker.isConnectionAvailable()) {
            return;
        }

        // The panel is optional. A null one is skipped.
        if (sidePanel != null) {
            sidePanel.closePanel(null);
        }
        // This is the last action and does not call moveToNextAction, so the workflow ends here.
        manager.startExecution(context.getRoute(), model);
    }
}
