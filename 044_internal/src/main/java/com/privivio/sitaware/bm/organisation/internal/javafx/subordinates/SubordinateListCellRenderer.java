package com.privivio.sitaware.bm.organisation.internal.javafx.subordinates;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.organisation.internal.units.UnitItem;
import com.privivio.sitaware.bm.organisation.internal.units.UnitsModel;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.CellRenderer;

import java.util.function.Supplier;

import javafx.scene.Node;
import javafx.scene.layout.Region;

/**
 * Renders list items for the subordinates list.
 */
class SubordinateListCellRenderer implements CellRenderer<OrganizationalReference> {

    private final Supplier<UnitsModel> unitsModelSupplier;

    /**
     * The model is taken from a supplier on each render of a non-callsign reference. The renderer
     * can therefore be built before the units model is set.
     */
    SubordinateListCellRenderer(Supplier<UnitsModel> unitsModelSupplier) {
        this.unitsModelSupplier = unitsModelSupplier;
    }

    @Override
    public Node render(OrganizationalReference orgReference) {
        SubordinateListItem item = getSubordinateItemForOrgReference(orgReference);
        return item == null ? new Region() : new SubordinateListCell(item);
    }

    private SubordinateListItem getSubordinateItemForOrgReference(OrganizationalReference orgReference) {
        // Callsigns need no model lookup. Every other reference is resolved to its UnitItem
        // through the units model; a reference the model cannot resolve yields no item.
        if (orgReference instanceof CallsignReference) {
            return new SubordinateCallsignListItem((CallsignReference) orgReference);
        } else {
            UnitItem unitItem = unitsModelSupplier.get().getUnitItemForOrgReference(orgReference);
            return unitItem == null ? null : new SubordinateUnitListItem(unitItem);
        }
    }
}
