/*
 * Side panel for the holdings client. It opens at half width with a localized title. The
 * constructor only stores its collaborators and defers the building of the content to the JavaFX
 * thread. That deferred step creates the content and the action-bar provider, passes the managers
 * and settings to the content, and makes the content the UI target of the report controller and
 * the sensor handler. It then adds two listeners. One switches between expanded and shrunk
 * layouts, each with its own set of actions. The other saves the report and returns to half width
 * when this panel is closed.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.javafx;

import com.privivio.sitaware.bm.holdingsclient.internal.HoldingsReminderService;
import com.privivio.sitaware.bm.holdingsclient.internal.HoldingsSensorHandler;
import com.privivio.sitaware.bm.holdingsclient.internal.controller.HoldingsReportController;
import com.privivio.sitaware.bm.holdingsclient.internal.controller.HoldingsReportManager;
import com.privivio.sitaware.bm.holdingsclient.internal.controller.HoldingsTemplateManager;
import com.privivio.sitaware.bm.holdingsclient.internal.controller.HoldingsTypeManager;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsSensorsMap;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsSensorsProvider;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsSettingsUtilities;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.application.Platform;

/**
 * The HoldingsSidePanel is the main UI handler for the Holdings client application.
 */
public class HoldingsSidePanel extends SidePanelActionBar {

    /**
     * Supplies the panel title.
     */
    private static final ResourceManager RM = new ResourceManager(HoldingsSidePanel.class);

    /**
     * Apart from the side panel, these are kept only so that initContents can pass them to the
     * content once it exists.
     */
    private final HoldingsReportController holdingsReportController;
    private final ApplicationSettingsComponent applicationSettings;
    private final HoldingsSensorsProvider holdingsSensorsProvider;
    private final HoldingsSettingsUtilities holdingsSettings;
    private final HoldingsTemplateManager templateManager;
    private final HoldingsReminderService reminderService;
    private final HoldingsSensorsMap holdingsSensorsMap;
    private final HoldingsReportManager reportManager;
    private final HoldingsSensorHandler sensorHandler;
    private final HoldingsTypeManager typeManager;
    private final OnScreenKeyboardController osk;
    private final SidePanel sidePanel;

    /**
     * Both stay null until the deferred initContents runs. The listeners that use them are
     * therefore added only at the end of that method.
     */
    private HoldingsActionBarItemsProvider actionBarItemsProvider;
    private HoldingsSidePanelContent panelContent;

    public HoldingsSidePanel(
            SidePanel sidePanel,
            HoldingsReportController holdingsReportController,
            HoldingsTemplateManager templateManager,
            HoldingsTypeManager typeManager,
            HoldingsReportManager reportManager,
            OnScreenKeyboardController osk,
            HoldingsSensorsProvider holdingsSensorsProvider,
            HoldingsSensorsMap holdingsSensorsMap,
            HoldingsSettingsUtilities holdingsSettings,
            HoldingsSensorHandler sensorHandler,
            HoldingsReminderService reminderService,
            ApplicationSettingsComponent applicationSettings
    ) {
        // Opens at half width, which matches the half-screen actions set in initContents.
        super(sidePanel,
                null,
                SidePanelWidth.HALF,
                true,
                RM.getString("Holdings.Panel.Title"),
                osk);
        this.holdingsReportController = holdingsReportController;
        this.holdingsSensorsProvider = holdingsSensorsProvider;
        this.applicationSettings = applicationSettings;
        this.holdingsSensorsMap = holdingsSensorsMap;
        this.holdingsSettings = holdingsSettings;
        this.templateManager = templateManager;
        this.reminderService = reminderService;
        this.reportManager = reportManager;
        this.sensorHandler = sensorHandler;
        this.typeManager = typeManager;
        this.sidePanel = sidePanel;
        this.osk = osk;

        // Deferred to the JavaFX thread, so the content and actions do not exist yet when the
        // constructor returns.
        Platform.runLater(this::initContents);
    }

    /**
     * The order matters. The content and provider are created before the actions are set, and the
     * listeners are added last, so they never find panelContent or actionBarItemsProvider null.
     */
    private void initContents() {
        panelContent = new HoldingsSidePanelContent();
        actionBarItemsProvider = new HoldingsActionBarItemsProvider(holdingsSensorsProvider, panelContent);
        setContents(panelContent); 
        // Default will be half size so the half screen items are set from the start.
        setActions(actionBarItemsProvider.getHalfScreenActionItems());

        // Sets all the injections etc cascades to all UI classes
        panelContent.setHoldingsSettings(holdingsSettings);
        panelContent.setApplicationSettings(applicationSettings);
        panelContent.setTemplateManager(templateManager);
        panelContent.setReportManager(reportManager);
        panelContent.setTypeManager(typeManager);
        panelContent.setHoldingsSensorsProvider(holdingsSensorsProvider);
        panelContent.setHoldingsSensorsMap(holdingsSensorsMap);
        panelContent.setSensorHandler(sensorHandler);
        panelContent.setHoldingsReminderService(reminderService);
        // Called after setApplicationSettings, so the content already has the settings component
        // when its listener is set up.
        panelContent.initApplicationSettingsListener();
        // From here on, the report controller and the sensor handler send their UI updates to this
        // content.
        holdingsReportController.setUiController(panelContent);

        // Connection between sensor and UI must be set
        sensorHandler.setHoldingsContent(panelContent);

        addFullscreenListener();
        addSidePanelVisibilityListener();
    }

    // Reverts the panel to half screen, the default size, if it is in full screen.
    private void resizeToInitialIfFullScreen() {
        // Setting the property to false makes the fullscreen listener call makeHalfScreen. The
        // pagination is reset after that.
        if (fullScreenActive()) {
            getIsFullScreenProperty().set(false);
            panelContent.resetPagination();
        }
    }

    private void addFullscreenListener() {
        // Runs only when the value changes, and swaps both the layout and the action set.
        getIsFullScreenProperty().addListener((observable, wasFullscreen, isFullscreen) -> {
            if (isFullscreen) {
                makeFullScreen();
            } else {
                makeHalfScreen();
            }
        });
    }

    private void addSidePanelVisibilityListener() {
        sidePanel.getSidePanelVisibleProperty().addListener((obs, oldValue, newValue) -> {
            // Reacts only when the change concerns this panel and it is no longer open. In that
            // case the report is persisted with true before the panel is returned to half width.
            if (this.equals(newValue.getComponent()) && !newValue.isCurrentlyOpen()) {
                panelContent.persistReport(true);
                resizeToInitialIfFullScreen();
            }
        });
    }

    @CallFromFxThread
    private void makeFullScreen() {
        // The content is resized before the action bar is replaced, and the actions are chosen by
        // current sensor presence.
        panelContent.expand();
        setActions(actionBarItemsProvider.getFullScreenActionItems());
    }

    @CallFromFxThread
    private void makeHalfScreen() {
        panelContent.shrink();
        setActions(actionBarItemsProvider.getHalfScreenActionItems());
    }
}
