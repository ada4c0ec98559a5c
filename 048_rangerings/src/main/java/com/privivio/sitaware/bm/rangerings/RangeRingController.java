/*
 * Declares the UI operations for plain range rings: opening and closing the edit side panel for a
 * ring wrapped in an editing controller, and adding a ring to a container. It also inherits the
 * coordinate-update callback.
 */
package com.privivio.sitaware.bm.rangerings;

import com.privivio.sitaware.bm.rangerings.internal.RangeRingBaseController;
import com.privivio.sitaware.commons.gis.interaction.controller.RangeRingEditingController;
import com.privivio.sitaware.commons.gis.layer.RangeRingsContainer;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;

public interface RangeRingController extends RangeRingBaseController {
    /**
     * Show range ring edit panel.
     * @param controller RangeRingEditingController
     */
    void showDetailPanel(RangeRingEditingController controller, boolean isBackButtonPresent);

    /**
     * Remove range ring edit panel.
     */
    void closeDetailPanel();

    void addRangeRing(RangeRingsContainer rangeRingsContainer, RangeRingsGisModelObject rangeRingsGisModelObject);

}
