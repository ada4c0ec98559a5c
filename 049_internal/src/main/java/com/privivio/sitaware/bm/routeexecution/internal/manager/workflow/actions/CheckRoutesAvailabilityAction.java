/*
 * Workflow step that stops the run when there are no routes to execute. With routes it advances at
 * once. Without routes it shows a message dialog with itself as the listener, and because all
 * three handlers do nothing, closing that dialog never resumes the workflow.
 */
package com.privivio.sitaware.bm.routeexecution.internal.manager.workflow.actions;

import com.privivio.sitaware.bm.plans.PlansComponent;
import com.privivio.sitaware.bm.routeexecution.internal.manager.workflow.RouteExecutionContext;
import com.privivio.sitaware.bm.routeexecution.internal.util.RouteExecutionUtil;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ButtonListener;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;

/**
 * Check if any routes are available. If no show dialog to inform the user about this.
 */
public class CheckRoutesAvailabilityAction implements WorkflowAction, ButtonListener {
    private final PlansComponent plansComponent;

    /**
     * Creates new instance of {@link CheckRoutesAvailabilityAction}.
     * @param plansComponent {@link PlansComponent} injected implementation
     */
    public CheckRoutesAvailabilityAction(PlansComponent plansComponent) {
        this.plansComponent = plansComponent;
    }

    @Override
    public void execute(RouteExecutionContext context) {
        // The workflow advances only on this branch, which is what ends it when no routes exist.
        if (RouteExecutionUtil.hasRoutes(plansComponent)) {
            context.moveToNextAction();
        } else {
            ModalDialogFrame confirmDialog = ConfirmDialogFactory.getInstance().createConfirmDialog(this,
                    RM.getString("RouteExecution.NoRoutesAvailable.Title"),
                    RM.getString("RouteExecution.NoRoutesAvailable.Message"),
                    true, false, ConfirmDialogFactory.ConfirmDialogType.message);
            confirmDialog.show();
        }
    }

    /**
     * Left empty so that confirming the no-routes dialog does not resume the workflow.
     */
    @Override
    public void handleConfirm() {
        // Do nothing.
    }

    @Override
    public void handleCancel() {
        // Do nothing.
    }

    @Override
    public void handleCustom() {
        // Do nothing.
    }
}
