package com.privivio.sitaware.bm.bmgis.internal.util;

import com.privivio.sitaware.bm.bmgis.internalapi.controls.BearingField;
import com.privivio.sitaware.commons.uilibrary.javafx.helpers.BearingConverter;

import java.text.NumberFormat;
import java.util.function.Supplier;

import javafx.util.converter.DoubleStringConverter;

import static java.util.Objects.nonNull;

/**
 * StringConverter that formats a double to a String, presented as mils when the field is in mils format.
 */
public class BearingStringConverter extends DoubleStringConverter {
    /**
     * Needs at least one digit on each side of the separator, so "12." or ".5" do not match and
     * convert to null.
     */
    private static final String DECIMAL_PATTERN = "^[0-9]+([.,][0-9]+)?$";

    private final Supplier<NumberFormat> decimalFormatSupplier;

    private BearingField bearingField;

    /**
     * Constructs a new instance of the StringConverter to be used in the DecimalField supplied
     *
     * @param decimalFormat The NumberFormat supplier used by the DecimalField to retrieve the current NumberFormat
     */
    public BearingStringConverter(Supplier<NumberFormat> decimalFormat, BearingField bearingField) {
        decimalFormatSupplier = decimalFormat;
        this.bearingField = bearingField;
    }

    /**
     * Converts the String supplied to a Double
     */
    @Override
    public Double fromString(String directionValue) {
        // The comma is swapped for a dot because Double parsing only accepts '.'. Text that does
        // not match, including a dash or null, becomes null, and DoubleStringConverter returns
        // null for that.
        return super.fromString(convertToProperDoubleAsString(directionValue));
    }

    /**
     * Converts the double value supplied to a String used inside the text field.
     */
    @Override
    public String toString(Double directionValue) {
        // The format is fetched on every call, so changes the field makes to its NumberFormat take
        // effect.
        NumberFormat decimalFormat = decimalFormatSupplier.get();
        String decimalFormatted = "";

        // A null value is shown as an empty string.
        if (nonNull(directionValue)) {
            decimalFormatted = decimalFormat.format(directionValue);

            if (bearingField.directionFormatIsMils()) {
                decimalFormatted = BearingConverter.presentMils(decimalFormatted);
            }
        }

        return decimalFormatted;
    }

    private String convertToProperDoubleAsString(String directionValue) {
        return containsDigits(directionValue) ? directionValue.replace(',', '.') : null;
    }

    private boolean containsDigits(String directionValue) {
        return nonNull(directionValue) && directionValue.matches(DECIMAL_PATTERN);
    }
}
