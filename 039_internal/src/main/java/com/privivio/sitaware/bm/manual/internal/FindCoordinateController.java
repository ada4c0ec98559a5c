package com.privivio.sitaware.bm.manual.internal;

import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;

/**
 * The Find Coordinate controller handles changes from the Find Coordinate panel. The main responsibilities are:
 * map interaction when the find coordinate panel is selected from side panel, and to request services used by
 * the panel, or to pass requests from the panel to proper services.
 */
public interface FindCoordinateController {

    /**
     * Set the default interaction mode when the find coordinate panel is toggled via the side panel.
     * This method issues interaction requests for map and range rings which must be performed on the EDT.
     */
    @CallFromEDT
    void setDefaultInteractionMode();

    /**
     * Set the find coordinate panel. If the panel has not been initialized previously the initialization is
     * performed prior to call this method.
     *
     * @implNote If the initialization is not complete the controller must not initialize or notify the Find Coordinate
     * panel. The controller must interact with the Find Coordinate panel only when it is initialized. It is possible
     * to check if the initialization is complete by using FindCoordinateTopPanel#isInitialized().
     *
     * @param findCoordinatePanel the panel the controller interacts with
     */
    void setFindCoordinatePanel(FindCoordinateTopPanel findCoordinatePanel);


}
