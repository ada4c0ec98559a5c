/*
 * Provides one function-key action that toggles the honesty-trace side panel. When the action
 * runs, the panel is closed if it is showing and opened otherwise, through the shared SidePanel
 * service. Any other action name is only logged.
 */
package com.privivio.sitaware.bm.honestytrace.internal;

import com.privivio.sitaware.bm.functionkeys.FunctionKeyProvider;
import com.privivio.sitaware.bm.honestytrace.internal.panel.HonestyTraceSidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HonestyTracesFunctionKeyProvider implements FunctionKeyProvider {

    private Logger logger = LoggerFactory.getLogger(HonestyTracesFunctionKeyProvider.class);

    private final String OPEN_HONESTY_TRACES = "OPEN_HONESTY_TRACES";

    private SidePanel sidePanel;
    private HonestyTraceSidePanel honestyTraceSidePanel;

    public HonestyTracesFunctionKeyProvider(SidePanel sidePanel,
                                            HonestyTraceSidePanel honestyTraceSidePanel) {
        this.sidePanel = sidePanel;
        this.honestyTraceSidePanel = honestyTraceSidePanel;
    }

    @Override
    public List<String> getFunctionNames() {
        // This is the only name the provider reports, and executeAction acts on no other.
        return Collections.singletonList(OPEN_HONESTY_TRACES);
    }

    @Override
    public void executeAction(String actionName) {
        if(actionName.equals(OPEN_HONESTY_TRACES)) {
            // The toggle uses the panel's current visibility, so pressing the key twice returns
            // the panel to its previous state.
            if (honestyTraceSidePanel.isShowing()) {
                sidePanel.closePanel(honestyTraceSidePanel);
            } else {
                sidePanel.openPanel(honestyTraceSidePanel);
            }
        } else {
            // An unrecognised name changes nothing and is only logged.
            logger.error("Unknown action; " + actionName);
        }
    }
}
