package com.privivio.sitaware.bm.holdingsclient.internal.controller;

import com.privivio.sitaware.bm.admin.unit.Holdings;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsModel;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsTemplateItem;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsReceivedListener;
import com.privivio.sitaware.bm.unitclientapi.UnitClientHandler;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Controller which controls the flow of the templateView.
 */
public class HoldingsTemplateController implements UnitClientHandler.UnitChangeListener, HoldingsReceivedListener {

    private final HoldingsModel<HoldingsTemplateItem> model;
    private final HoldingsTemplateManager templateManager;
    private Unit currentUnit;

    /**
     * Creates HoldingsTemplateController.
     *
     * @param templateManager      to populateTemplate table.
     */
    public HoldingsTemplateController(HoldingsTemplateManager templateManager) {
        this.templateManager = templateManager;

        model = new HoldingsModel<>();
        // Registering before the first fill means later template and holdings events also refresh
        // the table.
        templateManager.addListener(this); //Need to know when templates are received
        populateTable();
    }

    /**
     * Checks if a unit has subordinates.
     *
     * @return true, if this unit has atleast 1 subordinate else false.
     */
    private boolean unitHasSubordinates() {
        return currentUnit != null && !currentUnit.getSubordinates().isEmpty();
    }

    /**
     * Populates the table with the current template items, sorted by holding type name.
     */
    private void populateTable() {
        List<HoldingsTemplateItem> tableItems = templateManager.getHoldingsTemplateTableItems();

        // An empty template list gets one placeholder item, so the table is never empty. The
        // placeholder is not sorted.
        if (tableItems.isEmpty()) {
            tableItems.add(HoldingsTemplateItem.createInvalidTableItem());
        } else {
            // Items are sorted by holding type name using case-sensitive String ordering.
            Collections.sort(tableItems, (o1, o2) -> o1.getHoldingType().getName().compareTo(o2.getHoldingType().getName()));
        }

        model.setFormBeans(tableItems);
    }

    @Override
    public void unitChanged(Unit unit) {
        // currentUnit is set first so that the subordinate flag passed when persisting reflects
        // the new unit. The template manager learns of the unit last.
        currentUnit = unit;

        persistsTableData();
        populateTable();

        templateManager.setCurrentUnit(unit);
    }

    /**
     * Persists the data in the table.
     */
    private void persistsTableData() {
        // The table is refreshed from the template manager before it is read, so the items
        // persisted are the manager's current items, or the placeholder.
        populateTable();
        List<HoldingsTemplateItem> beans = model.getFormBeans();
        templateManager.persistTemplate(beans, unitHasSubordinates());
    }

    @Override
    public void unitsChanged(Collection<Unit> units) {
    }

    @Override
    public void receivedSubordinateHolding(Holdings holdings) {
        populateTable();
    }

    @Override
    public void receivedTemplate(Holdings template) {
        populateTable();
    }
}
