/*
 * Supplies the side panel with one drive element under the advanced category and keeps it enabled
 * only while the route execution service is reported available. The element is built lazily on the
 * first request. It is wired to start a route through a RouteExecutionWorkflow and to stop it
 * through the manager, and it is registered as a listener on the manager. Availability reports
 * arrive through the watcher callback methods, which update a shared boolean property; the
 * element's disabled state is bound to the negation of that property.
 */
package com.privivio.sitaware.bm.routeexecution.internal;

import com.privivio.sitaware.bm.application.api.sse.servicerunning.ServiceWatcherCallback;
import com.privivio.sitaware.bm.plans.PlansComponent;
import com.privivio.sitaware.bm.routeexecution.internal.manager.api.RouteExecutionManager;
import com.privivio.sitaware.bm.routeexecution.internal.manager.workflow.RouteExecutionWorkflow;
import com.privivio.sitaware.bm.routeexecution.internal.ui.DriveMenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.routeexecution.RouteExecutionService;

import java.util.Collections;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;

public class DriveRouteMenuElementProvider implements SidePanelMenuProvider, ServiceWatcherCallback {

    private final RouteExecutionManager routeExecutionManager;
    private final RouteExecutionWorkflow executionWorkflow;
    /**
     * Starts true, so the element is enabled until a watcher reports otherwise; it is written only
     * on the JavaFX application thread.
     */
    private final BooleanProperty serviceAvailableProperty;
    /**
     * Null until the first request for the advanced category; after that, the same instance is
     * returned every time.
     */
    private MenuElement driveMenuElement;

    /**
     * Constructs DriveRouteMenuElementProvider
     *
     * @param routeExecutionManager instance of route execution manager,
     * @param positionService instance of the position service,
     * @param plansComponent instance of the plans component,
     * @param configService instance of the configuration service,
     * @param executionService instance of RouteExecutionService
     */
    public DriveRouteMenuElementProvider(RouteExecutionManager routeExecutionManager, PositionService positionService,
                                         PlansComponent plansComponent, ConfigurationService configService, RouteExecutionService executionService, SidePanel sidePanel) {

        this.routeExecutionManager = routeExecutionManager;
        executionWorkflow = new RouteExecutionWorkflow(routeExecutionManager, positionService, plansComponent, configService, executionService, sidePanel);
        serviceAvailableProperty = new SimpleBooleanProperty(true);
    }

    @Override
    public List<MenuElement> getMenuElements(String categoryId) {
        // Any other category gets null rather than an empty list, so callers receive null for
        // categories this provider does not serve.
        if (categoryId.equals("Advanced.Category")) {
            return Collections.singletonList(getOrCreateDriveMenuElement());
        }

        return null;
    }

    private MenuElement getOrCreateDriveMenuElement() {
        if (driveMenuElement == null) {
            driveMenuElement = createDriveMenuElement();
            // The binding is made once, right after creation, so a later availability change flips
            // the disabled state with no further calls.
            driveMenuElement.disableProperty().bind(serviceAvailableProperty.not());
        }

        return driveMenuElement;
    }

    private MenuElement createDriveMenuElement() {

        MenuElementAction startRouteExecution = executionWorkflow::start;
        MenuElementAction stopRouteExecution = () -> routeExecutionManager.stopExecution(true);

        DriveMenuElement driveRouteElement = new DriveMenuElement(routeExecutionManager);
        driveRouteElement.setStartRouteExecutionAction(startRouteExecution);
        driveRouteElement.setStopRouteExecutionAction(stopRouteExecution);
        // A plain click on the element does the same as the start action.
        driveRouteElement.setMenuElementAction(startRouteExecution);
        // Registering the element as a listener lets the manager push execution state changes to
        // it; this happens only once, because the null check guards creation.
        routeExecutionManager.addRouteExecutionListener(driveRouteElement);

        return driveRouteElement;
    }

    @Override
    public void thresholdExceeded() {
        // A stalled service is treated the same as an unavailable one, and the element is
        // disabled.
        Platform.runLater(() -> serviceAvailableProperty.set(false));
    }

    @Override
    public void serviceAvailable(boolean available) {
        // The proxy calls this from its poller thread, so the property change is posted to the
        // JavaFX application thread, where the bound element may be touched.
        Platform.runLater(() -> serviceAvailableProperty.set(available));
    }
}
