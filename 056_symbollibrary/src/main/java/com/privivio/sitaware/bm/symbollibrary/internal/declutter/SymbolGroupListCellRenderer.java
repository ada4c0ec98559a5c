/*
 * Supplies list cells that show each DeclutteredObject as a DeclutterElementView and disable
 * read-only entries so they cannot be chosen.
 */
package com.privivio.sitaware.bm.symbollibrary.internal.declutter;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;

import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.util.Callback;

/**
 * Cell renderer for symbol names and icons.
 */
public class SymbolGroupListCellRenderer implements Callback<ListView<DeclutteredObject>, ListCell<DeclutteredObject>> {

    @Override
    public ListCell<DeclutteredObject> call(ListView<DeclutteredObject> param) {
        return new SymbolListCell();
    }

    private static class SymbolListCell extends ListCell<DeclutteredObject> {

        @Override
        protected void updateItem(DeclutteredObject item, boolean empty) {
            // The super call must come first so the cell's item and empty state are up to date.
            super.updateItem(item, empty);

            if (item != null) {
                FXUtils.addStyles(this, "declutter-item");
                // A new element view is built each time the cell is updated with an item.
                setGraphic(new DeclutterElementView(item));
                setDisable(item.isReadOnly());
            } else {
                // Clears the graphic so that a reused cell does not keep showing a previous item.
                setGraphic(null);
            }
        }
    }
}
