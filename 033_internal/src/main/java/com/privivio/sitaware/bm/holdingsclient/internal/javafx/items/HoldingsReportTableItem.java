/*
 * Wraps one holdings report item as a table row of JavaFX properties and writes the user's edits
 * back into that item. Changing the my-holdings cell stores the sensor value and the amount in the
 * model, then recomputes the my-report text. Changing a subordinate's text stores that amount and
 * resets the subordinates total. That reset in turn recomputes my-report, so an edit anywhere
 * reaches the total column. Numbers are shown through toString, which fixes the format.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.javafx.items;

import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsReportItem;
import com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsSplittedCellData;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Helper class for holdings report table rows.
 *
 */
public class HoldingsReportTableItem implements Comparable<HoldingsReportTableItem> {

    /**
     * String used in cases when there are no data for cell.
     */
    public static final String NO_VALUE = "-";

    /**
     * Empty String placeholder for cases when holding value was not entered.
     */
    public static final String EMPTY_CELL = "";

    /**
     * Double null value for Holding amounts.
     */
    private static final Double EMPTY_AMOUNT = null;

    private final StringProperty holdingName;
    private final StringProperty myReport;
    /**
     * Holds the editable my-holdings cell; setting a new cell writes its sensor value and amount
     * into the wrapped report item.
     */
    private final ObjectProperty<HoldingsSplittedCellData> myHoldings;
    private final StringProperty subordinatesTotal;
    private final BooleanProperty isSubordinatesSelected;
    private final BooleanProperty isMyHoldingsSelected;
    /**
     * Maps subordinate id to amount text and is filled once in the constructor.
     */
    private final Map<String, StringProperty> subordinatesHoldings = new LinkedHashMap<>();

    /**
     * Constructor.
     *
     * @param holdingsReportItem {@link
     * com.privivio.sitaware.bm.holdingsclient.internal.model.HoldingsReportItem}
     * from which row will be populated
     */
    public HoldingsReportTableItem(HoldingsReportItem holdingsReportItem) {
        // The two flags are created first because getTotal and the subordinatesTotal initialiser
        // read them while the other properties are built.
        isSubordinatesSelected = new SimpleBooleanProperty(holdingsReportItem.isSubordinatesSelected());
        isMyHoldingsSelected = new SimpleBooleanProperty(holdingsReportItem.isMyHoldingsSelected());
        holdingName = new SimpleStringProperty(holdingsReportItem.getHoldingType().getName());
        myReport = new SimpleStringProperty(getTotal(holdingsReportItem));
        myHoldings = new SimpleObjectProperty<HoldingsSplittedCellData>(new HoldingsSplittedCellData(holdingsReportItem)) {
            @Override
            protected void invalidated() {
                // A null cell clears both amounts in the model.
                if (get() != null) {
                    HoldingsSplittedCellData hscd = get();
                    boolean hasSensor = hscd.hasSensor();
                    holdingsReportItem.setHasSensor(hasSensor);
                    if (hasSensor) {
                        // Sensor and holding texts must parse as doubles; otherwise parseDouble
                        // throws NumberFormatException.
                        holdingsReportItem.setSensorValue(Double.parseDouble(hscd.getSensorValue()));
                    } else {
                        holdingsReportItem.setSensorValue(EMPTY_AMOUNT);
                    }

                    // Empty holding text stores a null amount rather than zero.
                    if (!get().getHoldingValue().isEmpty()) {
                        holdingsReportItem.setMyAmount(Double.parseDouble(hscd.getHoldingValue()));
                    } else {
                        holdingsReportItem.setMyAmount(EMPTY_AMOUNT);
                    }
                } else {
                    holdingsReportItem.setMyAmount(EMPTY_AMOUNT);
                    holdingsReportItem.setSensorValue(EMPTY_AMOUNT);
                }
                // myReport is recomputed after every write-back, so the report column follows the
                // edit.
                setMyReport(getTotal(holdingsReportItem));
            }
        };

        // Starts as the dash when subordinates aren't selected; a later subordinate edit
        // overwrites it with a number whatever the flag says.
        subordinatesTotal = new SimpleStringProperty(getIsSubordinatesSelected() ? toString(holdingsReportItem.getSubordinatesTotal()) : NO_VALUE) {
            @Override
            protected void invalidated() {
                // Fires whenever the total text changes, including from a subordinate edit, so
                // subordinate changes reach myReport.
                setMyReport(getTotal(holdingsReportItem));
            }
        };

        // putAll copies the HashMap built by Collectors.toMap, so key order follows that map, not
        // the model's order.
        subordinatesHoldings.putAll(convert(holdingsReportItem));
    }

    /**
     * Converts value to String with up to seven decimal places.
     *
     * @param value value to be converted
     *
     * @return String with formatted value
     */
    public static String toString(Double value) {
        // Forces '.' as the decimal separator whatever the locale. The pattern has no grouping and
        // at most seven fraction digits, with default half-even rounding: 2.50 gives 2.5, 3.0
        // gives 3, and 1.123456789 gives 1.1234568. Null gives an empty string.
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        DecimalFormat decimalFormat = new DecimalFormat("#.#######", decimalFormatSymbols);
        return value != null ? decimalFormat.format(value) : "";
    }

    public StringProperty holdingNameProperty() {
        return holdingName;
    }

    public String getHoldingName() {
        return holdingName.get();
    }

    public void setHoldingName(String holdingName) {
        this.holdingName.set(holdingName);
    }

    public StringProperty myReportProperty() {
        return myReport;
    }

    public String getMyReport() {
        return myReport.get();
    }

    public void setMyReport(String myReport) {
        this.myReport.set(myReport);
    }

    public ObjectProperty<HoldingsSplittedCellData> myHoldingsProperty() {
        return myHoldings;
    }

    public HoldingsSplittedCellData getMyHoldings() {
        return myHoldings.get();
    }

    public void setMyHoldings(HoldingsSplittedCellData myHoldings) {
        this.myHoldings.set(myHoldings);
    }

    public void setMyHoldingsData(String myHoldings) {
        this.myHoldings.get().setHoldingValue(myHoldings);
    }

    public StringProperty subordinatesTotalProperty() {
        return subordinatesTotal;
    }

    public String getSubordinatesTotal() {
        return subordinatesTotal.get();
    }

    public void setSubordinatesTotal(String subordinatesTotal) {
        this.subordinatesTotal.set(subordinatesTotal);
    }

    public StringProperty getSubordinateHoldingsProperty(String subordinateId) {
        // Returns null for an id that is not in the map.
        return subordinatesHoldings.get(subordinateId);
    }

    public BooleanProperty isSubordinatesSelectedProperty() {
        return isSubordinatesSelected;
    }

    public Boolean getIsSubordinatesSelected() {
        return isSubordinatesSelected.get();
    }

    public void setIsSubordinatesSelected(Boolean isSubordinatesSelected) {
        this.isSubordinatesSelected.set(isSubordinatesSelected);
    }

    public BooleanProperty isMyHoldingsSelectedProperty() {
        return isMyHoldingsSelected;
    }

    public Boolean getIsMyHoldingsSelected() {
        return isMyHoldingsSelected.get();
    }

    public void setIsMyHoldingsSelected(Boolean isMyHoldingsSelected) {
        this.isMyHoldingsSelected.set(isMyHoldingsSelected);
    }

    public void setSubordinateHoldings(String subordinateId, String value) {
        // An unknown id throws NullPointerException because the map lookup returns null.
        subordinatesHoldings.get(subordinateId).set(value);
    }

    public Set<String> getSubordinateHoldingsNames() {
        // Returns the map's live key set, in the order set up by the constructor.
        return subordinatesHoldings.keySet();
    }

    @Override
    public int compareTo(HoldingsReportTableItem other) {
        // Orders rows by holding name, case-sensitive; a null name throws.
        return this.getHoldingName().compareTo(other.getHoldingName());
    }

    private String getTotal(HoldingsReportItem holdingsReportItem) {
        // Both flags are read at call time, so toggling a flag alone does not recompute myReport.
        // Example: my holdings not selected gives the dash. Both flags selected gives the full
        // total.
        if (getIsMyHoldingsSelected()) {
            return toString(getIsSubordinatesSelected() ? holdingsReportItem.getTotal() : holdingsReportItem.getTotalWithoutSubordinates());
        }
        return NO_VALUE;
    }

    private Map<String, StringProperty> convert(HoldingsReportItem holdingsReportItem) {
        // Each subordinate gets its own property. When it changes, it parses the text (null or
        // empty stores null), writes the amount back under its key and resets subordinatesTotal.
        return holdingsReportItem.getSubordinatesAmounts().entrySet().stream()
                .collect(Collectors.toMap(Map.Entry::getKey,
                        entry -> new SimpleStringProperty(toString(entry.getValue())) {
                            @Override
                            protected void invalidated() {
                                if (get() != null && !get().isEmpty()) {
                                    holdingsReportItem.setSubordinateAmount(entry.getKey(), Double.parseDouble(get()));
                                } else {
                                    holdingsReportItem.setSubordinateAmount(entry.getKey(), EMPTY_AMOUNT);
                                }

                                setSubordinatesTotal(HoldingsReportTableItem.toString(holdingsReportItem.getSubordinatesTotal()));
                            }
                        }));
    }
}
