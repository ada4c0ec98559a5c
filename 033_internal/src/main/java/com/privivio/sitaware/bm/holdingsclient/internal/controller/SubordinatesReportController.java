package com.privivio.sitaware.bm.holdingsclient.internal.controller;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.admin.unit.HoldingEntry;
import com.privivio.sitaware.bm.admin.unit.Holdings;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.admin.unit.UnitReference;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsModel;
import com.privivio.sitaware.bm.holdingsclient.internal.model.SubordinatesReportItem;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsReceivedListener;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsUtil;
import com.privivio.sitaware.bm.unitclientapi.UnitClientHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javafx.application.Platform;

/**
 * SubordinatesReportController class. This class controls the data for the
 * subordinates side of the UI.
 *
 */
public class SubordinatesReportController implements UnitClientHandler.UnitChangeListener, HoldingsReceivedListener {

    private final HoldingsReportManager reportManager;
    private final HoldingsTemplateManager templateManager;
    private Holdings currentTemplate;

    private HoldingsModel<SubordinatesReportItem> subordinateDetailsModel;
    private String currentlySelectedSubordinate;
    private Unit currentUnit;

    public SubordinatesReportController(HoldingsReportManager reportManager, HoldingsTemplateManager templateManager) {
        this.reportManager = reportManager;
        this.templateManager = templateManager;
        subordinateDetailsModel = new HoldingsModel<>();

        reportManager.addListener(this);
        templateManager.addListener(this);
    }

    /**
     * Method to handle the persistence of the subordinates holdings from the UI.
     * This means that the subordinate holdings map is populated with values
     * according to how the user has edited the UI table.
     *
     * @param senderCallsign callsign or unit reference of the subordinate
     * @param autoSaveReportInFile boolean for if the saveAndOverwrite service
     * should be used or not
     */
    public void collectAndPersistSubordinateHoldingsFromTable(String senderCallsign, boolean autoSaveReportInFile) {
        Holdings tableHoldings = new Holdings();
        // Copied because collectTableItems removes matched rows from this list, which must not
        // change the list held by the model.
        List<SubordinatesReportItem> formBeans = new ArrayList<>(subordinateDetailsModel.getFormBeans());
        Holdings subordinateReport = reportManager.getReport(senderCallsign);
        if (subordinateReport != null) {
            // Keeps the stored report's timestamp so editing the table does not change it. Without
            // a stored report the timestamp stays at the Holdings default.
            tableHoldings.setHoldingsTimestamp(subordinateReport.getHoldingsTimestamp());
        }

        // Go through each item in the table and get those values from the table if applicable.
        collectTableItems(senderCallsign, tableHoldings, formBeans, subordinateReport);

        // There may be table values not part of the template anymore, add those
        // in case a user has edited them.
        addItemsNotPartOfTemplate(senderCallsign, tableHoldings, formBeans);

        // The result is stored under senderCallsign, the subordinate whose values were collected.
        if (autoSaveReportInFile) {
            reportManager.saveAndOverwriteSubordinateReportLocally(senderCallsign, tableHoldings);
        } else {
            reportManager.updateReportInMap(senderCallsign, tableHoldings);
        }
        // Clears the selection and rebuilds the table from the managers, so unsaved edits in the
        // model are replaced.
        restoreToDefault();
    }

    /**
     * Method for asking all subordinates for their holdings.
     */
    public void redownloadReport() {
        if (currentUnit != null) {
            for (OrganizationalReference subordinateReference : currentUnit.getSubordinates()) {
                // For a reference that is neither a callsign nor a unit reference, null is passed
                // to reDownloadReport.
                String subordinateCallSign = null;
                if (subordinateReference instanceof CallsignReference) {
                    subordinateCallSign = ((CallsignReference) subordinateReference).getCallsign();
                } else if (subordinateReference instanceof UnitReference) {
                    subordinateCallSign = ((UnitReference) subordinateReference).getFQN();
                }
                reportManager.reDownloadReport(subordinateCallSign);
            }
        }
        restoreToDefault();
    }

    /**
     * Runs after collectTableItems has removed the matched rows, so only rows whose type was not
     * in the stored report are left. Every one of them with a non-null value for the sender is
     * appended. Rows filled by putEmptyValue have a value, so they are appended as well.
     */
    private void addItemsNotPartOfTemplate(String senderCallsign, Holdings tableHoldings, List<SubordinatesReportItem> formBeans) {
        if (!formBeans.isEmpty()) {
            for (SubordinatesReportItem tableItem : formBeans) {
                HoldingEntry subordinateValue = tableItem.getSubordinateValue(senderCallsign);

                if (subordinateValue != null) {
                    tableHoldings.getHoldings().add(subordinateValue);
                }
            }
        }
    }

    /**
     * For each entry in the stored report, the first table row of the same holding type with a
     * value for this sender replaces it, and that row is then removed so it is used at most once.
     * If no row matches, the stored entry is kept as it was. Output follows the order of the
     * stored report. For example, report types A,B and table rows A,C give A from the table and B
     * from the report, and C is appended later. A null report adds nothing here.
     */
    private void collectTableItems(String sender, Holdings tableHoldings, List<SubordinatesReportItem> formBeans, Holdings subordinateReport) {
        if (subordinateReport != null) {
            // Go through each holding type.
             for (HoldingEntry entry : subordinateReport.getHoldings()) {
                HoldingEntry entryToAdd = null;
                // Then go through each row in the table.
                for (Iterator<SubordinatesReportItem> iterator = formBeans.iterator(); iterator.hasNext();) {
                    SubordinatesReportItem tableItem = iterator.next();
                    HoldingEntry subordinateValue = tableItem.getSubordinateValue(sender);
                    if (subordinateValue != null && HoldingsUtil.typesEquals(entry.getHoldingType(), subordinateValue.getHoldingType())) {
                        // If we have found an entry that hasn't been added to the table.
                        entryToAdd = subordinateValue;
                        // Ensure it has been "used" so that it will not be added again.
                        iterator.remove();
                        break;
                    }
                }
                if (entryToAdd == null) {
                    entryToAdd = entry;
                }
                // Add the entry to the table holdings just created.
                tableHoldings.getHoldings().add(entryToAdd);
            }
        }
    }

    private void restoreToDefault() {
        currentlySelectedSubordinate = null;
        // Deferred to the FX thread because the model backs the UI table and callers may run on
        // other threads.
        Platform.runLater(this::setupTableModel);
    }

    /**
     * Does nothing until a unit is known. Without a template, or with an empty one, the table gets
     * a single invalid placeholder row. Otherwise the rows are sorted by holding type name.
     */
    public void setupTableModel() {
        if (currentUnit != null) {
            List<SubordinatesReportItem> formBeans = new ArrayList<>();
            if (currentTemplate != null) {
                addReportValuesToTableItems(formBeans);
            }

            if (formBeans.isEmpty()) {
                formBeans.add(SubordinatesReportItem.createInvalidTableItem());
            } else {
                Collections.sort(formBeans, (o1, o2) -> o1.getHoldingType().getName().compareTo(o2.getHoldingType().getName()));
            }

            subordinateDetailsModel.setFormBeans(formBeans);
        }
    }

    /**
     * Internal method to set template and report values in table.
     *
     * @param formBeans List containing all rows in the table for each holding type.
     */
    private void addReportValuesToTableItems(List<SubordinatesReportItem> formBeans) {
        createTableRows(formBeans);
        for (int i = 0; i < currentUnit.getSubordinates().size(); i++) {
            OrganizationalReference org = currentUnit.getSubordinates().get(i);
            String refID = null;
            if (org instanceof CallsignReference) {
                refID = ((CallsignReference) org).getCallsign();
            } else if (org instanceof UnitReference) {
                refID = ((UnitReference) org).getFQN();
            }

            // Subordinates referenced by anything other than a callsign or unit reference get no
            // column values.
            if (refID != null) {
                setSubordinateReportValues(formBeans, refID);
            }
        }
    }

    /**
     * Internal method to set values from a subordinate report for a specific callsign.
     *
     * @param formBeans List containing all rows in the table for each holding type.
     * @param refID Subordinate callsign or FQN
     */
    private void setSubordinateReportValues(List<SubordinatesReportItem> formBeans, String refID) {
        Holdings report = reportManager.getReport(refID);
        for (SubordinatesReportItem tableItem : formBeans) {
            populateTableRowWithSubordinateData(refID, report, tableItem);

            // Every row gets a value for every subordinate, even with no report, so each cell can
            // be edited.
            if (tableItem.getSubordinateValue(refID) == null) {
                putEmptyValue(refID, tableItem);
            }
        }
    }

    /**
     * Internal method for setting empty values to those items for the current
     * callsign that isn't added yet. This is to allow the user to edit them
     * later.
     *
     * @param callsign Subordinate callsign or FQN
     * @param item Table row to put the empty value in
     */
    private void putEmptyValue(String callsign, SubordinatesReportItem item) {
        HoldingEntry entry = new HoldingEntry();
        entry.setHoldingType(item.getHoldingType());
        entry.setValue("");

        item.putSubordinateValue(callsign, entry);
    }

    /**
     * Internal method for adding values to the form beans, required for handling sorting and holding types.
     *
     * @param refID Subordinate callsign or FQN
     * @param report Report of the subordinate, may be null
     * @param item Table row to populate
     */
    private void populateTableRowWithSubordinateData(String refID, Holdings report, SubordinatesReportItem item) {
        // Only the first report entry of the row's type is used; later entries of the same type
        // are ignored.
        if (report != null) {
            for (HoldingEntry entry : report.getHoldings()) {
                if (HoldingsUtil.typesEquals(item.getHoldingType(), entry.getHoldingType())) {
                    item.putSubordinateValue(refID, entry);
                    break;
                }
            }
        }
    }

    /**
     * Internal method for creating rows from the template. The table needs these
     * rows without value in it to be able to edit them.
     *
     * @param formBeans List containing all rows in the table for each holding type.
     */
    private void createTableRows(List<SubordinatesReportItem> formBeans) {
        // One row per template entry, so a type listed twice in the template gives two rows.
        for (HoldingEntry entry : currentTemplate.getHoldings()) {
            SubordinatesReportItem tableItem = new SubordinatesReportItem();
            tableItem.setHoldingType(entry.getHoldingType());
            formBeans.add(tableItem);
        }
    }

    /**
     * Method for setting the callsign of the selected subordinate.
     *
     * @param columnName Symbolic / displayable name of the subordinate with the selected table cell (column)
     */
    public void selectSubordinate(String columnName) {
        if (currentlySelectedSubordinate == null || !currentlySelectedSubordinate.equals(columnName)) {
            currentlySelectedSubordinate = columnName;
        }
    }

    private void refreshTable() {
        // The template is read on the calling thread; only the table rebuild moves to the FX
        // thread.
        currentTemplate = templateManager.readTemplate("subordinateHoldingTemplate.shf");
        Platform.runLater(this::setupTableModel);
    }

    @Override
    public void unitChanged(Unit unit) {
        currentUnit = unit;
        refreshTable();
    }

    @Override
    public void unitsChanged(Collection<Unit> units) {
        // ignore as we only want to act on unit change.
    }

    @Override
    public void receivedSubordinateHolding(Holdings holdings) {
        // Rebuilds the whole table; report values are read again from reportManager in
        // setupTableModel.
        refreshTable();
    }

    @Override
    public void receivedTemplate(Holdings template) {
        refreshTable();
    }

    /**
     * Returns the report table model
     *
     * @return return the report table model
     */
    public HoldingsModel<SubordinatesReportItem> getSubordinateDetailsModel() {
        return subordinateDetailsModel;
    }
}
