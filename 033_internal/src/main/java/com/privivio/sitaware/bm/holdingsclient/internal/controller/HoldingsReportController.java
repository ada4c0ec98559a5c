/*
 * Builds the holdings overview table and the HoldingsReport shown in the UI from the own and
 * subordinate templates and reports, and rebuilds both whenever the unit, a subordinate holding or
 * a template changes. The constructor registers this controller and two further controllers as
 * unit listeners, and this controller with the report and template managers, so every such event
 * leads into setupTableModel. That method merges template entries into one overview item per
 * holding type, fills gaps with empty entries, sorts the rows and assembles the report. The report
 * reaches the UI only after setUiController has been called.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.controller;

import com.privivio.sitaware.bm.admin.unit.HoldingEntry;
import com.privivio.sitaware.bm.admin.unit.HoldingType;
import com.privivio.sitaware.bm.admin.unit.Holdings;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsModel;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsOverviewItem;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsReport;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsReceivedListener;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsUiController;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsUtil;
import com.privivio.sitaware.bm.unitclientapi.UnitClientHandler;
import com.privivio.sitaware.bm.unitclientapi.utility.UnitFormattingUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main controller for Holdings UI
 */
public class HoldingsReportController implements UnitClientHandler.UnitChangeListener, HoldingsReceivedListener  {

    /**
     * Table rows for the overview; the whole list is replaced on each rebuild.
     */
    private final HoldingsModel<HoldingsOverviewItem> holdingsOverviewModel;

    private final UnitClientHandler unitClientHandler;
    private final HoldingsReportManager reportManager;
    private final HoldingsTemplateManager templateManager;

    /**
     * Stays null until setUiController or a unit event sets it; while null, no subordinate rows or
     * subordinate report entries are built.
     */
    private Unit currentUnit;
    private HoldingsUiController uiController;

    public HoldingsReportController(HoldingsReportManager reportManager, HoldingsTemplateManager templateManager, UnitClientHandler unitClientHandler) {
        this.reportManager = reportManager;
        this.templateManager = templateManager;
        this.unitClientHandler = unitClientHandler;
        holdingsOverviewModel = new HoldingsModel<>();
        // Runs before any listener is registered and while currentUnit and uiController are still
        // null, so this first model holds only own-unit rows and nothing is sent to a UI.
        setupTableModel();
        this.unitClientHandler.addListener(this);
        this.unitClientHandler.addListener(new HoldingsTemplateController(templateManager));
        this.unitClientHandler.addListener(new SubordinatesReportController(reportManager, templateManager));
        reportManager.addListener(this);
        templateManager.addListener(this);
    }

    private void setupTableModel() {
        Map<HoldingType, HoldingsOverviewItem> tableItemMap = new HashMap<>();

        // Subordinate rows are built first, so they create the map items that the own-unit pass
        // then reuses for matching types.
        if (unitHasSubordinates()) {
            Holdings subordinateReportTemplate = templateManager.readTemplate("subordinateHoldingTemplate.shf");
            Holdings subordinateReport = reportManager.getAggregatedSubordinatesReport(currentUnit);
            setupSubordinatesRecordEntries(subordinateReportTemplate, subordinateReport, tableItemMap);
        }

        Holdings myReportTemplate = templateManager.readTemplate("myCheckedHoldingsTemplate.shf");
        Holdings myReport = reportManager.getMyReport();
        setupMyRecordEntries(myReportTemplate, myReport, tableItemMap);

        final List<HoldingsOverviewItem> tableItems = new ArrayList<>(tableItemMap.values());
        // Empty when neither template contributed an entry; a single invalid item then stands in
        // for the rows.
        if (tableItems.isEmpty()) {
            // handle when no templates are available
            tableItems.add(HoldingsOverviewItem.createInvalidTableItem());
        } else {
            // sort by holding name
            Collections.sort(tableItems, (o1, o2) -> o1.getHoldingType().getName().compareTo(o2.getHoldingType().getName()));
        }
        holdingsOverviewModel.setFormBeans(tableItems);

        // setup the updated holdings report
        Holdings subordinateReportTemplate = templateManager.readTemplate("subordinateHoldingTemplate.shf");

        // The subordinate template is read again here even when the unit has no subordinates, so
        // the report is always built from both templates.
        HoldingsReport holdingsReport = HoldingsReport.initFromTemplates(myReportTemplate, subordinateReportTemplate);
        holdingsReport.setMyHoldings(myReport);
        holdingsReport.setMyReportTimestamp(reportManager.getTimestampOfMyReport());

        // Each subordinate's report and timestamp is added under its organizational identifier
        // string.
        if (currentUnit != null) {
            currentUnit.getSubordinates().forEach(subordinateReference -> setSubordinateHoldings(holdingsReport, subordinateReference));
        }

        if (uiController != null) {
            // Set the unit before setting the holdingsReport
            templateManager.setCurrentUnit(unitClientHandler.getMyUnit());

            uiController.setHoldingsReport(holdingsReport);
        }
    }

    private boolean unitHasSubordinates() {
        return currentUnit != null
            && !currentUnit.getSubordinates().isEmpty();
    }

    private void setSubordinateHoldings(HoldingsReport holdingsReport, OrganizationalReference subordinateReference) {
        String subordinateOrganizationalId = UnitFormattingUtil.getOrganizationalReferenceIdentifier(subordinateReference);
        holdingsReport.setSubordinateHoldings(subordinateOrganizationalId, reportManager.getReport(subordinateOrganizationalId));
        holdingsReport.setSubordinateReportTimestamp(subordinateOrganizationalId, reportManager.getTimestampOfReport(subordinateOrganizationalId));
    }

    public void setUiController(HoldingsUiController uiController) {
        this.uiController = uiController;
        // The unit is re-read from the handler so the rebuild below sees the current subordinates.
        this.currentUnit = unitClientHandler.getMyUnit();

        setupTableModel();
    }

    /**
     * For each template entry, the first report entry whose type matches by typesEquals fills the
     * row. For example, template types A and B with a report holding only A gives row A the report
     * entry and row B a new entry with an empty value.
     */
    private void setupSubordinatesRecordEntries(Holdings topTemplateHolding, Holdings subordinatesHolding, Map<HoldingType, HoldingsOverviewItem> tableItemMap) {
        // add templates from the subordinates at first
        for (HoldingEntry topEntry : topTemplateHolding.getHoldings()) {
            HoldingType holdingType = topEntry.getHoldingType();

            // get the table item to show
            HoldingsOverviewItem tableItem = getHoldingsOverviewTableItem(tableItemMap, holdingType);

            // add each entry from the report with the given holding type
            for (HoldingEntry subEntry : subordinatesHolding.getHoldings()) {
                if (HoldingsUtil.typesEquals(holdingType, subEntry.getHoldingType())) {
                    tableItem.setSubordinatesEntry(subEntry);
                    break;
                }
            }
            // A row without a match gets an empty-valued entry of its own type, so every row built
            // from this template ends up with a non-null subordinates entry.
            if(tableItem.getSubordinatesEntry() == null) {
                final HoldingEntry subEntry = new HoldingEntry();
                subEntry.setHoldingType(tableItem.getHoldingType());
                subEntry.setValue("");

                tableItem.setSubordinatesEntry(subEntry);
            }
        }
    }

    /**
     * Same matching as for subordinates, but it fills the own-unit column of the shared rows and
     * uses the own report.
     */
    private void setupMyRecordEntries(Holdings myTopTemplateHolding, Holdings myHolding, Map<HoldingType, HoldingsOverviewItem> tableItemMap) {
        for (HoldingEntry topEntry : myTopTemplateHolding.getHoldings()) {
            HoldingType holdingType = topEntry.getHoldingType();

            // get the table item to show
            HoldingsOverviewItem tableItem = getHoldingsOverviewTableItem(tableItemMap, holdingType);

            // an entry from the report with the given holding type
            for (HoldingEntry myEntry : myHolding.getHoldings()) {
                if (HoldingsUtil.typesEquals(holdingType, myEntry.getHoldingType())) {
                    tableItem.setMyEntry(myEntry);
                    break;
                }
            }

            if(tableItem.getMyEntry() == null) {
                HoldingEntry myEntry = new HoldingEntry();
                myEntry.setHoldingType(tableItem.getHoldingType());
                myEntry.setValue("");
                tableItem.setMyEntry(myEntry);
            }
        }
    }

    /**
     * Searches every key with typesEquals instead of a map lookup, so rows are shared by whatever
     * typesEquals treats as the same type rather than by the map's key equality.
     */
    private HoldingsOverviewItem getHoldingsOverviewTableItem(Map<HoldingType, HoldingsOverviewItem> tableItemMap, HoldingType holdingType) {
        // find the entry for the current item
        for (HoldingType existingType : tableItemMap.keySet()) {
            if (HoldingsUtil.typesEquals(existingType, holdingType)) {
                return tableItemMap.get(existingType);
            }
        }

        // there is no matching item then create a new one
        HoldingsOverviewItem tableItem = new HoldingsOverviewItem();
        tableItem.setHoldingType(holdingType);
        // The type instance from the first template that needs it becomes the key; later matching
        // types reuse this row.
        tableItemMap.put(holdingType, tableItem);

        return tableItem;
    }

    @Override
    public void unitChanged(Unit unit) {
        // The new unit is stored before the rebuild so that subordinate rows reflect it.
        currentUnit = unit;
        setupTableModel();
    }

    @Override
    public void unitsChanged(Collection<Unit> units) {
        // not used
    }

    @Override
    public void ownUnitUnassigned() {
        // Takes the unit the handler now reports instead of clearing it, then rebuilds.
        currentUnit = unitClientHandler.getMyUnit();
        setupTableModel();
    }

    @Override
    public void receivedSubordinateHolding(Holdings subordinateHolding) {
        // The received holding itself is not used; the whole table and report are rebuilt from the
        // managers.
        setupTableModel();
    }

    @Override
    public void receivedTemplate(Holdings template) {
        // Like a subordinate holding, a new template only triggers a full rebuild from the stored
        // templates.
        setupTableModel();
    }
}
