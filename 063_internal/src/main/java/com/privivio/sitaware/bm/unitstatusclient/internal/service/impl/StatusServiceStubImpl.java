/*
 * Serves the status screen with fixed fake subordinate data while taking own-unit data, the
 * configuration and updates from UnitStatusManager. The constructor builds thirteen subordinate
 * columns once through init, and getSubordinateStatusColumns returns that same list on every call,
 * so the random values only change with a new instance. Each fake column holds ten cells with
 * indices 0 to 9 in three value kinds, a fixed last-sent time and a few cells cleared to null.
 * Own-unit rows and the component height use the same logic as StatusServiceImpl, except that the
 * current unit is always the manager's own unit.
 */
package com.privivio.sitaware.bm.unitstatusclient.internal.service.impl;

import com.privivio.sitaware.bm.admin.unit.LocalizedString;
import com.privivio.sitaware.bm.admin.unit.Status;
import com.privivio.sitaware.bm.admin.unit.StatusItem;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.admin.unit.UnitReference;
import com.privivio.sitaware.bm.unitclientapi.utility.UnitFormattingUtil;
import com.privivio.sitaware.bm.unitstatusclient.internal.model.ownunit.OwnUnitStatusRow;
import com.privivio.sitaware.bm.unitstatusclient.internal.model.subordinate.SubordinateStatusCell;
import com.privivio.sitaware.bm.unitstatusclient.internal.model.subordinate.SubordinateStatusColumn;
import com.privivio.sitaware.bm.unitstatusclient.internal.service.StatusService;
import com.privivio.sitaware.bm.unitstatusclient.internal.util.manager.UnitStatusManager;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Stub implementation with randomly generated subordinate status data.
 */
public class StatusServiceStubImpl implements StatusService {

    private final UnitStatusManager statusManager;
    private List<SubordinateStatusColumn> subordinateStatusColumns;
    private static final int NUMBER_OF_SUBORDINATES = 13;
    private static final int COLORFUL_STATUS_NUMBER = 7;
    private static final int DIGITS_STATUS_NUMBER = 2;
    private static final int NUMBER_OF_MAX_REMOVED_CELL_VALUES_OF_SUBORDINATE = 4;
    private static final int[] PERCENTAGE_ARRAY = {0, 25, 50, 75, 100};
    /**
     * Counter advanced once per generated column, starting at 1, so the thirteen generated names
     * run from "Subordinate 1" to "Subordinate 13".
     */
    private int subordinatePointer = 1;

    public StatusServiceStubImpl(UnitStatusManager statusManager) {
        this.statusManager = statusManager;
        init();
    }

    private void init() {
        subordinateStatusColumns = new ArrayList<>(NUMBER_OF_SUBORDINATES);
        // This loop variable shadows the field of the same name; only the field numbers the
        // columns.
        for (int subordinatePointer = 0; subordinatePointer < NUMBER_OF_SUBORDINATES; subordinatePointer++) {
            SubordinateStatusColumn subordinateStatusColumn = getSubordinateStatusColumn();
            subordinateStatusColumns.add(subordinateStatusColumn);
        }
    }

    @Override
    public Unit getCurrentUnit() {
        // Read from the manager on every call, because setCurrentUnit keeps nothing.
        return statusManager.getMyUnit();
    }

    @Override
    public void setCurrentUnit(Unit unit) {
    }

    @Override
    public List<SubordinateStatusColumn> getSubordinateStatusColumns() {
        return subordinateStatusColumns;
    }

    @Override
    public double getComponentHeight() {
        double height = DisplayUtils.getScreenHeightPixels() - 105;
        return height/(statusManager.getStatusConfiguration().getStatusItem().size() + 2);
    }

    private SubordinateStatusColumn getSubordinateStatusColumn() {
        Random random = new Random();
        int statusPointer = 0;
        UnitReference unitReference = new UnitReference();
        unitReference.setFQN("Subordinate " + subordinatePointer++);
        SubordinateStatusColumn subordinateStatusColumn = new SubordinateStatusColumn();
        // The same timestamp is used for every column, so all columns show the same last-sent
        // time.
        Long lastSentTime = 1220227200000L;
        subordinateStatusColumn.setLastSentTime(UnitFormattingUtil.formatUnitDate(new Date(lastSentTime)));
        List<SubordinateStatusCell> subordinateStatusCells = new ArrayList<>();
        // Cells 0 to 6 are type 0 with values from nextInt(PERCENTAGE_ARRAY.length - 1), that is
        // "0" to "3".
        for ( ; statusPointer < COLORFUL_STATUS_NUMBER; statusPointer++) {
            SubordinateStatusCell subordinateStatusCell = new SubordinateStatusCell((short) statusPointer,
                    "" + random.nextInt(PERCENTAGE_ARRAY.length - 1), 0);
            subordinateStatusCells.add(subordinateStatusCell);
        }
        // Continues from where statusPointer stopped, so cells 7 and 8 are type 1 with values "0"
        // to "4".
        for ( ; statusPointer < COLORFUL_STATUS_NUMBER + DIGITS_STATUS_NUMBER; statusPointer++) {
            SubordinateStatusCell subordinateStatusCell = new SubordinateStatusCell((short) statusPointer,
                    "" + random.nextInt(PERCENTAGE_ARRAY.length), 1);
            subordinateStatusCells.add(subordinateStatusCell);
        }
        // Cell 9 is type 2, a "9" followed by a number from 0 to 99999999, so its length varies,
        // for example "9" plus 42 gives "942".
        SubordinateStatusCell subordinateStatusCell = new SubordinateStatusCell((short) statusPointer,
                "9" + random.nextInt(100000000), 2);

        subordinateStatusCells.add(subordinateStatusCell);
        // The bound is redrawn with nextInt(4) each time the condition is checked, and the same
        // cell can be picked more than once, so between zero and three cells end with a null
        // value.
        for (int removePointer = 0; removePointer < random.nextInt(NUMBER_OF_MAX_REMOVED_CELL_VALUES_OF_SUBORDINATE); removePointer++) {
            subordinateStatusCells.get(random.nextInt(subordinateStatusCells.size())).setValue(null);
        }
        subordinateStatusColumn.setSubordinateStatusCells(subordinateStatusCells);
        return subordinateStatusColumn;

    }

    @Override
    public List<OwnUnitStatusRow> getOwnUnitStatusRows() {
        List<OwnUnitStatusRow> ownUnitStatusColumns = new ArrayList<>();
        List<StatusItem> siList = statusManager.getStatusConfiguration().getStatusItem();
        // Unlike StatusServiceImpl there is no null check here, so the manager's own unit must
        // exist.
        List<Status> statusList = getCurrentUnit().getStatus();
        for (StatusItem si : siList) {
            OwnUnitStatusRow.OwnUnitStatusRowBuilder rowBuilder = new OwnUnitStatusRow.OwnUnitStatusRowBuilder();
            rowBuilder.index(si.getIndex()).name(getLocaleText(si.getLabel())).type((int) si.getValueType());
            for (Status status : statusList) {
                if (si.getIndex() == status.getIndex()) {
                    rowBuilder.value(status.getValue());
                }
            }
            ownUnitStatusColumns.add(rowBuilder.build());
        }
        return ownUnitStatusColumns;
    }

    // Get status label for locale, or the first status label in list
    private String getLocaleText(List<LocalizedString> labels) {
        for(LocalizedString label : labels) {
            if(Locale.getDefault().getLanguage().equals(label.getLocale())) {
                return label.getText();
            }
        }
        // No label matched the default language, so the first label is used; an empty label list
        // makes get(0) throw.
        return labels.get(0).getText();
    }

    @Override
    public void setOwnUnitStatuses(List<Status> statuses) {
        // Writes through to the manager, so own-unit updates take effect while the subordinate
        // columns stay generated.
        statusManager.updateStatusForUnit(getCurrentUnit().getFQN(), statuses);
    }

    @Override
    public void unitsChanged(Collection<Unit> units) {
    }

    @Override
    public void unitChanged(Unit unit) {
    }
}
