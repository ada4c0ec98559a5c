/*
 * Creates new fan entries for the range rings modal. Each call builds a fan model object in the
 * container taken from the selected fan and registers it with the fan controller. It then wraps
 * the fan in a modal item whose edit events all come from that controller, and gives the item the
 * observable item set it shares with the other modal items.
 */
package com.privivio.sitaware.bm.rangerings.internal;

import com.privivio.sitaware.bm.rangerings.internal.panel.RangeRingItem;
import com.privivio.sitaware.bm.rangerings.internal.panel.RangeRingsModalItem;
import com.privivio.sitaware.commons.appsettings.type.UnitSystemType;
import com.privivio.sitaware.commons.gis.layer.RangeRingsContainer;
import com.privivio.sitaware.commons.gis.layer.RangeRingsFanGisModelObject;

import javafx.collections.ObservableSet;

/**
 * Provide RangeRings Fan items
 */
public class RangeRingFanItemProvider implements RangeRingModalProvider {

  private RangeRingFanControllerImpl rrController;
  private ObservableSet<RangeRingsModalItem> rangeRingsModalItems;
  private RangeRingsContainer rrContainer;
  private UnitSystemType unitSystemType;

  public RangeRingFanItemProvider(RangeRingFanControllerImpl rrController, RangeRingsFanGisModelObject
          selectedRangeRingGisModel, ObservableSet<RangeRingsModalItem> rangeRingsModalItems, UnitSystemType unitSystemType) {
    this.rrController = rrController;
    this.rangeRingsModalItems = rangeRingsModalItems;
    this.unitSystemType = unitSystemType;
    // Only the container of the selected fan is kept, so every fan created by this provider goes
    // into that same container.
    rrContainer = selectedRangeRingGisModel.getRrContainer();
  }

  @Override
  public RangeRingsModalItem createRangeRingsItem() {

    RangeRingsFanGisModelObject rrGisObj = new RangeRingsFanGisModelObject(rrContainer);
    // The fan is added to the controller before the item is built, so it is already registered
    // when its events are created below.
    rrController.addRangeRingFan(rrContainer, rrGisObj);
    // The row starts with the fan's initial name, radius and color. Each event is bound to this
    // one object, so edits made in the modal affect only this fan.
    RangeRingsModalItem rangeRingsModalItem = new RangeRingsModalItem(
        new RangeRingItem(rrGisObj.getName(), rrGisObj.getRadius(), rrGisObj.getColor()),
        rrController.createNameChangeEvent(rrGisObj),
        rrController.createRadiusChangeEvent(rrGisObj),
        rrController.createColorEvent(rrGisObj),
        rrController.createLineWidthChangeEvent(rrGisObj),
        rrController.createLineStyleChangedEvent(rrGisObj),
        rrController.createDeleteEvent(rrGisObj),
        rrController.createFanChangeEvent(rrGisObj),
        unitSystemType);

    // Gives the item the shared set so it can see the other modal items; the item itself is not
    // added to the set here.
    rangeRingsModalItem.setModalItemsSet(rangeRingsModalItems);
    return rangeRingsModalItem;
  }
}
