package com.privivio.sitaware.bm.rangerings.external;

import com.privivio.sitaware.bm.rangerings.RangeRingController;
import com.privivio.sitaware.bm.rangerings.TargetingRangeRingController;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisSelectionListener;
import com.privivio.sitaware.commons.gis.interaction.controller.RangeRingEditingController;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;

/**
 * Sends a ring selection to one of two controllers, depending on whether the ring is the
 * own-position ring.
 */
public class RangeRingGisSelectionListener implements GisSelectionListener<RangeRingsGisModelObject> {
    private final GisComponent gisComponent;
    private RangeRingController rrController;
    private TargetingRangeRingController trrController;

    public RangeRingGisSelectionListener(GisComponent gisComponent, RangeRingController rrController, TargetingRangeRingController trrController) {
        this.rrController = rrController;
        this.trrController = trrController;
        this.gisComponent = gisComponent;
    }

    @Override
    public void objectSelected(RangeRingsGisModelObject selectedObject, GisMouseEvent e) {
        // Do nothing if the click was consumed
        if (!e.isConsumed() && selectedObject != null) {
            // Only show the panel if we are in DEFAULT_MODE
            if (GisInteractionMode.DEFAULT_MODE.equals(gisComponent.getInteractionControl().getInteractionMode())) {
                // A click keeps the back button, so the panel can return to the panel that was
                // open.
                showPanel(selectedObject, true);
            }
        }
    }

    @Override
    public void objectSelectedLongPress(RangeRingsGisModelObject selectedObject, GisLongPressEvent e) {
        // A long press is handled in any interaction mode. A click is only handled in
        // DEFAULT_MODE.
        if (!e.isConsumed() && selectedObject != null) {
            // Consume the event so that no other listener reacts to the selection
            e.consume();
            // Opens without a back button.
            showPanel(selectedObject, false);
        }
    }

    private void showPanel(RangeRingsGisModelObject selectedObject, boolean isBackButtonPresent) {
        // Check if object is own range ring and use different controller.
        if (selectedObject.isOwnPositionRangeRing()) {
            // The targeting controller gets neither the ring nor the back-button flag.
            trrController.showDetailPanel();
        } else {
            // Wrap the selected object in an editing controller
            RangeRingEditingController rrEditController = new RangeRingEditingControllerImpl(selectedObject);
            // Call the controller to display the editing panel with the given object
            rrController.showDetailPanel(rrEditController, isBackButtonPresent);
        }
    }

}
