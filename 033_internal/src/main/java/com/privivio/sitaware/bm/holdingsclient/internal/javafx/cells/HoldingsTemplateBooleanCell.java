/*
 * A cell factory that gives each template Boolean column a fresh CheckBoxTableCell. Its updateItem
 * only delegates to the base class, so the cells behave like the standard check-box cell.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.javafx.cells;

import com.privivio.sitaware.bm.holdingsclient.internal.javafx.items.HoldingsTemplateTableItem;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.util.Callback;

/**
 * CheckBoxTableCell for HoldingsTemplateTableItem.
 */
public class HoldingsTemplateBooleanCell implements 
        Callback<TableColumn<HoldingsTemplateTableItem, Boolean>, TableCell<HoldingsTemplateTableItem, Boolean>> {

    @Override
    public TableCell<HoldingsTemplateTableItem, Boolean> call(TableColumn<HoldingsTemplateTableItem, Boolean> param) {
        // A new cell is returned on every call, as TableView asks the factory once for each cell
        // it builds.
        return new CheckBoxTableCell<HoldingsTemplateTableItem, Boolean>() {
            @Override
            public void updateItem(Boolean item, boolean empty) {
                super.updateItem(item, empty);
            }
        };
    }
}
