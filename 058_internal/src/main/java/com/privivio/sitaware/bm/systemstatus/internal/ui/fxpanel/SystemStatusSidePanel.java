/*
 * Hosts the system status contents in a full-width side panel whose header text comes from the
 * resource bundle. The contents are built later on the FX thread, and startUpdating and
 * stopUpdating are posted the same way. Because Platform.runLater runs tasks in the order they
 * were posted, calls made after construction reach contents only after it exists. Closing or
 * destroying the panel stops the periodic status fetch before the superclass handles it.
 */
package com.privivio.sitaware.bm.systemstatus.internal.ui.fxpanel;

import com.privivio.sitaware.bm.systemstatus.internal.SystemStatusClientManager;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.application.Platform;
import javafx.geometry.NodeOrientation;

/**
 * A side panel to show a list of all status providers and their corresponding status.
 */
public class SystemStatusSidePanel extends SidePanelActionBar {

    private static final ResourceManager RM = new ResourceManager(SystemStatusSidePanel.class);

    private final StatusProviderDescriptorsListFxModel fxModel;
    private final ApplicationSettingsComponent appSettings;
    private final SystemStatusClientManager manager;
    private SystemStatusSidePanelContents contents;
    

    /**
     * Creates a side panel to show all status providers and the status of the selected provider.
     *
     * @param service the SidePanel service from the parent window.
     * @param osk     On-Screen Keyboard controller component
     */
    public SystemStatusSidePanel(
            SidePanel service, OnScreenKeyboardController osk,
            StatusProviderDescriptorsListFxModel fxModel,
            ApplicationSettingsComponent appSettings,
            SystemStatusClientManager manager) {
        
        super(service, null, SidePanelWidth.FULL, false, RM.getString("SystemStatus.Dialog.Providers.Header"), osk);
        this.appSettings = appSettings;
        this.fxModel = fxModel;
        this.manager = manager;
        // Deferred to the FX thread. Until this task runs, contents is null.
        Platform.runLater(this::initContents);
    }

    private void initContents() {
        // Locks the panel into full screen and removes the option to toggle it.
        getIsFullScreenProperty().setValue(true);
        getCanGoFullScreenProperty().setValue(false);

        // Receives the header width limit, which it binds to its own width minus the details view
        // and padding, and the sub-header text, which it sets to the selected provider's name.
        contents = new SystemStatusSidePanelContents(fxModel, appSettings, manager, getHeaderWidthLimit(), getSubHeaderText());
        setupRtL(contents);
        setContents(contents);
    }

    private void setupRtL(SystemStatusSidePanelContents contents) {
        // Mirrors the contents only when the display is right-to-left.
        if (DisplayUtils.isRTL()) {
            contents.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
        }
    }

    public void startUpdating() {
        // Restarts the periodic fetch for the page currently loaded in the details view.
        Platform.runLater(() -> contents.startUpdating());
    }

    public void stopUpdating() {
        Platform.runLater(() -> contents.stopUpdating());
    }

    @Override
    public void handleClosing() {
        // Called directly rather than posted, so the periodic fetch and queued loads stop before
        // the superclass closes the panel.
        contents.stopUpdating();
        super.handleClosing();
    }

    @Override
    public void destroy() {
        // The same stop runs on destroy, so the scheduler task does not keep posting fetches after
        // the panel is gone.
        contents.stopUpdating();
        super.destroy();
    }
}
