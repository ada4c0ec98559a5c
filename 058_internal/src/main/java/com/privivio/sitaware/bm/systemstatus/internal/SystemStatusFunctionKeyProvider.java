/*
 * Offers one function key, OPEN_STATUS, that brings up the system status side panel; any other
 * action name is logged and ignored.
 */
package com.privivio.sitaware.bm.systemstatus.internal;

import com.privivio.sitaware.bm.functionkeys.FunctionKeyProvider;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;

import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class used for providing a function key for this client
 */
public class SystemStatusFunctionKeyProvider implements FunctionKeyProvider {

    private Logger logger = LoggerFactory.getLogger(SystemStatusFunctionKeyProvider.class);

    private final SidePanel sidePanel;
    private final SystemStatusClientManager manager;
    private final String OPEN_STATUS = "OPEN_STATUS";

    SystemStatusFunctionKeyProvider(SidePanel sidePanel, SystemStatusClientManager manager) {
        this.sidePanel = sidePanel;
        this.manager = manager;
    }

    @Override
    public List<String> getFunctionNames() {
        return Collections.singletonList(OPEN_STATUS);
    }

    @Override
    public void executeAction(String actionName) {
        if (OPEN_STATUS.equals(actionName)) {
            // If any side panel is currently open it is closed first, so pressing the key always
            // opens the status panel instead of toggling it as the status bar path does.
            if (sidePanel.getSidePanelVisibleProperty().get() != null && sidePanel.getSidePanelVisibleProperty().get().isCurrentlyOpen()) {
                sidePanel.closePanel(null);
            }
            // Opening runs on the Swing event thread and reuses the manager's single side panel,
            // creating it on first use.
            SwingUtilities.invokeLater(() -> sidePanel.openPanel(manager.getOrCreateSystemStatusSidePanel()));
        } else {
            logger.error("Unknown action; " + actionName);
        }
    }
}
