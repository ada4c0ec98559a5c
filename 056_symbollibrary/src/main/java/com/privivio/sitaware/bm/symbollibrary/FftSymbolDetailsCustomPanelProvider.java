package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;

/**
 * Interface used to retrieve the side panel to be shown for symbols created by FFT.
 */
public interface FftSymbolDetailsCustomPanelProvider {

    /**
     * Checks if the SymbolCode is supported by this provider. Return true if the GisSymbolCode is supported.
     * The method is used to determine whether the SymbolProvider should look any further for a matching panel.
     *
     * @param symbolCode the GisSymbolCode to match
     * @return true if the GisSymbolCode is supported this provider, false otherwise.
     */
    boolean isSymbolCodeSupported(GisSymbolCode symbolCode);

    /**
     * Returns the side panel for the symbol that is associated with the provided Map Object.
     * If the isView flag is true, the panel should be in view mode and not allow the user to change anything.
     *
     * @param mapObject the map object used that the panel should display.
     * @param isView whether the Side Panel should be in view or edit mode.
     * @return side panel to be shown.
     */
    SidePanelActionBar getSidePanel(RealtimeGisObject mapObject, boolean isView);
}
