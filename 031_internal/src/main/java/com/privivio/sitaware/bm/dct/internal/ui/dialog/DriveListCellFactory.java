/*
 * Supplies the cells for the drive selection list. One DriveListCellConfig is created per factory
 * and shared by every cell it returns, so widths and visibility line up across the rows of that
 * list.
 */
package com.privivio.sitaware.bm.dct.internal.ui.dialog;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.listview.ScrollListView;

import javafx.scene.control.ListCell;
import javafx.util.Callback;

/**
 * Custom cell factory for mapping drive objects to list cells.
 */
class DriveListCellFactory implements Callback<ScrollListView, ListCell> {

    private final DriveListCellConfig cellConfig;

    DriveListCellFactory(){
        this.cellConfig = new DriveListCellConfig();
    }

    @Override
    public ListCell<DriveListItem> call(ScrollListView param) {
        return new ListCellRenderer();
    }

    private class ListCellRenderer extends ListCell<DriveListItem> {

        @Override
        protected void updateItem(DriveListItem item, boolean empty) {
            // The superclass update has to run first so that the cell's item and empty state are
            // current.
            super.updateItem(item, empty);

            // A null item clears the graphic, so a reused cell shows no stale drive. A non-null
            // item gets a fresh DriveListCell on every update.
            if (item != null) {
                FXUtils.addStyles(this, "drive-item");
                setGraphic(new DriveListCell(item.getDrive(), cellConfig));
            } else {
                setGraphic(null);
            }
        }
    }
}
