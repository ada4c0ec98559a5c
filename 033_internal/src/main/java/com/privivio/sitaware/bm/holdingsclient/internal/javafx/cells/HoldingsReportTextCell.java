/*
 * A JavaFX table cell for string values that shows numbers above MAX_VALUE as MAX_VALUE followed
 * by "+". It shows an empty string in the second column for rows whose my-holdings flag is off.
 * While it holds a non-empty item, it listens to the HoldingsTable's terminating-cell property.
 * When the announced position matches its row and column while it is editing, it commits its
 * current item unchanged. startEdit, cancelEdit and commitEdit(String) only delegate to TableCell.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.javafx.cells;

import com.privivio.sitaware.bm.holdingsclient.internal.javafx.items.HoldingsReportTableItem;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.table.HoldingsTable;

import javafx.beans.value.ChangeListener;
import javafx.scene.control.Skin;
import javafx.scene.control.TableCell;
import javafx.scene.control.TablePosition;

/**
 * Editable cell containing a String column. 
 */
public class HoldingsReportTextCell extends TableCell<HoldingsReportTableItem, String> {

    /**
     * The listener responsible for terminating this cell.
     */
    private ChangeListener<TablePosition<HoldingsReportTableItem, ?>> terminatingListener
            = (observable, oldPosition, newPosition) -> terminateEdit(newPosition);

    @Override
    public void startEdit() {
        super.startEdit();
    }

    @Override
    public void cancelEdit() {
        super.cancelEdit();
    }

    @Override
    public void commitEdit(String newValue) {
        super.commitEdit(newValue);
    }

    @Override
    public void updateItem(String item, boolean empty) {
        // Removing before adding keeps a reused cell to one registration; null or empty items
        // leave it unregistered.
        removeListeners();
        if (item != null && !empty) {
            // The item is replaced by "" both in the base state and in the text, so the calculated
            // report column stays blank.
            if (isReportCalculated()) {
                // the calculated report column shows no value
                super.updateItem("", empty);
                setText("");
            } else {
                super.updateItem(item, empty);
                // For example, a digit string above MAX_VALUE is shown as MAX_VALUE followed by
                // "+", while "-" or text is shown as it is.
                setText(validateValue(item));
            }
            addListeners();
        } else {
            super.updateItem(item, empty);
            setText(null);
        }
    }

    @SuppressWarnings("unchecked")
    protected void terminateEdit(TablePosition<HoldingsReportTableItem, ?> position) {
        if (isEditing() && match(position)) {
            commitEdit();
        }
    }

    @SuppressWarnings("unchecked")
    protected void commitEdit() {
        // Commits the current item unchanged; the committed value is whatever updateItem last
        // received.
        commitEdit(getItem());
    }

    protected boolean match(TablePosition<HoldingsReportTableItem, ?> position) {
        return position != null
                && position.getRow() == getIndex()
                && position.getTableColumn() == getTableColumn();
    }

    @Override
    protected Skin<?> createDefaultSkin() {
        return new HoldingsReportEditableCellSkin<>(this);
    }

    private static boolean isNumber(String text) {
        String numberRegex = "\\d+";
        return text.matches(numberRegex);
    }

    /**
     * Same cap as HoldingsReportSplittedCell.validateValue. Digit strings beyond the int range
     * make Integer.valueOf throw NumberFormatException.
     */
    static String validateValue(String value) {
        if (value == null) {
            return null;
        }
        return (isNumber(value) && Integer.valueOf(value) > HoldingsReportEditableCell.MAX_VALUE)
                ? (HoldingsReportEditableCell.MAX_VALUE + "+") : value;
    }

    /**
     * Checks whether this cell is in the calculated report column, i.e. my holdings is not
     * selected for the row and the cell is in the second column.
     */
    private boolean isReportCalculated() {
        // Uses column index 1, while HoldingsReportSplittedCell checks index 2 for the same flag.
        // Any missing row, item or column yields false.
        return getTableRow() != null && getTableRow().getItem() != null && getTableColumn() != null
                && !(getTableRow().getItem().isMyHoldingsSelectedProperty().get())
                && getTableView().getColumns().indexOf(getTableColumn()) == 1;
    }
    
    private void removeListeners(){
        if (this.getTableView() != null && (this.getTableView() instanceof HoldingsTable)) {
            ((HoldingsTable) this.getTableView()).terminatingCellProperty().removeListener(terminatingListener);
        }
    }
    
    private void addListeners(){
        if (this.getTableView() != null && (this.getTableView() instanceof HoldingsTable)) {
            ((HoldingsTable) this.getTableView()).terminatingCellProperty().addListener(terminatingListener);
        }
    }
}
