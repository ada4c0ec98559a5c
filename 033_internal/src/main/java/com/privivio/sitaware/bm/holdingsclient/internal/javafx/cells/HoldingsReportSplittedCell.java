/*
 * Shows a holdings value in a JavaFX table cell as a read-only sensor value, a sign label and an
 * editable integer field, or, when built non-editable, as a single label. updateItem rebuilds the
 * display from each HoldingsSplittedCellData item and sizes the parts as fractions of the column
 * width. It also registers listeners again on the row property, the field's active property and
 * the HoldingsTable's terminating-cell property. Key releases and loss of field activity build new
 * data objects that carry the current sensor state and go through commitEdit. Losing activity also
 * asks the table to update its report map. An editing cell also commits when the table announces a
 * terminating position that matches its row and column.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.javafx.cells;

import com.privivio.sitaware.bm.holdingsclient.internal.javafx.ValueChangeListener;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.items.HoldingsReportTableItem;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.table.HoldingsTable;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsSplittedCellData;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.IntegerField;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.application.Platform;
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
import javafx.scene.layout.HBox;

/**
 * Editable cell containing an editable myHoldings column and not "editable" sensor column. 
 */
public class HoldingsReportSplittedCell extends TableCell<HoldingsReportTableItem, HoldingsSplittedCellData> {

    private static final ResourceManager RM = new ResourceManager(HoldingsTable.class);

    /**
     * Text placed between the sensor value and the holdings field when the item has a sensor; it
     * is looked up once, when the class loads.
     */
    private static final String SIGN = RM.getString("Holdings.Tabel.Report.Sign");

    /**
     * Fractions of the column width that updateItem gives each part. With a sensor, the field,
     * sign and sensor get 0.40, 0.05 and 0.40, which is 0.85 in total. Without a sensor, the field
     * alone gets 0.85. For a 200 px column that is 80, 10 and 80 px, or 170 px for the field
     * alone.
     */
    private static final double HOLDINGS_WIDTH_PERCENTAGE = 0.40;
    private static final double SIGN_WIDTH_PERCENTAGE = 0.05;
    private static final double SENSOR_WIDTH_PERCENTAGE = 0.4;
    private static final double HOLDINGS_ONLY_WIDTH_PERCENTAGE = 0.85;

    private static final int SCROLL_SHIFT = 6;
    private static final String VIRTUAL_FLOW = ".virtual-flow";
    /**
     * Registered only by addListeners; when the cell is moved to a row that holds an item, it
     * rechecks whether the field must give way to a label.
     */
    private final ChangeListener<TableRow> tableRowChangeListener;

    private HBox hBox;
    private IntegerField numberField;
    private Label labelSensor;
    private Label labelSign;
    /**
     * Used by non-editable cells from construction on, and created lazily by
     * checkMyHoldingsSelection for editable cells.
     */
    private Label labelNonEditable;

    /**
     * The listener responsible for terminating this cell.
     */
    private ChangeListener<TablePosition<HoldingsReportTableItem, ?>> terminatingListener
            = (observable, oldPosition, newPosition) -> terminateEdit(newPosition);

    private ChangeListener<Boolean> numberFieldActiveListener;

    /**
     * Optional callback told of each focus change of the field's input, together with the cell's
     * current item; while null, nobody is notified.
     */
    public volatile ValueChangeListener<HoldingsSplittedCellData> focusChangeListener;

    /**
     * Instantiates a new HoldingsReportSplittedCell.
     *
     * @param editable true if the column is editable
     */
    public HoldingsReportSplittedCell(boolean editable) {

        // The sensor label, sign and field are created in the order they appear left to right in
        // the box. A non-editable cell has no item yet, so getMyHoldingValue yields null and the
        // label starts as "".
        if (editable) {
            createHBox();
            createSensorLabel();
            createSignLabel();
            createNumberField();

            hBox.getChildren().addAll(labelSensor, labelSign, numberField);
            setGraphic(hBox);
        } else {
            labelNonEditable = new Label(convertInteger(getMyHoldingValue()));
            setGraphic(labelNonEditable);
        }
        tableRowChangeListener = (observable, oldRow, newRow) -> {
            if (isRowExist(newRow)) {
                checkMyHoldingsSelection();
            }
        };
    }

    /**
     * Matches only unsigned digit strings, so "-", "" or "-5" give false and pass through
     * validateValue unchanged.
     */
    private static boolean isNumber(String text) {
        String numberRegex = "\\d+";
        return text.matches(numberRegex);
    }

    /**
     * Caps the holding string (myHolding true) or the sensor string for display. A digit string
     * above MAX_VALUE becomes MAX_VALUE followed by "+", and any other string is returned as it
     * is. Integer.valueOf throws NumberFormatException for digit strings beyond the int range.
     */
    static String validateValue(HoldingsSplittedCellData value, boolean myHolding) {
        if (value == null) {
            return null;
        }
        if (myHolding) {
            return (isNumber(value.getHoldingValue()) && Integer.valueOf(value.getHoldingValue()) > HoldingsReportEditableCell.MAX_VALUE)
                    ? (HoldingsReportEditableCell.MAX_VALUE + "+") : value.getHoldingValue();
        } else {
            return (isNumber(value.getSensorValue()) && Integer.valueOf(value.getSensorValue()) > HoldingsReportEditableCell.MAX_VALUE)
                    ? (HoldingsReportEditableCell.MAX_VALUE + "+") : value.getSensorValue();
        }
    }

    private void createHBox() {
        hBox = new HBox();
        hBox.setPadding(new Insets(0));
    }

    /**
     * Only the passed row is tested for null; the item test uses getTableRow(), which inside the
     * row listener is already the new row.
     */
    private boolean isRowExist(TableRow row) {
        return row != null && getTableRow().getItem() != null;
    }

    /**
     * If the cell is not selected the model is not editable. In this case a label with the my
     * holding value will be shown.
     */
    private void checkMyHoldingsSelection() {
        // Applies only in the third column (index 2) when the row's item has my holdings
        // unselected. The box is then swapped for a label with the raw holding string, or "-"
        // without an item. updateItem puts the box back before calling this again.
        if (!(getTableRow().getItem().isMyHoldingsSelectedProperty().get())
                && getTableView().getColumns().indexOf(getTableColumn()) == 2) {
            if (labelNonEditable == null) {
                labelNonEditable = new Label();
            }
            labelNonEditable.setText(getItem() == null ? "-" : getItem().getHoldingValue());
            setGraphic(labelNonEditable);
        }
    }

    @Override
    public void commitEdit(HoldingsSplittedCellData newValue) {
        // The base commitEdit acts only while the cell is editing, but field edits arrive without
        // startEdit. In that case the column's edit-commit event is fired here by hand for this
        // cell's index, so the column's commit handlers still run.
        if (!isEditing()) {
            final TableView<HoldingsReportTableItem> table = getTableView();
            if (table != null) {
                // Inform the TableView of the edit being ready to be committed.
                TableColumn<HoldingsReportTableItem, HoldingsSplittedCellData> column = getTableColumn();
                TableColumn.CellEditEvent<HoldingsReportTableItem, HoldingsSplittedCellData> event
                        = new TableColumn.CellEditEvent(table, new TablePosition(table, getIndex(), column),
                                TableColumn.editCommitEvent(), newValue);

                Event.fireEvent(column, event);
            }
        }

        // inform parent classes of the commit, so that they can switch us
        // out of the editing state.
        super.commitEdit(newValue);
    }

    @Override
    public void updateItem(HoldingsSplittedCellData item, boolean empty) {
        super.updateItem(item, empty);
        // The column width is read on every update, so a resized column resizes the parts on the
        // next update.
        double width = getTableColumn().getWidth();

        // Listeners are removed first and added again only for a non-empty item, so a reused cell
        // never holds two registrations and an empty cell holds none.
        removeListeners();
        if (item == null || empty) {
            setText(null);
            setContentDisplay(ContentDisplay.TEXT_ONLY);
            setGraphic(null);
        } else {
            if (numberField != null) {
                // The field shows values above MAX_VALUE as MAX_VALUE, while the labels show them
                // as MAX_VALUE followed by "+".
                numberField.setValue(validateNumber(getMyHoldingValue()));
            }
            updateTextFieldFocusStatus(item);
            if (labelSensor != null) {
                if (item.hasSensor()) {
                    labelSensor.setText(convertInteger(getSensorValue()));
                    labelSign.setText(SIGN);
                    labelSensor.setVisible(true);
                    labelSign.setVisible(true);
                    labelSensor.setPrefWidth(width * SENSOR_WIDTH_PERCENTAGE);
                    labelSign.setPrefWidth(width * SIGN_WIDTH_PERCENTAGE);
                    // The right padding of 5 separates the sign from the field; the top padding of
                    // 15 lines the labels up with the field's top padding of 12.
                    labelSign.setPadding(new Insets(15, 5, 0, 0));
                    numberField.setPrefWidth(width * HOLDINGS_WIDTH_PERCENTAGE);
                } else {
                    labelSensor.setText(null);
                    labelSign.setText(null);
                    labelSensor.setVisible(false);
                    labelSign.setVisible(false);
                    labelSensor.setPrefWidth(0);
                    labelSign.setPrefWidth(0);
                    numberField.setPrefWidth(width * HOLDINGS_ONLY_WIDTH_PERCENTAGE);
                }
                setGraphic(hBox);
            }
            // A read-only cell's label gets the capped holding value; an editable cell rechecks
            // whether my holdings is selected for its row.
            if (labelSensor == null && labelNonEditable != null) {
                labelNonEditable.setText(validateValue(item, true));
                setGraphic(labelNonEditable);
            } else if (labelSensor != null && isRowExist(getTableRow())) {
                checkMyHoldingsSelection();
            }
            // GRAPHIC_ONLY hides the cell text that setConvertedString writes after an edit,
            // leaving only the box or label visible.
            setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
            addListeners();
        }
    }

    /**
     * The focus request is deferred with Platform.runLater until the current update is done.
     * deselect then clears any text selection that gaining focus made.
     */
    private void updateTextFieldFocusStatus(HoldingsSplittedCellData item) {
        if (item.isFocused() && numberField != null) {
            Platform.runLater(() -> {
                numberField.requestFocus();
                numberField.deselect();
            });
        }
    }

    private void createSensorLabel() {
        if (labelSensor == null) {
            labelSensor = new Label();
        }
        labelSensor.setPadding(new Insets(15, 0, 0, 0));
    }

    private void createSignLabel() {
        if (labelSign == null) {
            labelSign = new Label();
        }
        labelSign.setPadding(new Insets(15, 0, 0, 0));
    }

    private void createNumberField() {
        numberField = new IntegerField();
        numberField.setValue(getMyHoldingValue());
        // Nullable lets the user clear the field; a null value is committed as an empty holding
        // string.
        numberField.setNullable(true);
        numberField.setMaxValue(HoldingsReportEditableCell.MAX_VALUE);
        numberField.setPadding(new Insets(12, 0, 0, 0));

        // Gaining activity scrolls the table to this row. Losing it builds a new data object that
        // keeps the item's holding type, copies the field value ("" for null) and the visible
        // sensor state, and commits it. It then sets the cell text and asks the table to update
        // the report in the map. The cast assumes the table is a HoldingsTable.
        numberFieldActiveListener = (observable, wasFocused, isNowFocused) -> {
            if (isNowFocused) {
                getTableView().scrollTo(getIndex());
            } else {
                HoldingsSplittedCellData value = new HoldingsSplittedCellData();
                value.setHoldingType(getItem().getHoldingType());

                if (numberField.getValue() != null) {
                    value.setHoldingValue(numberField.getValue().toString());
                    handleSensorData(value);
                } else {
                    value.setHoldingValue("");
                    handleSensorData(value);
                }
                commitEdit(value);
                setConvertedString(numberField.getValue());

                // notify the table that a value was edited, so that it can update the report in the map.
                if (getTableView() != null) {
                    ((HoldingsTable) getTableView()).updateReportInMap();
                }
            }
        };

        // Added once at creation and never removed, so input focus changes reach
        // focusChangeListener whatever row the cell shows.
        numberField.getInputFieldFocused().addListener((observable, oldValue, newValue) -> {
            notifyFocusPropertyChanged(oldValue, newValue);
        });

        // The first updateItem removes this registration before adding its own, so the listener
        // stays registered once.
        numberField.activeProperty().addListener(numberFieldActiveListener);

        // Commits on every key release, so the model follows each keystroke. Unlike losing
        // activity, this path sets no holding type and does not update the report map.
        numberField.setOnKeyReleased(event -> {
            Long value = numberField.getValue();
            HoldingsSplittedCellData hsc = new HoldingsSplittedCellData();
            if (value != null) {
                hsc.setHoldingValue(value.toString());
            } else {
                hsc.setHoldingValue("");
            }
            handleSensorData(hsc);
            commitEdit(hsc);
            setConvertedString(value);
        });
    }

    private void notifyFocusPropertyChanged(Boolean wasFocused, Boolean isNowFocused) {
        if (focusChangeListener != null) {
            focusChangeListener.onValueChangedListener(getItem(), wasFocused, isNowFocused);
        }
    }

    /**
     * The sensor value is taken from the label text, so it carries the capped form: a sensor above
     * MAX_VALUE is stored as MAX_VALUE followed by "+".
     */
    private void handleSensorData(HoldingsSplittedCellData hsc) {
        if (labelSensor != null && labelSensor.isVisible()) {
            hsc.setSensorValue(labelSensor.getText());
            hsc.setHasSensor(true);
        } else {
            hsc.setSensorValue(null);
            hsc.setHasSensor(false);
        }
    }

    /**
     * Returns null for no item, a null holding, "-" or "", so "12" gives 12. Any other non-numeric
     * string makes Long.valueOf throw NumberFormatException.
     */
    private Long getMyHoldingValue() {
        return (getItem() != null && getItem().getHoldingValue() != null && !getItem().getHoldingValue().equals("-") && !getItem().getHoldingValue().equals(""))
                ? Long.valueOf(getItem().getHoldingValue()) : null;
    }

    /**
     * Same parsing as getMyHoldingValue, applied to the sensor string.
     */
    private Long getSensorValue() {
        return (getItem() != null && getItem().getSensorValue() != null && !getItem().getSensorValue().equals("-") && !getItem().getSensorValue().equals(""))
                ? Long.valueOf(getItem().getSensorValue()) : null;
    }

    /**
     * Converts the given long value to a String and sets it to the text property <code>text</code>.
     * If the value is null or 0 the String is set to "-".
     */
    private void setConvertedString(Long value) {
        if (value == null || value == 0) {
            setText("-");
        } else {
            setText(value.toString());
        }
    }

    @SuppressWarnings("unchecked")
    protected void terminateEdit(TablePosition<HoldingsReportTableItem, ?> position) {
        // Invoked through terminatingListener on every change of the table's terminating position;
        // only the editing cell at that row and column commits.
        if (isEditing() && match(position)) {
            commitEdit();
        }
    }

    @SuppressWarnings("unchecked")
    protected void commitEdit() {
        // Writes the field value into the current item in place and commits that same object; a
        // null field value commits nothing.
        if (numberField != null && numberField.getValue() != null) {
            HoldingsSplittedCellData hsc = getItem();
            hsc.setHoldingValue(numberField.getValue().toString());
            commitEdit(hsc);
        }
    }

    /**
     * The column is compared by identity, and the row by the cell's current index.
     */
    protected boolean match(TablePosition<HoldingsReportTableItem, ?> position) {
        return position != null
                && position.getRow() == getIndex()
                && position.getTableColumn() == getTableColumn();
    }

    @Override
    protected Skin<?> createDefaultSkin() {
        // Both this cell and HoldingsReportTextCell use the same editable-cell skin.
        return new HoldingsReportEditableCellSkin<>(this);
    }

    /**
     * Clamps to MAX_VALUE for the field; for example, MAX_VALUE + 1 becomes MAX_VALUE.
     */
    private Long validateNumber(Long value) {
        if (value == null) {
            return null;
        }
        return (value > HoldingsReportEditableCell.MAX_VALUE) ? HoldingsReportEditableCell.MAX_VALUE : value;
    }

    /**
     * Display form for labels: null gives "", and a value above MAX_VALUE gives MAX_VALUE followed
     * by "+".
     */
    private String convertInteger(Long value) {
        if (value == null) {
            return "";
        }
        if (value > HoldingsReportEditableCell.MAX_VALUE) {
            return HoldingsReportEditableCell.MAX_VALUE + "+";
        } else {
            return value.toString();
        }
    }

    private void removeListeners() {
        this.tableRowProperty().removeListener(tableRowChangeListener);
        if (numberField != null) {
            numberField.activeProperty().removeListener(numberFieldActiveListener);
        }

        if (getTableView() != null && (getTableView() instanceof HoldingsTable)) {
            ((HoldingsTable) getTableView()).terminatingCellProperty().removeListener(terminatingListener);
        }
    }

    private void addListeners() {
        this.tableRowProperty().addListener(tableRowChangeListener);
        if (numberField != null) {
            numberField.activeProperty().addListener(numberFieldActiveListener);
        }

        if (getTableView() != null && (getTableView() instanceof HoldingsTable)) {
            ((HoldingsTable) getTableView()).terminatingCellProperty().addListener(terminatingListener);
        }
    }

    /**
     * Focus moves after the current event is handled; only editable cells create numberField.
     */
    public void requestFocus() {
        Platform.runLater(() -> {
            numberField.requestFocus();
        });
    }
}
