package com.privivio.sitaware.bm.organisation.internal.javafx.subordinates;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.organisation.internal.units.UnitItem;

import java.util.Collection;

/**
 * List item for a unit representing something that can have subordinates (a UnitReference instance).
 */
class SubordinateUnitListItem extends SubordinateListItem {

    private final UnitItem unit;

    /**
     * Creates a new instance of the list item.
     *
     * @param unit the unit that the item should be made for
     */
    SubordinateUnitListItem(UnitItem unit) {
        // Name and icon are taken once, at construction. Staff is read from the unit on every
        // getStaff call.
        super(unit.getName(), unit.getIcon());
        this.unit = unit;
    }

    @Override
    Collection<CallsignReference> getStaff() {
        return unit.getUnit().getStaff();
    }
}
