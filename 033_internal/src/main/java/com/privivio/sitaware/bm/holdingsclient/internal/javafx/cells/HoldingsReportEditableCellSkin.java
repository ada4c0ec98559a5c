package com.privivio.sitaware.bm.holdingsclient.internal.javafx.cells;

import com.sun.javafx.scene.control.behavior.TableCellBehavior;

import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.skin.TableCellSkinBase;

/**
 * Cell skin for editable table cells: the table cell skin with only the behavior that ends a
 * pending edit on a click (the skin keeps the column width and visibility itself).
 * 
 * @param <S> the TableView generic type
 * @param <T> the TableCell content
 */
public class HoldingsReportEditableCellSkin<S, T> extends TableCellSkinBase<S, T, TableCell<S, T>> {
    private final TableCellBehavior<S, T> behavior;

    public HoldingsReportEditableCellSkin(TableCell<S,T> control) {
        super(control);
        behavior = new HoldingsReportEditableCellBehavior<>(control);
    }

    @Override
    public ReadOnlyObjectProperty<TableColumn<S, T>> tableColumnProperty() {
        return getSkinnable().tableColumnProperty();
    }

    @Override
    public void dispose() {
        behavior.dispose();
        super.dispose();
    }
}
