/*
 * A TextFormatter for DecimalField that checks each edit against the field's current settings.
 * Text that parses as a double must match the digit pattern, have no leading zeros and lie within
 * the field's min and max. Text that does not parse is let through only as an empty field or a
 * lone minus sign.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import java.util.function.UnaryOperator;

import javafx.scene.control.TextFormatter;

class DecimalFormatter extends TextFormatter<Double> {

    /**
     * %d is filled with the field's max fraction digits; with 2, "-12,34" matches and "1.234" does
     * not.
     */
    private static final String PATTERN = "^-?\\d*([.,]\\d{0,%d})?$";

    DecimalFormatter(DecimalField formattedField) {
        super(new DecimalFilter(formattedField));
    }

    private static class DecimalFilter implements UnaryOperator<Change> {

        private final DecimalField formattedField;

        DecimalFilter(DecimalField formattedField) {
            this.formattedField = formattedField;
        }

        @Override
        public Change apply(Change change) {
            String text = change.getControlNewText();

            try {
                double currentValue = Double.parseDouble(text.replace(',', '.'));
                return isProperDecimal(text) && isInRange(currentValue) ? change : null;
            } catch (NumberFormatException e) {
                return isInInterimState(text) ? change : null;
            }
        }

        private boolean isProperDecimal(String text) {
            String pattern = String.format(PATTERN, formattedField.getMaxFractionDigits());
            return text.matches(pattern) && hasNoLeadingZeros(text);
        }

        private boolean hasNoLeadingZeros(String text) {
            // Rejects "007" and "00.5" but allows "0", "-0", "0.5" and "12".
            return text.equals("0") || text.equals("-0") || text.matches("^-?(0[.,]|[1-9]).*");
        }

        private boolean isInRange(double currentValue) {
            // When the minimum and the value are both non-negative, the min check is skipped; with
            // min 1e-12, "0" is still accepted on the way to "0.5".
            boolean aboveMin = formattedField.isAboveMin(currentValue) || !shouldCheckAboveMin(currentValue);
            boolean belowMax = formattedField.isBelowMax(currentValue);

            return aboveMin && belowMax;
        }

        private boolean shouldCheckAboveMin(double currentValue) {
            return negativeValuesAllowed() || currentValue < 0;
        }

        private boolean isInInterimState(String text) {
            return text.isEmpty() || (negativeValuesAllowed() && text.equals("-"));
        }

        private boolean negativeValuesAllowed() {
            Number minValue = formattedField.getMinValue();
            return minValue.doubleValue() < 0;
        }
    }
}
