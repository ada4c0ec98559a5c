package com.privivio.sitaware.bm.bmgis.internal.util;

import com.privivio.sitaware.bm.bmgis.internalapi.controls.BearingField;

import java.util.function.UnaryOperator;

import javafx.scene.control.TextFormatter;

import static java.lang.String.format;

/**
 * Restricts input into the Direction column, ensuring numeric input only
 * (Input without fraction digits when mils, with fraction digits when degrees).
 */
public class BearingFormatter extends TextFormatter<Double> {
    /**
     * Integer part allows up to the first count of digits, then an optional '.' or ',' with up to
     * the second count of fraction digits. Both parts may be empty, so partial input such as "12."
     * or "," passes while typing.
     */
    private static final String DECIMAL_PATTERN = "^\\d{0,%d}([.,]\\d{0,%d})?$";
    private static final String DIGITS_PATTERN = "\\d{0,%d}";
    private static final String NULL_DASH = "-";
    private static final int NO_FRACTIONS = 0;

    /**
     * Constructs a new BearingFormatter that will format the input into the field supplied.
     */
    public BearingFormatter(BearingField formattedField) {
        super(new DecimalFilter(formattedField));
    }

    private static class DecimalFilter implements UnaryOperator<TextFormatter.Change> {
        private final BearingField formattedField;

        /**
         * Constructs a DecimalFilter for the field supplied.
         *
         * @param formattedField the DecimalField to apply the filter on.
         */
        DecimalFilter(BearingField formattedField) {
            this.formattedField = formattedField;
        }

        /**
         * On before a change on the TextInputControl is done this method validates whether the change is allowed to be applied.
         */
        @Override
        public TextFormatter.Change apply(TextFormatter.Change change) {
            String newDirectionAsString = change.getControlNewText();
            // Returning null rejects the edit and the text stays as it was.
            return isProperDirection(newDirectionAsString) ? change : null;
        }

        private boolean isProperDirection(String directionText) {
            // Empty text always passes so the field can be cleared. A lone dash passes only when
            // the field shows null as a dash.
            if (isTextEmptyOrDash(directionText)) {
                return true;
            }

            // Only the number of digits is limited here, not the range. For a max of 360.0 this
            // gives "360" plus one, so 4 digits; for 6400.0 it gives 5.
            Long maxValueWithoutDecimals = Math.round(formattedField.getMaxValue());
            int maximumAllowedDigits = maxValueWithoutDecimals.toString().length() + 1;

            // Zero fraction digits is the mils setup, where no separator is accepted at all.
            if (!hasFractions()) {
                return isDirectionValidDigit(directionText, maximumAllowedDigits);
            }

            return isDirectionValidDecimal(directionText, maximumAllowedDigits);
        }

        private boolean isDirectionValidDecimal(String directionText, int maximumAllowedDigits) {
            return directionText.matches(format(DECIMAL_PATTERN, maximumAllowedDigits, formattedField.getMaxFractionDigits()));
        }

        private boolean isDirectionValidDigit(String directionText, int maximumAllowedDigits) {
            return directionText.matches(format(DIGITS_PATTERN, maximumAllowedDigits));
        }

        private boolean isTextEmptyOrDash(String directionText) {
            return "".equals(directionText) || formattedField.isDashNullValue() && NULL_DASH.equals(directionText);
        }

        private boolean hasFractions() {
            return formattedField.getMaxFractionDigits() != NO_FRACTIONS;
        }
    }
}
