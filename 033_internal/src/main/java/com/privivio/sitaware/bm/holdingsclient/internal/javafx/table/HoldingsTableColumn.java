/*
 * Abstract column shared by the holdings table's base and subordinate columns. It turns off
 * sorting, shows a header graphic with a name line and a timestamp line, and switches a boundary
 * style class on or off. Subclasses decide how a formatted date is worded and whether they count
 * as base columns, which HoldingsTable uses to tell the fixed columns from the paged ones.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.javafx.table;

import com.privivio.sitaware.bm.holdingsclient.internal.javafx.items.HoldingsReportTableItem;
import com.privivio.sitaware.bm.unitclientapi.utility.UnitFormattingUtil;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Date;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.layout.VBox;

abstract class HoldingsTableColumn<S> extends TableColumn<HoldingsReportTableItem, S> {
    static final ResourceManager RM = new ResourceManager(HoldingsTableColumn.class);

    private static final String BOUNDARY_STYLE_CLASS = "boundary";

    private final ColumnHeader header;

    HoldingsTableColumn(String text) {
        header = new ColumnHeader(text);

        setSortable(false);
        setGraphic(header);
    }

    void setTimestamp(Date timestamp) {
        header.setTimestamp(toString(timestamp));
    }

    private String toString(Date timestamp) {
        // A null date shows the resource text for never; any other date is formatted and then
        // passed to the subclass wording.
        if (timestamp == null) {
            return RM.getString("Holdings.Table.Column.Timestamp.Never");
        }

        return formatTimestamp(UnitFormattingUtil.formatUnitDate(timestamp));
    }

    abstract String formatTimestamp(String timestamp);

    abstract boolean isBase();

    void setBoundary(boolean isBoundary) {
        // Removing first means repeated calls with true leave only one copy of the style class.
        FXUtils.removeStyle(this, BOUNDARY_STYLE_CLASS);
        if (isBoundary) {
            FXUtils.addStyles(this, BOUNDARY_STYLE_CLASS);
        }
    }

    private class ColumnHeader extends VBox {
        @FXML
        private Label name;
        @FXML
        private Label timestamp;

        ColumnHeader(String name) {
            // The name and timestamp labels are injected by loading the HoldingsColumnHeader
            // layout, so they are usable only after this call.
            FXUtils.loadFx(this, "HoldingsColumnHeader");

            this.name.setText(name);
        }

        void setTimestamp(String timestamp) {
            this.timestamp.setText(timestamp);
        }
    }
}
