/*
 * Holds one holding type's figures for the holdings report: the unit's own amount, an optional
 * sensor reading and one amount per subordinate ID. Totals are computed on each call from these
 * fields, and any null part is skipped. Equality and hash depend only on the holding type, so
 * HoldingsReport's distinct step keeps one item per type.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.model;

import com.privivio.sitaware.bm.admin.unit.HoldingType;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsUtil;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Represents single holdings type with total nominal, sensor and subordinates
 * nominals
 */
public class HoldingsReportItem {
    private final HoldingType holdingType;
    private Double myAmount;
    private Double sensorValue;
    private boolean hasSensor;
    private Map<String, Double> subordinatesAmounts;
    private boolean isSubordinatesSelected;
    private boolean isMyHoldingsSelected;


    /**
     * Starts with an empty insertion-ordered map, so subordinate amounts iterate in the order
     * their IDs were first set.
     */
    public HoldingsReportItem(HoldingType holdingType) {
        this.holdingType = holdingType;
        this.subordinatesAmounts = new LinkedHashMap<>();
    }

    public HoldingType getHoldingType() {
        return holdingType;
    }

    public Double getMyAmount() {
        return myAmount;
    }

    public void setMyAmount(Double myAmount) {
        this.myAmount = myAmount;
    }

    public boolean isSubordinatesSelected() {
        return isSubordinatesSelected;
    }

    public void setSubordinatesSelected(boolean subordinatesSelected) {
        isSubordinatesSelected = subordinatesSelected;
    }

    public boolean isMyHoldingsSelected() {
        return isMyHoldingsSelected;
    }

    public void setMyHoldingsSelected(boolean myHoldingsSelected) {
        isMyHoldingsSelected = myHoldingsSelected;
    }

    /**
     * Overwrites any earlier amount for the same ID. A null amount is kept but ignored by the
     * totals.
     */
    public void setSubordinateAmount(String subordinateId, Double subordinateAmount) {
        this.subordinatesAmounts.put(subordinateId, subordinateAmount);
    }

    /**
     * Read-only view over the live map, so later setSubordinateAmount calls show through it.
     */
    public Map<String, Double> getSubordinatesAmounts() {
        return Collections.unmodifiableMap(subordinatesAmounts);
    }

    /**
     * Stores the given map itself, not a copy, and later setSubordinateAmount calls write into it.
     */
    public void setSubordinatesAmounts(Map<String, Double> subordinatesAmounts) {
        this.subordinatesAmounts = subordinatesAmounts;
    }

    public Double getSensorValue() {
        return sensorValue;
    }

    public void setSensorValue(Double sensorValue) {
        this.sensorValue = sensorValue;
    }

    public boolean hasSensor() {
        return hasSensor;
    }

    public void setHasSensor(boolean hasSensor) {
        this.hasSensor = hasSensor;
    }

    /**
     * Adds the non-null amounts and returns null when there are none. For example, {a=2.0, b=null,
     * c=3.5} gives 5.5, and {b=null} gives null.
     */
    public Double getSubordinatesTotal() {
        return subordinatesAmounts.values().stream()
                .filter(Objects::nonNull)
                .reduce((l, r) -> l + r)
                .orElse(null);
    }

    /**
     * Sums subordinates, sensor and myAmount values
     * @return sum subordinates, sensor and myAmount values
     */
    public Double getTotal() {
        Double subordinatesTotal = getSubordinatesTotal();
        double sum = 0D;
        // Null only when the own, sensor and subordinate values are all missing; otherwise missing
        // parts count as zero. For example, own 4.0, no sensor and subordinates 1.0 and 2.0 give
        // 7.0.
        if (myAmount == null && sensorValue == null && subordinatesTotal == null) {
            return null;
        }
        if (myAmount != null) {
            sum += myAmount;
        }
        if (subordinatesTotal != null) {
            sum += subordinatesTotal;
        }
        if (sensorValue != null) {
            sum += sensorValue;
        }
        return sum;
    }

    public Double getTotalWithoutSubordinates() {
        double sum = 0D;
        // Same rule as getTotal, but over the own amount and sensor only. For example, own null
        // and sensor 2.5 give 2.5.
        if (myAmount == null && sensorValue == null) {
            return null;
        }
        if (sensorValue != null) {
            sum += sensorValue;
        }
        if (myAmount != null) {
            sum += myAmount;
        }
        return sum;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null || getClass() != that.getClass()) {
            return false;
        }
        // Only the holding type decides equality; amounts, sensor and selection flags are ignored.
        return HoldingsUtil.typesEquals(holdingType, ((HoldingsReportItem) that).holdingType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(
                holdingType.getName(),
                holdingType.getCategory(),
                holdingType.getClazz(),
                holdingType.getSubClass(),
                holdingType.getSubSubClass()
        );
    }
}
