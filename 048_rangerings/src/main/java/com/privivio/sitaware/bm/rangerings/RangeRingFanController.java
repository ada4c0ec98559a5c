/*
 * Declares the UI operations for range ring fans. These are opening and closing the fan edit
 * panel, adding a fan to a container, pushing fan changes to the service, and storing a fan layout
 * as the default, besides the inherited coordinate-update callback.
 */
package com.privivio.sitaware.bm.rangerings;

import com.privivio.sitaware.bm.rangerings.internal.RangeRingBaseController;
import com.privivio.sitaware.commons.gis.interaction.controller.RangeRingEditingController;
import com.privivio.sitaware.commons.gis.layer.RangeRingsContainer;
import com.privivio.sitaware.commons.gis.layer.RangeRingsFanGisModelObject;

public interface RangeRingFanController extends RangeRingBaseController {

    /**
     * Show range ring fan edit panel.
     * @param controller RangeRingEditingController
     */
    void showDetailPanel(RangeRingEditingController controller, boolean isBackButtonPresent);

    void addRangeRingFan(RangeRingsContainer rangeRingsContainer, RangeRingsFanGisModelObject rangeRingsFanGisModelObject);

    /**
     * Remove range ring edit panel.
     */
    void closeDetailPanel();

    void updateFan(RangeRingsContainer rangeRingsContainer, RangeRingsFanGisModelObject rangeRingsFanGisModelObject);

    void saveConfiguration(RangeRingsFanGisModelObject rangeRingsFanGisModelObject);

}
