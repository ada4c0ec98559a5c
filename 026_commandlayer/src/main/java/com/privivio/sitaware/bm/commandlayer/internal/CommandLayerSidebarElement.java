/*
 * Sidebar button that opens the command layer side panel. Its action handler moves to the Swing
 * event thread and asks the SidePanel to open a CommandLayerSidePanel, which is created the first
 * time it is needed and reused after that.
 */
package com.privivio.sitaware.bm.commandlayer.internal;

import com.privivio.sitaware.bm.commandlayer.manager.internal.CommandLayerManagerImpl;
import com.privivio.sitaware.bm.commandlayer.ui.internal.CommandLayerSidePanel;
import com.privivio.sitaware.bm.sidepanel.api.sidebar.SidebarElement;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import javafx.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * Side bar element for opening the Command layer side panel.
 */
class CommandLayerSidebarElement extends SidebarElement {

    private final SidePanel sidePanel;
    private final CommandLayerManagerImpl manager;
    /**
     * Null until the button is first used. Afterwards the same panel instance is reopened each
     * time.
     */
    private CommandLayerSidePanel commandLayerSidePanel;

    CommandLayerSidebarElement(SidePanel sidePanel, CommandLayerManagerImpl manager) {
        super(6);
        this.sidePanel = sidePanel;
        this.manager = manager;
        setGraphic(GlyphReader.instance().getGlyph('\ue941'));
        setOnAction((ActionEvent e) -> openCommandLayerSidePanel());
    }

    private void openCommandLayerSidePanel() {
        // The lookup and the openPanel call both run inside the invokeLater task, so the lazy
        // creation below happens on the Swing event thread.
        SwingUtilities.invokeLater(() -> sidePanel.openPanel(getOrCreateCommandLayerSidePanel()));
    }

    private CommandLayerSidePanel getOrCreateCommandLayerSidePanel() {
        // Only the first call creates the panel; later calls return the cached instance, so panel
        // state is kept between openings.
        if (commandLayerSidePanel == null) {
            commandLayerSidePanel = new CommandLayerSidePanel(sidePanel, manager);
        }
        return commandLayerSidePanel;
    }

}
