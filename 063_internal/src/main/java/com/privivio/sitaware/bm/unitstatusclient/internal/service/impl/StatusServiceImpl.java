/*
 * Builds display models for a unit status screen from the status configuration held by
 * UnitStatusManager: one row per configured status item for the current unit, and one column per
 * subordinate unit with one cell per configured item. Both views walk the configured items in
 * configuration order and match the unit's Status entries to them by index, so the configuration,
 * not the unit's data, decides which rows and cells exist. The current unit starts as the
 * manager's own unit and can be replaced through setCurrentUnit; every later query and the status
 * update read whatever unit is set at that moment.
 */
package com.privivio.sitaware.bm.unitstatusclient.internal.service.impl;

import com.privivio.sitaware.bm.admin.unit.LocalizedString;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.Status;
import com.privivio.sitaware.bm.admin.unit.StatusItem;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.admin.unit.UnitReference;
import com.privivio.sitaware.bm.unitstatusclient.internal.model.ownunit.OwnUnitStatusRow;
import com.privivio.sitaware.bm.unitstatusclient.internal.model.subordinate.SubordinateStatusCell;
import com.privivio.sitaware.bm.unitstatusclient.internal.model.subordinate.SubordinateStatusColumn;
import com.privivio.sitaware.bm.unitstatusclient.internal.service.StatusService;
import com.privivio.sitaware.bm.unitstatusclient.internal.util.DateConverter;
import com.privivio.sitaware.bm.unitstatusclient.internal.util.manager.UnitStatusManager;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class StatusServiceImpl implements StatusService {

    private final UnitStatusManager statusManager;
    /**
     * Current unit read by every query; if it is null, getOwnUnitStatusRows still works, but the
     * subordinate query and the status update need a unit.
     */
    private Unit unit;
    public StatusServiceImpl(UnitStatusManager statusManager) {
        this.statusManager = statusManager;
        this.unit = statusManager.getMyUnit();
    }

    @Override
    public Unit getCurrentUnit() {
        return unit;
    }

    @Override
    public void setCurrentUnit(Unit unit) {
        this.unit = unit;
    }

    @Override
    public List<OwnUnitStatusRow> getOwnUnitStatusRows() {
        List<OwnUnitStatusRow> ownUnitStatusColumns = new ArrayList<>();
        List<StatusItem> siList = statusManager.getStatusConfiguration().getStatusItem();
        // With no current unit the result is an empty list rather than rows without values.
        if(getCurrentUnit() != null) {
            List<Status> statusList = getCurrentUnit().getStatus();
            for (StatusItem si : siList) {
                OwnUnitStatusRow.OwnUnitStatusRowBuilder rowBuilder = new OwnUnitStatusRow.OwnUnitStatusRowBuilder();
                rowBuilder.index(si.getIndex())
                        .name(getLocaleText(si.getLabel()))
                        .type((int) si.getValueType());
                // Every status whose index equals the item's index passes its value to the
                // builder, in list order; an item with no matching status gets no value call at
                // all.
                for (Status status : statusList) {
                    if (si.getIndex() == status.getIndex()) {
                        rowBuilder.value(status.getValue());
                    }
                }
                ownUnitStatusColumns.add(rowBuilder.build());
            }
        }
        return ownUnitStatusColumns;
    }

    // Get status label for locale, or the first status label in list
    private String getLocaleText(List<LocalizedString> labels) {
        for(LocalizedString label : labels) {
            // Compares only the language part of the default locale, so with default de_DE and
            // labels for "en" and "de" the "de" text is returned.
            if(Locale.getDefault().getLanguage().equals(label.getLocale())) {
                return label.getText();
            }
        }
        // No label matched the language, so the first label is used; the list must hold at least
        // one label or get(0) throws.
        return labels.get(0).getText();
    }

    @Override
    public void setOwnUnitStatuses(List<Status> statuses) {
        // Needs a current unit; the update is addressed by that unit's FQN.
        statusManager.updateStatusForUnit(getCurrentUnit().getFQN(), statuses);
    }

    @Override
    public List<SubordinateStatusColumn> getSubordinateStatusColumns() {
        List<SubordinateStatusColumn> subordinateStatusColumns = new ArrayList<>();
        for (OrganizationalReference subordinate : getSubordinates()) {
            if (subordinate instanceof UnitReference) {
                String identifier = ((UnitReference) subordinate).getFQN();
                // References with an empty FQN get no column, so the result can be shorter than
                // the subordinate list.
                if("".equals(identifier)) {
                    continue;
                }
                SubordinateStatusColumn subordinateStatusColumn = getSubordinateStatusColumn((UnitReference) subordinate);
                subordinateStatusColumns.add(subordinateStatusColumn);
            }
        }
        return subordinateStatusColumns;
    }

    @Override
    public double getComponentHeight() {
        double height = DisplayUtils.getScreenHeightPixels() - 105;
        // Adds two to the item count for the unit ID and time rows; with a 1080-pixel screen and 5
        // items this gives (1080 - 105) / 7, about 139.3 pixels, and the divisor can never be
        // zero.
        return height/(statusManager.getStatusConfiguration().getStatusItem().size() + 2);
    }

    private SubordinateStatusColumn getSubordinateStatusColumn(UnitReference subordinate) {
        SubordinateStatusColumn subordinateStatusColumn = new SubordinateStatusColumn();
        // The manager must resolve the reference to a unit, since its display name and timestamp
        // are read from it directly.
        Unit unit = statusManager.getUnitFromReference(subordinate);
        subordinateStatusColumn.setDisplayName(unit.getDisplayName());
        String lastSentTime = DateConverter.convertLongToDate(unit.getLastStatusUpdateTimeStamp());
        subordinateStatusColumn.setLastSentTime(lastSentTime);
        List <StatusItem> statusItems = statusManager.getStatusConfiguration().getStatusItem();
        List<Status> subordinateStatusList = statusManager.getStatusList(subordinate);
        // One cell per configured item, in configuration order, so each column lines up with the
        // own-unit rows.
        List<SubordinateStatusCell> subordinateStatusCells = new ArrayList<>(statusItems.size());
        for(StatusItem statusItem : statusItems) {
            subordinateStatusCells.add(getSubordinateStatusCellByStatusItem(statusItem, subordinateStatusList));
        }
        subordinateStatusColumn.setSubordinateStatusCells(subordinateStatusCells);
        return subordinateStatusColumn;
    }

    // Uses a null value when the subordinate has no status for the item
    private SubordinateStatusCell getSubordinateStatusCellByStatusItem(StatusItem statusItem, List<Status> subordinateStatusList) {
        Status status = getStatusByIndex(subordinateStatusList, statusItem.getIndex());
        if (status != null) {
            return new SubordinateStatusCell(statusItem.getIndex(), status.getValue(), (int) statusItem.getValueType());
        }
        return new SubordinateStatusCell(statusItem.getIndex(), null, (int) statusItem.getValueType());
    }

    /**
     * Returns the first status with the index, or null when none matches, which the caller turns
     * into a cell with a null value.
     */
    private Status getStatusByIndex(List<Status> subordinateStatusList, short statusIndex) {
        for (Status status : subordinateStatusList) {
            if (status.getIndex() == statusIndex) {
                return status;
            }
        }
        return null;
    }

    private List<OrganizationalReference> getSubordinates() {
        List<OrganizationalReference> subordinates = new ArrayList<>();
        // Keeps only UnitReference entries from the current unit's subordinates, so a current unit
        // must be set.
        for (OrganizationalReference subordinate : getCurrentUnit().getSubordinates()) {
            if (subordinate instanceof UnitReference) {
                subordinates.add(subordinate);
            }
        }
        return subordinates;
    }

    @Override
    public void unitsChanged(Collection<Unit> units) {
    }

    @Override
    public void unitChanged(Unit unit) {
    }
}
