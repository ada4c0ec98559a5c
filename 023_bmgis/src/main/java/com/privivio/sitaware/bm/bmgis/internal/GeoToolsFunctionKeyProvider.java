/*
 * Offers a single OPEN_GEOTOOLS function key that opens the Advanced.GeoTools side panel menu at
 * SIXTH width once a caller service has been injected.
 */
package com.privivio.sitaware.bm.bmgis.internal;

import com.privivio.sitaware.bm.functionkeys.FunctionKeyProvider;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuCallerService;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;

import java.util.Collections;
import java.util.List;

/**
 * Function key provider for geo tools feature.
 */
public class GeoToolsFunctionKeyProvider implements FunctionKeyProvider {

    private static final String OPEN_GEO_TOOLS = "OPEN_GEOTOOLS";

    /**
     * Stays null until setCallerService is called, and while it is null executeAction does
     * nothing.
     */
    private SidePanelMenuCallerService callerService;

    @Override
    public List<String> getFunctionNames() {
        return Collections.singletonList(OPEN_GEO_TOOLS);
    }

    @Override
    public void executeAction(String actionName) {
        // A null name or any other name fails the equals check and is ignored without logging.
        if (OPEN_GEO_TOOLS.equals(actionName) && callerService != null) {
            callerService.openMenu("Advanced.GeoTools", SidePanelWidth.SIXTH);
        }
    }

    void setCallerService(SidePanelMenuCallerService callerService) {
        this.callerService = callerService;
    }
}
