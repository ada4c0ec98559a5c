package com.privivio.sitaware.bm.symbollibrary.internal.guardzones.controller.impl;

import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.bm.symbollibrary.internal.guardzones.controller.GuardZoneController;
import com.privivio.sitaware.bm.symbollibrary.internal.guardzones.dto.GuardZone;
import com.privivio.sitaware.bm.symbollibrary.internal.guardzones.util.GuardZoneUtil;
import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;

import java.util.Collection;

/**
 * GisModelChangeListener implementation for guard zone symbols.
 * <p>
 * Listens to changes in the model and takes appropriate action.
 */
public class GuardZoneGisModelChangeListener implements GisModelChangeListener<ShapeModelObject> {

    private GuardZoneController guardZoneController;

    private SymbolSearch symbolSearch;

    public GuardZoneGisModelChangeListener(GuardZoneController guardZoneController, SymbolSearch symbolSearch) {
        this.guardZoneController = guardZoneController;
        this.symbolSearch = symbolSearch;
    }

    @Override
    public void objectsAdded(Collection<ShapeModelObject> sitObjects) {
        // Each object is handled on its own. Objects that are not guard zone symbols are ignored.
        sitObjects.forEach(sitObject -> executeGuardZoneAction(sitObject,
                guardZoneDTO -> guardZoneController.addGuardZone(guardZoneDTO)));
    }

    @Override
    public void objectsRemoved(Collection<ShapeModelObject> sitObjects) {
        // A fresh GuardZone is built from the removed object. Removal still finds the tracked
        // entry because the controller matches by shape model object.
        sitObjects.forEach(sitObject -> executeGuardZoneAction(sitObject,
                guardZoneDTO -> guardZoneController.removeGuardZone(guardZoneDTO)));
    }

    @Override
    public void objectsUpdated(Collection<ShapeModelObject> sitObjects) {
        // The controller removes the zone if the update made it inactive and otherwise replaces
        // the stored entry.
        sitObjects.forEach(sitObject -> executeGuardZoneAction(sitObject,
                guardZoneDTO -> guardZoneController.updateGuardZone(guardZoneDTO)));
    }

    /**
     * Checks if the updated object is a guard zone and if it is - performs an action on it.
     *
     * @param sitObject         the object added/removed/updated in the model
     * @param guardZoneAction contains the action to perform on the guard zone
     */
    private void executeGuardZoneAction(ShapeModelObject sitObject, GuardZoneAction guardZoneAction) {
        // Check if the object is a symbol and if it is a guard zone
        if (sitObject instanceof SymbolGisObject &&
                GuardZoneUtil.isGuardZoneCreated(((SymbolGisObject) sitObject).getSymbol())) {

            // Objects for which no GuardZone can be built yield null and are skipped.
            GuardZone guardZone = GuardZoneUtil.getGuardZone(sitObject, symbolSearch);

            if (guardZone != null) {
                // If it is a guard zone - perform an action on it
                guardZoneAction.execute(guardZone);
            }
        }
    }

    /**
     * This interface holds an action on a guard zone.
     */
    private interface GuardZoneAction {
        void execute(GuardZone guardZone);
    }
}
