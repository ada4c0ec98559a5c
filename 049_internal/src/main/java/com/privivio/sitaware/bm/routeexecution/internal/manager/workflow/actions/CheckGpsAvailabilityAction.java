/*
 * Workflow step that checks, through the connection checker, whether a position is available and
 * decides whether to advance. A failed check stops the workflow silently, and an available
 * position advances at once. A missing position shows a message dialog: its Continue button
 * advances, while cancelling leaves the workflow stopped at this step.
 */
package com.privivio.sitaware.bm.routeexecution.internal.manager.workflow.actions;

import com.privivio.sitaware.bm.routeexecution.internal.manager.workflow.RouteExecutionContext;
import com.privivio.sitaware.bm.routeexecution.internal.util.RouteExecutionUtil;
import com.privivio.sitaware.bm.routeexecution.internal.util.StcConnectionChecker;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ButtonListener;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

/**
 * Check if position is available. If not, warn the user and let them continue.
 */
public class CheckGpsAvailabilityAction implements WorkflowAction {
    private static final String NO_GPS_CONNECTION_TITLE = RM.getString("RouteExecution.NoGps.WarningDialog.Title");
    private static final String NO_GPS_CONNECTION_MESSAGE = RM.getString("RouteExecution.NoGps.WarningDialog.Message");
    private final PositionService positionService;

    /**
     * Create a new instance of {@link CheckGpsAvailabilityAction}.
     *
     * @param positionService PositionService
     */
    public CheckGpsAvailabilityAction(PositionService positionService) {
        this.positionService = positionService;
    }

    @Override
    public void execute(RouteExecutionContext context) {
        // Three-state result: true, false, or null when the check could not be carried out.
        Boolean isPositionAvailable = isPositionAvailable();

        if (isPositionAvailable == null) {
            // STC was disconnected
            return;
        }

        if (!isPositionAvailable ) {
            showNoGpsSignalMessage(context);
        } else {
            context.moveToNextAction();
        }
    }

    private Boolean isPositionAvailable() {
        // An empty Optional from the checker is mapped to null, so execute can tell a failed check
        // apart from a missing position.
        return StcConnectionChecker.tryExecuteAndGet(() -> RouteExecutionUtil.isPositionAvailable(positionService)).orElse(null);
    }

    private void showNoGpsSignalMessage(RouteExecutionContext context) {
        // The listener captures the context, so advancing happens later on the user's confirm and
        // not during execute.
        ButtonListener buttonListener = new ButtonListener() {
            @Override
            public void handleConfirm() {
                context.moveToNextAction();
            }

            // Cancelling never calls moveToNextAction, so no later action runs.
            @Override
            public void handleCancel() {
                // do nothing
            }

            @Override
            public void handleCustom() {
                // not used
            }
        };

        // The confirm button shows the Continue text in upper case; this is the only button that
        // advances the workflow.
        ModalDialogFrame confirmDialog = ConfirmDialogFactory.getInstance().createConfirmDialog(
                buttonListener,
                NO_GPS_CONNECTION_TITLE,
                NO_GPS_CONNECTION_MESSAGE,
                RM.getString("Continue").toUpperCase(),
                null, ConfirmDialogFactory.ConfirmDialogType.message);

        confirmDialog.show();
    }
}
