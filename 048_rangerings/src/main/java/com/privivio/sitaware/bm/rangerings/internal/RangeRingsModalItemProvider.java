/*
 * Creates new range rings for a modal list that is bound to one container. `createRangeRingsItem`
 * makes a ring model for that container and registers it through the controller, with the
 * container first and then the service. It then wraps the ring in a modal item that carries the
 * controller's events for name, radius, colour, line width, line style and delete, together with
 * the shared observable item set and the unit system.
 */
package com.privivio.sitaware.bm.rangerings.internal;

import com.privivio.sitaware.bm.rangerings.internal.panel.RangeRingItem;
import com.privivio.sitaware.bm.rangerings.internal.panel.RangeRingsModalItem;
import com.privivio.sitaware.commons.appsettings.type.UnitSystemType;
import com.privivio.sitaware.commons.gis.layer.RangeRingsContainer;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;

import javafx.collections.ObservableSet;

/**
 * Custom provider for the range ring modal item view.
 */
public class RangeRingsModalItemProvider implements RangeRingModalProvider {

    private RangeRingsControllerImpl rrController;
    private ObservableSet<RangeRingsModalItem> rangeRingsModalItems;
    private RangeRingsContainer rrContainer;
    private UnitSystemType unitSystemType;

    public RangeRingsModalItemProvider(RangeRingsControllerImpl rrController,
            RangeRingsGisModelObject selectedRangeRingGisModel, ObservableSet<RangeRingsModalItem> rangeRingsModalItems,
            UnitSystemType unitSystemType) {

        this.rrController = rrController;
        this.rangeRingsModalItems = rangeRingsModalItems;
        // The container comes from the selected ring, so that ring must already belong to a
        // container.
        rrContainer = selectedRangeRingGisModel.getRrContainer();
        this.unitSystemType = unitSystemType;
    }

    public RangeRingsModalItemProvider(RangeRingsControllerImpl rrController, RangeRingsContainer rrContainer,
            ObservableSet<RangeRingsModalItem> rangeRingsModalItems,
            UnitSystemType unitSystemType) {
        this.rrController = rrController;
        this.rangeRingsModalItems = rangeRingsModalItems;
        this.rrContainer = rrContainer;
        this.unitSystemType = unitSystemType;
    }

    /**
     * Returns a custom range rings item.
     *
     * @return custom range rings item
     */
    @Override
    public RangeRingsModalItem createRangeRingsItem() {
        // The name, radius and colour shown in the item are read from this object after it is
        // constructed.
        RangeRingsGisModelObject rrGisObj = new RangeRingsGisModelObject(rrContainer);
        // The ring is registered before the item is built, so the item always stands for a ring
        // that already exists in the container and in the service.
        rrController.addRangeRing(rrContainer, rrGisObj);
        RangeRingsModalItem rangeRingsModalItem = new RangeRingsModalItem(
                new RangeRingItem(rrGisObj.getName(), rrGisObj.getRadius(), rrGisObj.getColor()),
                rrController.createNameChangeEvent(rrGisObj), rrController.createRadiusChangeEvent(rrGisObj),
                rrController.createColorEvent(rrGisObj), rrController.createLineWidthChangeEvent(rrGisObj),
                rrController.createLineStyleChangedEvent(rrGisObj), rrController.createDeleteEvent(rrGisObj),
                unitSystemType);
        // Gives the item the same observable set that was passed to this provider.
        rangeRingsModalItem.setModalItemsSet(rangeRingsModalItems);
        rangeRingsModalItem.setUnitSystemType(unitSystemType);
        return rangeRingsModalItem;
    }
}
