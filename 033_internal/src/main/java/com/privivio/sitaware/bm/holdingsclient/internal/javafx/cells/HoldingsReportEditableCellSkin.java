package com.privivio.sitaware.bm.holdingsclient.internal.javafx.cells;

import com.sun.javafx.scene.control.behavior.TableCellBehavior;

import javafx.scene.control.TableCell;
import javafx.scene.control.skin.TableCellSkin;

/**
 * Cell skin for editable table cells: the table cell skin with the behavior that ends a pending
 * edit on a click (the skin keeps the column width and visibility itself).
 * 
 * @param <S> the TableView generic type
 * @param <T> the TableCell content
 */
public class HoldingsReportEditableCellSkin<S, T> extends TableCellSkin<S, T> {
    private final TableCellBehavior<S, T> behavior;

    public HoldingsReportEditableCellSkin(TableCell<S,T> control) {
        super(control);
        behavior = new HoldingsReportEditableCellBehavior<>(control);
    }

    @Override
    public void dispose() {
        behavior.dispose();
        super.dispose();
    }
}
