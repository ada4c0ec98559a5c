package com.privivio.sitaware.bm.routeexecution.internal.manager.workflow.actions;

import com.privivio.sitaware.bm.plans.PlansComponent;
import com.privivio.sitaware.bm.routeexecution.internal.manager.workflow.RouteExecutionContext;
import com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.SelectRouteDialog;
import com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.model.RouteItem;
import com.privivio.sitaware.bm.routeexecution.internal.util.RouteExecutionUtil;
import com.privivio.sitaware.bm.routeexecution.internal.util.StcConnectionChecker;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ButtonListener;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.text.MessageFormat;
import java.util.List;

/**
 * This workflow action is used to specify the route object used in the route execution. If a single visible route
 * exists, the user is asked whether it should be used as route object in route execution. Otherwise {@link SelectRouteDialog} will be displayed to
 * user, and user will select route from route list dialog
 */
public class SelectRouteAction implements WorkflowAction {
    /**
     * Both texts come from the resource bundle shared through WorkflowAction.RM and are read once,
     * when the class loads.
     */
    private static final String EXECUTE_VISIBLE_ROUTE_TITLE = RM.getString("RouteExecution.ExecuteVisibleRoute.Title");
    private static final String EXECUTE_VISIBLE_ROUTE_MESSAGE = RM.getString("RouteExecution.ExecuteVisibleRoute.Message");

    private final PlansComponent plansComponent;

    public SelectRouteAction(PlansComponent plansComponent) {
        this.plansComponent = plansComponent;
    }

    @Override
    public void execute(RouteExecutionContext context) {
        // Without a connection the action returns without setting a route or calling
        // moveToNextAction, so the workflow does not advance.
        if (!StcConnectionChecker.isConnectionAvailable()) {
            return;
        }

        // A non-null result means exactly one route is visible, and the user only has to confirm
        // it. Otherwise the full list is shown.
        Symbol singleVisibleRoute = RouteExecutionUtil.getSingleVisibleRoute(plansComponent);

        if (singleVisibleRoute != null) {
            showExecuteSingleRouteMessage(singleVisibleRoute, context);
        } else {
            showRouteSelectionDialog(context);
        }
    }

    /**
     * Show modal dialog with message about executing single visible route.
     * Modal dialog has two buttons: NO and YES
     * NO - user will confirm that he doesn't want to execute single route, {@link SelectRouteDialog} will be opened
     * YES - user will confirm to execute single route, route object will be set to single visible route and method
     * {@link #setSelectedRoute(RouteExecutionContext, Symbol)} will continue execution of route execution workflow
     */
    private void showExecuteSingleRouteMessage(Symbol singleVisibleRoute, RouteExecutionContext context) {
        // handleConfirm falls back to the full route list and handleCustom accepts the visible
        // route. handleCancel leaves the workflow where it is.
        ButtonListener buttonListener = new ButtonListener() {
            @Override
            public void handleConfirm() {
                // Don't execute single visible route - show SelectRouteDialog
                showRouteSelectionDialog(context);
            }

            @Override
            public void handleCancel() {
                // Do nothing
            }

            @Override
            public void handleCustom() {
                setSelectedRoute(context, singleVisibleRoute);}
        };

        String name = singleVisibleRoute.getName();
        // MessageFormat would print a null argument as the text "null", so an unnamed route is
        // shown with an empty name.
        name = name != null ? name : "";
        String message = MessageFormat.format(EXECUTE_VISIBLE_ROUTE_MESSAGE, name);

        ModalDialogFrame confirmDialog = ConfirmDialogFactory.getInstance()
                .createConfirmDialog(buttonListener, EXECUTE_VISIBLE_ROUTE_TITLE, message, true, false,
                        RM.getString("NO").toUpperCase(), RM.getString("YES").toUpperCase(),
                        ConfirmDialogFactory.ConfirmDialogType.message);
        confirmDialog.show();
    }

    /**
     * Show route selection dialog where user can choose route that will be set in route execution context.
     */
    private void showRouteSelectionDialog(RouteExecutionContext context) {
        List<RouteItem> availableRoutes = RouteExecutionUtil.getListOfAvailableRoutes(plansComponent);

        SelectRouteDialog selectRouteDialog = new SelectRouteDialog(availableRoutes);
        // A route picked from the list goes through the same path as the confirmed visible route.
        // Closing the list without a pick does not advance the workflow.
        selectRouteDialog.setOnRouteSelectedAction(selectedRoute -> setSelectedRoute(context, selectedRoute.getRoute()));
        selectRouteDialog.show();
    }

    /**
     * Set selected route in route execution context and continue execution of workflow
     */
    private void setSelectedRoute(RouteExecutionContext context, Symbol selectedRoute) {
        // The route must be set before advancing, because the next action reads it from the
        // context.
        context.setRoute(selectedRoute);
        context.moveToNextAction();
    }
}
