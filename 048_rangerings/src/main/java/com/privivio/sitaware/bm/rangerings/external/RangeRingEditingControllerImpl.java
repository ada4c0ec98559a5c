/*
 * Pairs one selected range ring with the GIS controller that can delete it; the selection
 * listeners create one per selection and hand it to the panel controller.
 */
package com.privivio.sitaware.bm.rangerings.external;

import com.privivio.sitaware.commons.gis.interaction.controller.RangeRingEditingController;
import com.privivio.sitaware.commons.gis.interaction.controller.gis.ObjectEditingDeletingGisController;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;

public class RangeRingEditingControllerImpl implements RangeRingEditingController {
    private RangeRingsGisModelObject selectedRangeRing;
    private ObjectEditingDeletingGisController rrGisController;

    public RangeRingEditingControllerImpl(RangeRingsGisModelObject selectedRangeRing){
        this.selectedRangeRing = selectedRangeRing;
    }

    @Override
    public void delete() {
        // setGisController must have been called first, because the GIS controller field is
        // assigned only there.
        rrGisController.delete();
    }

    public void setGisController(ObjectEditingDeletingGisController trackController) {
        this.rrGisController = trackController;
    }

    @Override
    public RangeRingsGisModelObject getSelectedRangeRing() {
        return selectedRangeRing;
    }
}
