package com.privivio.sitaware.bm.holdingsclient.internal.javafx.table;

import com.privivio.sitaware.bm.holdingsclient.internal.javafx.cells.HoldingsReportEditableCell;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.items.HoldingsReportTableItem;
import com.privivio.sitaware.bm.unitclientapi.utility.UnitFormattingUtil;

import java.util.Date;

/**
 * Child column in Holdings report that stores subordinates holdings, for specified subordinate in report group.
 */
class HoldingsTableSubordinateColumn extends HoldingsTableColumn<String> {

    /**
     * Stub column that is shown when there are no subordinates.
     */
    static final HoldingsTableSubordinateColumn NO_SUBORDINATES_COLUMN = new HoldingsTableSubordinateColumn() {
        @Override
        void setTimestamp(Date timestamp) {
            // Timestamp is ignored for the stub column
        }
    };

    /**
     * Private constructor for stub used as marker col.
     */
    private HoldingsTableSubordinateColumn() {
        // This instance stays hidden. The resize policy looks for it in the visible columns to
        // give it the whole subordinate half.
        super(RM.getString("Holdings.Table.Column.NoSubordinates"));
        setVisible(false);
    }

    /**
     * Constructs child column for holdings report.
     * <p> Column will represents subordinate of holdings report with given FQN as column text. Column contain holdings
     * for specified subordinate and stored as {@link String}.
     * Column is not editable by default.
     *
     * @param subordinateId specified subordinate or report group FQN.
     * @param editable      passed to the cells of the column.
     */
    HoldingsTableSubordinateColumn(String subordinateId, boolean editable) {
        super(UnitFormattingUtil.getDisplayableFQN(subordinateId));
        // The id keeps the raw FQN, while the header text uses the displayable form.
        setId(subordinateId);
        setVisible(false);
        // Table items must be HoldingsReportTableItem, and each cell reads the holdings stored
        // under this subordinateId.
        setCellValueFactory(cellData -> (cellData.getValue())
                .getSubordinateHoldingsProperty(subordinateId));
        setCellFactory(column -> new HoldingsReportEditableCell(editable));
        // The column starts not editable. The editable argument only goes to the cells.
        setEditable(false);
        // The commit looks up the item by row index in getItems(), so that index must match the
        // row shown.
        setOnEditCommit(event -> (getTableView().getItems().get(event.getTablePosition().getRow()))
                .setSubordinateHoldings(subordinateId, event.getNewValue()));
    }

    @Override
    String formatTimestamp(String timestamp) {
        return timestamp;
    }

    @Override
    boolean isBase() {
        return false;
    }
}
