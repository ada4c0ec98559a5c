package com.privivio.sitaware.bm.holdingsclient.internal.javafx.cells;

import com.privivio.sitaware.bm.admin.unit.HoldingType;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.items.HoldingsReportTableItem;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.table.HoldingsTable;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsTemplateItem;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.IntegerField;

import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.event.Event;
import javafx.geometry.Insets;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.Skin;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.input.KeyCode;

/**
 * The cell shows an IntegerField when editable and a Label otherwise. With template items, the
 * row's template entry decides between them on every update.
 */
public class HoldingsReportEditableCell extends TableCell<HoldingsReportTableItem, String> {

    /**
     * Larger values are clamped: 123456789 shows as 99999999 in the field and as "99999999+" in
     * the label.
     */
    public static final Long MAX_VALUE = 99999999L;

    public static final int HOLDINGS_COLUMN_COUNT = 3;

    public static final int MY_HOLDINGS_COLUMN = 2;

    public static final int MY_REPORT_COLUMN = 1;

    private final ChangeListener<TableRow> tableRowChangeListener;

    private final ChangeListener<TablePosition<HoldingsReportTableItem, ?>> terminatingListener;

    private List<HoldingsTemplateItem> templateTableItems;

    private IntegerField numberField;

    private Label label;

    private ChangeListener<Boolean> numberFieldActiveChangeListener;

    public HoldingsReportEditableCell(boolean editable) {
        if (editable) {
            createNumberField();
            setGraphic(numberField);
        } else {
            // No item is bound yet, so getInteger() gives null and the label starts empty.
            label = new Label(convertInteger(getInteger()));
            setGraphic(label);
        }
        // The values passed are rows, not indices; the check runs only when the cell moves to a
        // row holding an item.
        tableRowChangeListener = (observable, oldIndex, newIndex) -> {
            if (doesRowExist(newIndex)){
                checkSubordinateSelection();
            }

        };

        terminatingListener = (observable, oldPosition, newPosition) -> terminateEdit(newPosition);
    }

    public HoldingsReportEditableCell(boolean isEditable, List<HoldingsTemplateItem> templateTableItems) {
        this(isEditable);
        this.templateTableItems = templateTableItems;
    }

    private boolean doesRowExist(TableRow newIndex) {
        // getTableRow() already returns the new row when the listener fires, so this tests the new
        // row's item.
        return newIndex != null && getTableRow().getItem() != null;
    }

    private void checkSubordinateSelection() {
        // Only columns after index 3 switch to a read-only label while subordinates are
        // unselected. A column not in the table gives -1 and is skipped.
        if(!getTableRow().getItem().isSubordinatesSelectedProperty().get() && getTableView().getColumns().indexOf(getTableColumn()) > HOLDINGS_COLUMN_COUNT) {
            if (label == null) {
                label = new Label();
            }
            label.setText(getItem() == null ? "-" : getItem());
            setGraphic(label);
        }
    }

    @Override
    public void commitEdit(String newValue) {
        // TableCell.commitEdit does nothing when the cell is not editing. So for focus-loss or
        // ENTER commits the edit-commit event is fired by hand, letting the column handler still
        // see the value.
        if (!isEditing()) {
            TableView<HoldingsReportTableItem> table = getTableView();
            if (table != null) {
                TableColumn<HoldingsReportTableItem, String> column = getTableColumn();
                TableColumn.CellEditEvent<HoldingsReportTableItem, String> event = new TableColumn.CellEditEvent<>(
                        table, new TablePosition<HoldingsReportTableItem, String>(table, getIndex(), column),
                        TableColumn.editCommitEvent(), newValue);
                Event.fireEvent(column, event);
            }
        }

        super.commitEdit(newValue);
    }

    @Override
    public void updateItem(String item, boolean empty) {
        super.updateItem(item, empty);

        //Remove listeners so that they aren't duplicated. 
        removeListeners();
        // Empty cells drop the graphic but keep numberField and label for when the cell is reused.
        if (item == null || empty) {
            setText(null);
            setContentDisplay(ContentDisplay.TEXT_ONLY);
            setGraphic(null);
        } else {
            //Check to see if the template items can be set properly. 
            checkTemplateItems();

            if (numberField != null) {
                numberField.setValue(validateNumber(getInteger()));
                // Reset the graphic with the number field on the new row.
                setGraphic(numberField);
            }

            // A label reading "-" marks a row outside the template and is left unchanged.
            if(label != null && !"-".equals(label.getText())) {
                label.setText(HoldingsReportTextCell.validateValue(item));
                setGraphic(label);
            }

            setConvertedString(getInteger());
            setContentDisplay(ContentDisplay.GRAPHIC_ONLY);

            //Readd the listeners
            addListeners();
        }
    }

    /**
     * Without a template list nothing changes. The first entry whose holding-type name equals the
     * row's holding name decides; no match counts as not part of the template. Creating a field
     * needs an existing field, so once a row drops it, later rows in this cell stay read-only.
     */
    protected void checkTemplateItems() {
        if (templateTableItems != null) {
            boolean initEditable = numberField != null;
            boolean partOfTemplate = false;
            TableRow<HoldingsReportTableItem> tableRow = getTableRow();
            HoldingsReportTableItem tableItem = tableRow == null ? null : tableRow.getItem();

            if (tableItem != null) {
                for (HoldingsTemplateItem hti : templateTableItems) {
                    HoldingType holdingType = hti.getHoldingType();
                    if (holdingType != null && holdingType.getName().equals(tableItem.getHoldingName())) {
                        partOfTemplate = hti.getSubordinateTemplateSelected();
                        break;
                    }
                }
            }

            if (initEditable && partOfTemplate) {
                createNumberField();
                label = null;
            } else if (!partOfTemplate) {
                label = new Label("-");
                numberField = null;
                setGraphic(label);
            }
        }
    }

    private void removeListeners() {
        tableRowProperty().removeListener(tableRowChangeListener);

        if(numberField != null) {
            numberField.activeProperty().removeListener(numberFieldActiveChangeListener);
        }

        if (getTableView() != null && getTableView() instanceof HoldingsTable) {
            ((HoldingsTable) getTableView()).terminatingCellProperty().removeListener(terminatingListener);
        }
    }

    private void addListeners() {
        tableRowProperty().addListener(tableRowChangeListener);

        if(numberField != null) {
            numberField.activeProperty().addListener(numberFieldActiveChangeListener);
        }

        if (getTableView() != null && getTableView() instanceof HoldingsTable) {
            ((HoldingsTable) getTableView()).terminatingCellProperty().addListener(terminatingListener);
        }
    }

    private void createNumberField() {
        numberField = new IntegerField();
        numberField.setValue(getInteger());
        numberField.setNullable(true);
        numberField.setMaxValue(MAX_VALUE);
        // With a 120 px cell and a 4 px gap this gives 120 - 8 - 10 = 102 px. Called from the
        // constructor, the width is still 0, so the result is negative.
        numberField.setMinWidth(getWidth() - super.getGraphicTextGap() * 2 - 10);
        numberField.setPadding(new Insets(15, 20, 0, 0));

        // The parameters follow the field's active property, not keyboard focus.
        numberFieldActiveChangeListener = (observable, wasFocused, isNowFocused) -> {
            // If the cell has just been selected scroll to it.
            if (isNowFocused) {
                getTableView().scrollTo(getIndex());
            } else if (wasFocused) {
                // Index -1 means the cell is not bound to a row, so nothing is committed.
                if (getIndex() >= 0) {
                    String value;

                    // When the value is empty it returns null.
                    if (numberField.getValue() != null) {
                        value = numberField.getValue().toString();
                    } else {
                        value = "";
                    }

                    commitEdit(value);
                    setConvertedString(numberField.getValue());

                    // The cast requires this cell to sit in a HoldingsTable.
                    if (getTableView() != null) {
                        ((HoldingsTable) (getTableView())).updateReportInMap();
                    }

                }
            }
        };
        // When the numberField in a cell is having a value typed into it commit
        // the value when the enter/return key is pressed.
        numberField.setOnKeyReleased(t -> {
            // An empty field commits null here, whereas losing the active state commits "".
            if (t.getCode() == KeyCode.ENTER) {
                Long value = numberField.getValue();
                if (value != null) {
                    this.commitEdit(value.toString());
                    setConvertedString(value);
                } else {
                    // If the value is null then clear the text.
                    this.commitEdit(null);
                }
            }
        });

    }

    private Long getInteger() {
        // The item must be digits, "-" or "". Any other text, or a number beyond the long range,
        // throws NumberFormatException.
        return getItem() != null && !getItem().equals("-") && !getItem().equals("") ? Long.valueOf(getItem()) : null;
    }

    private void setConvertedString(Long value){
        // Show a dash if null or zero to make it easier to read.
        if (value == null || (value == 0)) {
            setText("-");
        }else{
            setText(value.toString());
        }
    }

    protected void terminateEdit(TablePosition<HoldingsReportTableItem, ?> position) {
        // Only the cell that is editing at the given position commits; others ignore the change.
        if (isEditing() && match(position)) {
            commitEdit();
            return;
        }
    }

    /**
     * Commits the edit
     */
    protected void commitEdit() {
        // An empty field is not committed, so the previous value stays.
        if (numberField != null && numberField.getValue() != null) {
            commitEdit(numberField.getValue().toString());
        }
    }

    /**
     * Checks if the supplied position matches this cell or not.
     *
     * @param position the position to check
     * 
     * @return true if this cell matches the position, false if it doesn't
     */
    protected boolean match(TablePosition<HoldingsReportTableItem, ?> position) {
        // The column is compared by identity.
        return position != null && position.getRow() == getIndex() && position.getTableColumn() == getTableColumn();
    }

    @Override
    protected Skin<?> createDefaultSkin() {
        return new HoldingsReportEditableCellSkin<>(this);
    }

    /**
     * Checks to see if the number is larger than the maximum permissible value. If it is then this returns MAX_VALUE. Else it returns the value parameter passed.
     * @param value The value to be check
     * @return Returns the value. 
     */
    private Long validateNumber(Long value) {
        if (value == null) {
            return null;
        }
        return value > MAX_VALUE ? MAX_VALUE : value;
    }

    /**
     * Converts the provided long value into a string. Returning an empty string if null was provided. If the value is higher than MAX_VALUE it returns MAX_VALUE with a plus.
     * @param value The long to be converted into a string.
     * @return The long value as a string.
     */
    private String convertInteger(Long value) {
        if (value == null) {
            return "";
        }
        return (value > MAX_VALUE) ? MAX_VALUE + "+" : value.toString();
    }
}
