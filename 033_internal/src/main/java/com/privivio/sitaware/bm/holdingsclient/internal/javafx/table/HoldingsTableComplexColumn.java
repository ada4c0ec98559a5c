package com.privivio.sitaware.bm.holdingsclient.internal.javafx.table;

import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsSplittedCellData;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.skin.ScrollableTableViewSkin;

/**
 * Top (base) column in Holdings report that contain sub columns with subordinates.
 */
public class HoldingsTableComplexColumn extends HoldingsTableColumn<HoldingsSplittedCellData> {

    /**
     * Creates complex column for Holdings report with given text.
     *
     * @param text to set as text in header of the column.
     */
    HoldingsTableComplexColumn(String text) {
        super(text);
        // The cast needs the table skin to be a ScrollableTableViewSkin. The null checks skip the
        // relayout until the column is in a table that has a skin.
        widthProperty().addListener(observable -> {
            // Relayout the table header row whenever the width of this column changes
            if (getTableView() != null && getTableView().getSkin() != null) {
                ((ScrollableTableViewSkin) getTableView().getSkin()).getTableHeaderRow().layout();
            }
        });
    }

    @Override
    String formatTimestamp(String timestamp) {
        return timestamp;
    }

    @Override
    boolean isBase() {
        return true;
    }
}
