/*
 * Provides the side-panel toggle entry for the find-coordinate panel. The constructor registers
 * itself with the panel as its toggle action, so the panel can update the selected state. The
 * click and cancel actions are both posted to the Swing event thread. The first click hands the
 * panel to the controller. Every click resets the map interaction mode and then shows or hides the
 * panel.
 */
package com.privivio.sitaware.bm.manual.internal.ui;

import com.privivio.sitaware.bm.manual.internal.FindCoordinateController;
import com.privivio.sitaware.bm.manual.internal.FindCoordinateTopPanel;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.ToggleMenuElementAction;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javax.swing.SwingUtilities;

/**
 * Find Location Menu Element
 */
public class FindLocationMenuElement extends ToggleMenuElementAction {

    private static final ResourceManager RM = new ResourceManager(FindLocationMenuElement.class);
    private final FindCoordinateController controller;
    private final FindCoordinateTopPanel findCoordinatePanel;
    /**
     * Read and written only in initializePanelIfNotInitialized, which runs on the event thread, so
     * the controller receives the panel once.
     */
    private boolean coordinatePanelInitialized = false;

    public FindLocationMenuElement(FindCoordinateController controller,FindCoordinateTopPanel findCoordinatePanel) {
        super("FG.Element", RM.getString("Manual.Name"), 6, GlyphReader.instance().getGlyph('\ue69c'));
        this.controller = controller;
        this.findCoordinatePanel = findCoordinatePanel;
        // The panel needs this before showPanel or hidePanel, because both dereference the toggle
        // action.
        this.findCoordinatePanel.setToggleMenuElementAction(this);
        setCancelAction(()->SwingUtilities.invokeLater(findCoordinatePanel::hidePanel));
        setMenuElementAction(()->SwingUtilities.invokeLater(this::toggleFindCoordinatePanel));
    }

    private void toggleFindCoordinatePanel() {
        initializePanelIfNotInitialized();
        // The reset happens on every click, including the click that hides the panel.
        controller.setDefaultInteractionMode();
        if (findCoordinatePanel.isVisible()) {
            findCoordinatePanel.hidePanel();
        } else {
            findCoordinatePanel.showPanel();
        }
    }

    private void initializePanelIfNotInitialized() {
        if (!coordinatePanelInitialized) {
            controller.setFindCoordinatePanel(findCoordinatePanel);
            coordinatePanelInitialized = true;
        }
    }
}
