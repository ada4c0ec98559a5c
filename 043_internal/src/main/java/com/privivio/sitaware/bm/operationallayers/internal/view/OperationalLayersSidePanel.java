package com.privivio.sitaware.bm.operationallayers.internal.view;

import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.application.Platform;

/**
 * Side panel showing the list of available layers.
 */
public class OperationalLayersSidePanel extends SidePanelActionBar {
    /** Resource manager for this side panel. */
    private static final ResourceManager RM = new ResourceManager(OperationalLayersSidePanel.class);

    /**
     * Constructor for OperationalLayersSidePanel.
     *
     * @param sidePanel the side panel.
     * @param osk the on screen keyboard controller.
     * @param uiMediator the uimediator.
     */
    public OperationalLayersSidePanel(SidePanel sidePanel, OnScreenKeyboardController osk, OperationalLayersUiMediator uiMediator) {
        // The title comes from this class's resource bundle.
        super(sidePanel, RM.getString("OperationalLayers.Title"), osk);

        // Setup the side panel contents later on the FX thread.
        Platform.runLater(() -> setupContents(uiMediator));
    }

    /**
     * Initializes the side panel
     */
    private void setupContents(OperationalLayersUiMediator uiMediator) {
        // Built here on the FX thread, because the panel loads its FXML in its constructor.
        OperationalLayersPanel operationalLayersPanel = new OperationalLayersPanel(uiMediator);
        // Registered before the panel is shown, so layer updates from this point reach it.
        uiMediator.setLayersPanel(operationalLayersPanel);

        // Set the layer panel contents to be the side panel contents
        setContents(operationalLayersPanel);
    }
}
