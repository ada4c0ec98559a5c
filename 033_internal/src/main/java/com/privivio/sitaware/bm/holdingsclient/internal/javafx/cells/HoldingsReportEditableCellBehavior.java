package com.privivio.sitaware.bm.holdingsclient.internal.javafx.cells;

import com.sun.javafx.scene.control.behavior.TableCellBehavior;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.table.HoldingsTable;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableView;
import javafx.scene.input.MouseButton;

/**
 * Control Behavior for editable table cells.
 * Listens for clicks on editable table cells, in order to be able to terminate edits.
 * 
 * @param <S> the TableView generic type
 * @param <T> the TableCell content
 */
public class HoldingsReportEditableCellBehavior<S, T> extends TableCellBehavior<S, T> {

    public HoldingsReportEditableCellBehavior(TableCell<S, T> control) {
        super(control);
    }
    
    /**
     * Only a HoldingsTable is asked to end its edit; other tables are left alone.
     */
    protected void tryTerminateEdit() {
        TableCell<S, T> cell = getNode();
        TableView<S> table = cell.getTableColumn().getTableView();
        if (table instanceof HoldingsTable) {
            ((HoldingsTable)table).terminateEdit();
        }
    }

    @Override
    protected void handleClicks(MouseButton button, int clickCount, boolean isAlreadySelected) {
        // The pending edit is ended before the default handling, so it is committed before the
        // click changes selection or starts another edit.
        tryTerminateEdit();
        super.handleClicks(button, clickCount, isAlreadySelected);
    }
}
