package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import java.text.NumberFormat;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.util.StringConverter;

/**
 * A field that can be used to enter text values that are converted to decimal numbers. The following examples
 * are proper input values with separator as dot or coma. Additional restrictions are: range and number of decimal digits (fraction)
 * <ul>
 *     <li>12345</li>
 *     <li>12345.67890</li>
 *     <li>12345,67890</li>
 * </ul>
 *
 * @see ValueField
 */
public class DecimalField extends NumericField<Double> {

    /**
     * The default range is 1e-12 to 1e12, so zero and negatives are out of range. Negative input
     * is accepted only once the minimum is set below zero.
     */
    private static final Double MIN_VALUE = 1e-12;
    private static final Double MAX_VALUE = 1e12;
    private static final int MAX_FRACTION_DIGITS = 12;

    private final SimpleIntegerProperty maxFractionDigits = new SimpleIntegerProperty(this, "maxFractionDigits", MAX_FRACTION_DIGITS) {
        // decimalFormat is declared after this property, so it can still be null while the object
        // is being initialized.
        @Override
        protected void invalidated() {
            if (decimalFormat != null) {
                decimalFormat.setMaximumFractionDigits(maxFractionDigits.get());
            }
        }
    };

    protected final NumberFormat decimalFormat = createDecimalFormat();

    public DecimalField() {
        setMinValue(MIN_VALUE);
        setMaxValue(MAX_VALUE);
        inputField.setTextFormatter(new DecimalFormatter(this));
    }

    private NumberFormat createDecimalFormat() {
        // Uses the default locale, so the decimal separator follows it. Grouping is off, so
        // 1234567.5 shows as "1234567.5", not "1,234,567.5".
        NumberFormat decimalFormat = NumberFormat.getInstance();
        decimalFormat.setGroupingUsed(false);
        decimalFormat.setMaximumFractionDigits(getMaxFractionDigits());
        return decimalFormat;
    }

    @Override
    protected StringConverter<Double> createTextValueConverter() {
        // A supplier, so the converter always reads the field's format, including later changes to
        // fraction digits.
        return new DecimalStringConverter(() -> decimalFormat);
    }

    public final int getMaxFractionDigits() {
        return maxFractionDigits.get();
    }

    /**
     * Defines the max number of allowed decimal digits. The default value is {@value MAX_FRACTION_DIGITS}.
     *
     * @param maxFractionDigits
     */
    public final void setMaxFractionDigits(int maxFractionDigits) {
        this.maxFractionDigits.set(maxFractionDigits);
    }

    public final SimpleIntegerProperty maxFractionDigitsProperty() {
        return maxFractionDigits;
    }
}
