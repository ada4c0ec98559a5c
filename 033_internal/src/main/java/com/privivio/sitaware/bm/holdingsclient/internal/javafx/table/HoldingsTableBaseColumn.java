/*
 * Fixed column of the holdings table that counts itself as a base column, wraps header timestamps
 * in a resource format, and re-lays out the header row when its width changes.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.javafx.table;

import com.privivio.sitaware.commons.uilibrary.javafx.controls.skin.ScrollableTableViewSkin;

class HoldingsTableBaseColumn extends HoldingsTableColumn<String> {
    HoldingsTableBaseColumn(String text) {
        super(text);
        widthProperty().addListener(observable -> {
            // Acts only once the column is in a table with a skin; the cast expects the
            // ScrollableTableViewSkin that HoldingsTable creates.
            if (getTableView() != null && getTableView().getSkin() != null) {
                ((ScrollableTableViewSkin) getTableView().getSkin()).getTableHeaderRow().layout();
            }
        });
    }

    @Override
    String formatTimestamp(String timestamp) {
        return RM.format("Holdings.Table.Column.Timestamp", timestamp);
    }

    @Override
    boolean isBase() {
        return true;
    }
}
