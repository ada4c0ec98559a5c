/*
 * Converts between Double and text for DecimalField. Parsing accepts a comma or a dot as
 * separator, and formatting uses the NumberFormat from the supplier, fetched on each call so that
 * later changes to it apply.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import java.text.NumberFormat;
import java.util.function.Supplier;

import javafx.util.converter.DoubleStringConverter;

class DecimalStringConverter extends DoubleStringConverter {

    private final Supplier<NumberFormat> decimalFormatSupplier;

    DecimalStringConverter(Supplier<NumberFormat> decimalFormatSupplier) {
        this.decimalFormatSupplier = decimalFormatSupplier;
    }

    @Override
    public Double fromString(String value) {
        return super.fromString(preprocess(value));
    }

    @Override
    public String toString(Double value) {
        NumberFormat decimalFormat = decimalFormatSupplier.get();
        return value == null ? "" : decimalFormat.format(value);
    }

    private String preprocess(String value) {
        // Text with no digit, such as "-", becomes null, which the parent converter returns as a
        // null value without throwing.
        return containsDigits(value) ? value.replace(',', '.') : null;
    }

    private boolean containsDigits(String value) {
        return value != null && value.matches(".*\\d+.*");
    }
}
