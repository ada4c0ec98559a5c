package com.privivio.sitaware.bm.rangerings.external;

import com.privivio.sitaware.bm.rangerings.RangeRingFanController;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisSelectionListener;
import com.privivio.sitaware.commons.gis.interaction.controller.RangeRingEditingController;
import com.privivio.sitaware.commons.gis.layer.RangeRingsFanGisModelObject;

/**
 * Opens the fan edit panel when a fan is picked on the map.
 */
public class RangeRingFanGisSelectionListener implements GisSelectionListener<RangeRingsFanGisModelObject> {

    private RangeRingFanController rrfController;
    private GisComponent gisComponent;

    public RangeRingFanGisSelectionListener(GisComponent gisComponent, RangeRingFanController rrfController){
        this.rrfController = rrfController;
        this.gisComponent = gisComponent;
    }

    @Override
    public void objectSelected(RangeRingsFanGisModelObject selectedObject, GisMouseEvent e) {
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
    public void objectSelectedLongPress(RangeRingsFanGisModelObject selectedObject, GisLongPressEvent e) {
        // A long press is handled in any interaction mode, unlike a click, which needs
        // DEFAULT_MODE.
        if (!e.isConsumed() && selectedObject != null) {
            // Consume the event so that no other listener reacts to the selection
            e.consume();
            // Opens without a back button.
            showPanel(selectedObject, false);
        }
    }

    /**
     * Every selection builds a new editing controller. Nothing is kept between selections.
     */
    private void showPanel(RangeRingsFanGisModelObject selectedObject, boolean isBackButtonPresent) {
        // Wrap the selected object in an editing controller
        RangeRingEditingController rrfEditController = new RangeRingEditingControllerImpl(selectedObject);
        // Call the controller to display the editing panel with the given object
        rrfController.showDetailPanel(rrfEditController, isBackButtonPresent);
    }

}
