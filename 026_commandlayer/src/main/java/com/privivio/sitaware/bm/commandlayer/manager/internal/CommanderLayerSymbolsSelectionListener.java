package com.privivio.sitaware.bm.commandlayer.manager.internal;

import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisSelectionListener;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;

/**
 * Selection listener for symbols selected in Commanders layer.
 */
class CommanderLayerSymbolsSelectionListener implements GisSelectionListener<ShapeModelObject> {
    /**
     * Handles long presses only. A plain selection is ignored.
     */
    private final CommandLayerManagerImpl manager;
    private final String layerOwner;

    /**
     * Creates listener for symbol clicks for manager.
     * @param manager Commander Layer manager
     */
    CommanderLayerSymbolsSelectionListener(CommandLayerManagerImpl manager, String layerOwner) {
        this.manager = manager;
        this.layerOwner = layerOwner;
    } 

    @Override
    public void objectSelected(ShapeModelObject selectedObject, GisMouseEvent e) {
        // Not used
    }

    @Override
    public void objectSelectedLongPress(ShapeModelObject selectedObject, GisLongPressEvent e) {
        // This is sourced from GIS, so a selection not on this layer is possible.
        // Ignore if already consumed.
        if (e.isConsumed()) {
            return;
        }

        // Only the current command layer's owner may edit, and the event is consumed so other
        // layers skip it.
        if (manager.isCurrentCommandLayer(layerOwner) && selectedObject != null) {
            // Consume the event since we handle it
            e.consume();

            if (manager.getCreatedObject() != null && manager.getCreatedObject().equals(selectedObject)) {
                // This is a newly created symbol that is selected for edit. Open side panel for edit.
                manager.openSketchSidePanel();
            } else {
                manager.openEditSymbolContextMenu(selectedObject, e);
            }
        }

        // This is no longer a newly created symbol, so clear it
        manager.setCreatedObject(null);
    }
}
