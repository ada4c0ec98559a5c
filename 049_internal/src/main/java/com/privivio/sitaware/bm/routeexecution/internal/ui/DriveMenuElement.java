package com.privivio.sitaware.bm.routeexecution.internal.ui;

import com.privivio.sitaware.bm.routeexecution.internal.manager.api.RouteExecutionListener;
import com.privivio.sitaware.bm.routeexecution.internal.manager.api.RouteExecutionManager;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.application.Platform;

/**
 * Route execution menu element that is used to start or stop route execution.
 * Action used to start and stop route execution is provided. At the beginning option to start route execution is showed to user, and after
 * route execution is started this menu element shows option to stop route execution.
 */
public class DriveMenuElement extends MenuElement implements RouteExecutionListener {
    private static final ResourceManager RM = new ResourceManager(DriveMenuElement.class);

    /**
     * Action used to start route execution
     */
    private MenuElementAction startRouteExecutionAction;

    /**
     * Action used to stop route execution
     */
    private MenuElementAction stopRouteExecutionAction;

    private final RouteExecutionManager routeExecutionManager;

    public DriveMenuElement(RouteExecutionManager routeExecutionManager) {
        // The initial text and glyph are the "start" state. executionFinished restores exactly
        // these values.
        super("Drive.Element", RM.getString("RouteExecution.ToolbarButton.Start"), 6, GlyphReader.instance().getGlyph('\ue624'));
        this.routeExecutionManager = routeExecutionManager;
    }

    public void setStartRouteExecutionAction(MenuElementAction startRouteExecutionAction) {
        this.startRouteExecutionAction = startRouteExecutionAction;
    }

    public void setStopRouteExecutionAction(MenuElementAction stopRouteExecutionAction) {
        this.stopRouteExecutionAction = stopRouteExecutionAction;
    }

    @Override
    public void executionStarted() {
        // The listener callback may arrive off the JavaFX thread, so UI changes are queued onto it
        // with runLater.
        Platform.runLater(() -> {
            // After route execution started we show the stop option
            setMenuElementAction(stopRouteExecutionAction);
            setDriveIcon('\ue90d');
            setDriveText(RM.getString("RouteExecution.ToolbarButton.Stop"));
        });
    }

    @Override
    public void executionFinished() {
        Platform.runLater(() -> {
            // When route execution is finished, set again drive menu element and action to display
            // start route execution menu element
            setMenuElementAction(startRouteExecutionAction);
            setDriveIcon('\ue624');
            setDriveText(RM.getString("RouteExecution.ToolbarButton.Start"));
        });
    }

    @Override
    public DriveMenuElement clone() throws CloneNotSupportedException {
        // The clone is built through the constructor rather than super.clone, so each field it
        // needs is copied explicitly below.
        DriveMenuElement clone = new DriveMenuElement(routeExecutionManager);
        copyStylesFromOriginalToClone(this, clone);
        clone.setIcon(this.getIcon());
        clone.setName(this.getName());
        // The current action, icon and name are copied, so a clone made during execution starts in
        // the "stop" state.
        clone.setMenuElementAction(this.getMenuElementAction());
        clone.setStartRouteExecutionAction(startRouteExecutionAction);
        clone.setStopRouteExecutionAction(stopRouteExecutionAction);

        // Registering the clone keeps it switching between start and stop along with the original.
        routeExecutionManager.addRouteExecutionListener(clone);
        return clone;
    }

    private void setDriveIcon(char icon) {
        setIcon(GlyphReader.instance().getGlyph(icon));
    }

    private void setDriveText(String driveText) {
        setName(driveText);
    }
}
