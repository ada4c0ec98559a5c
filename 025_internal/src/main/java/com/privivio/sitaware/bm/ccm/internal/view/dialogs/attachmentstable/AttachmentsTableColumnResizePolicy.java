package com.privivio.sitaware.bm.ccm.internal.view.dialogs.attachmentstable;

import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.util.Callback;

/**
 * The AttachmentsTableColumnResizePolicy is used to set the width of the table columns in relation to the width of the
 * table view. The policy recalculates the width of the columns each time it is called.
 */
public class AttachmentsTableColumnResizePolicy implements Callback<TableView.ResizeFeatures, Boolean> {

    @Override
    public Boolean call(TableView.ResizeFeatures param) {
        return resizeColumns(param);
    }

    /**
     * Change each column width based on the table width before delegating to the TableView resize policy
     * CONSTRAINED_RESIZE_POLICY.
     *
     * @param param the resize features
     * @return the result of setting the columns widths using CONSTRAINED_RESIZE_POLICY
     */
    private Boolean resizeColumns(TableView.ResizeFeatures param) {

        // The cast assumes this policy is only installed on an AttachmentsTable.
        AttachmentsTable table = (AttachmentsTable) param.getTable();

        updateColumnsWidth(table);

        //Delegating to CONSTRAINED_RESIZE_POLICY to perform the actual column resizing.
        return TableView.CONSTRAINED_RESIZE_POLICY.call(param);
    }

    /**
     * Update the column width for each column based on the table width.
     * All columns act as a preferred width columns.
     */
    private void updateColumnsWidth(AttachmentsTable table) {
        // Example: a 1000 px table and PROGRESS at 0.30 give a 285 px minimum and a 291 px maximum
        // width. Every column id must resolve to a Column.
        for (TableColumn column : table.getColumns()) {
            // skip columns if the table width is not set.
            if (table.getWidth() != 0) {
                column.setMinWidth((table.getWidth() - 50) * Column.getColumnById(column.getId()).getPercentageWidth());
                // Also setting the max width makes it behave as preferred width column.
                column.setMaxWidth((table.getWidth() - 30) * Column.getColumnById(column.getId()).getPercentageWidth());
            }
        }
    }
}
