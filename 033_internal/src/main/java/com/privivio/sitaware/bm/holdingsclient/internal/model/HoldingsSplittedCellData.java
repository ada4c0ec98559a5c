/*
 * Carries the display strings for one split report cell: the unit's own holding and, when a sensor
 * is attached, the sensor reading, plus the holding type and a focus flag. The item constructor
 * fills it from a HoldingsReportItem and turns both numbers into text through
 * HoldingsReportTableItem.toString.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.model;

import com.privivio.sitaware.bm.admin.unit.HoldingType;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.items.HoldingsReportTableItem;

/**
 * Hold data for HoldingsSplittedCell
 */
public class HoldingsSplittedCellData {
    private HoldingType holdingType;
    private String myHolding;
    private String sensorValue;
    private boolean hasSensor;
    /**
     * Neither constructor sets the focus flag, so it starts false.
     */
    private boolean isFocused;

    public HoldingsSplittedCellData() {
    }

    /**
     * Without a sensor, hasSensor is false and sensorValue stays null rather than holding
     * formatted text.
     */
    public HoldingsSplittedCellData(HoldingsReportItem item) {
        this.myHolding = HoldingsReportTableItem.toString(item.getMyAmount());
        this.holdingType = item.getHoldingType();
        if (item != null && item.hasSensor()) {
            this.hasSensor = item.hasSensor();
            this.sensorValue = HoldingsReportTableItem.toString(item.getSensorValue());
        } else {
            this.hasSensor = false;
        }
    }

    public String getHoldingValue() {
        return myHolding;
    }

    /**
     * Replaces the formatted own holding text as given, with no parsing or check.
     */
    public void setHoldingValue(String myHolding) {
        this.myHolding = myHolding;
    }

    public boolean hasSensor() {
        return this.hasSensor;
    }

    public void setHasSensor(boolean complex) {
        this.hasSensor = complex;
    }

    public String getSensorValue() {
        return this.sensorValue;
    }

    public void setSensorValue(String sensorValue) {
        this.sensorValue = sensorValue;
    }

    public HoldingType getHoldingType() {
        return this.holdingType;
    }

    public void setHoldingType(HoldingType holdingType) {
        this.holdingType = holdingType;
    }

    public boolean isFocused() {
        return isFocused;
    }

    public void setFocused(boolean focused) {
        isFocused = focused;
    }
}
