package com.privivio.sitaware.bm.operationallayers.internal;

import com.privivio.sitaware.bm.operationallayers.internal.view.OperationalLayersSidePanel;
import com.privivio.sitaware.bm.operationallayers.internal.view.OperationalLayersUiMediator;
import com.privivio.sitaware.bm.sidepanel.api.sidebar.SidebarElement;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import javax.swing.SwingUtilities;

/**
 * Sidebar element for the Operational layers bundle.
 * <p>
 * This sidebar element is responsible for launching the {@link OperationalLayersSidePanel}.
 * </p>
 */
class OperationalLayersSidebarElement extends SidebarElement {

    private final SidePanel sidePanel;
    private final OnScreenKeyboardController osk;
    private final OperationalLayersUiMediator uiMediator;
    /**
     * Created on first open and reused afterwards.
     */
    private OperationalLayersSidePanel operationalLayersSidePanel;

    /**
     * Creates a sidebar element for the Operational layers bundle.
     *
     * @param sidePanel The main {@link SidePanel} view of the application.
     * @param onScreenKeyboardController The on-screen keyboard controller.
     * @param operationalLayersUiMediator The operational layers ui mediator.
     */
    OperationalLayersSidebarElement(SidePanel sidePanel,
                                    OnScreenKeyboardController onScreenKeyboardController,
                                    OperationalLayersUiMediator operationalLayersUiMediator) {

        super(3);

        this.uiMediator = operationalLayersUiMediator;
        this.sidePanel = sidePanel;
        this.osk = onScreenKeyboardController;

        setGraphic(GlyphReader.instance().getGlyph('\ue6bb'));
        setOnAction(event -> openOperationalLayersSidePanel());
    }

    /**
     * Opens the Operational layers side panel.
     */
    private void openOperationalLayersSidePanel() {
        // The side panel is opened on the Swing event thread.
        SwingUtilities.invokeLater(() -> sidePanel.openPanel(getOperationalLayersSidePanel()));
    }

    /**
     * Responsible for instantiating the operational layers side panel.
     *
     * @return Instance of {@link OperationalLayersSidePanel}
     */
    private OperationalLayersSidePanel getOperationalLayersSidePanel() {
        if (operationalLayersSidePanel==null) {
            operationalLayersSidePanel = new OperationalLayersSidePanel(sidePanel, osk, uiMediator);
        }
        return operationalLayersSidePanel;
    }
}
