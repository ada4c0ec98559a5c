package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import java.util.Date;
import java.util.function.UnaryOperator;

import javafx.scene.control.TextFormatter;

/**
 * Wrapper for TextFormatter used to apply the capabilities for time text field
 */
class TimeFormatter extends TextFormatter<Date> {

    /**
     * Separator index once both hour digits are typed, as in "12:".
     */
    private static final int VALID_SEPARATOR_POSITION = 2;

    TimeFormatter(String separator) {
        super(new TimeFilter(separator));
    }

    /**
     * Implementation of {@link UnaryOperator} used to check if the field is in time format and
     * adjusting the caret position and the selected field of the input field.
     */
    private static class TimeFilter implements UnaryOperator<TextFormatter.Change> {

        private final String separator;
        private final String timePattern;

        /**
         * Base constructor of {@link TimeFilter}
         *
         * @param separator String that separates the time fields
         */
        TimeFilter(String separator) {
            this.separator = separator;
            // Optional hours 0-23 in one or two digits, a required separator, then optional
            // minutes. ":", "7:" and "23:5" pass, while "24:00" fails.
            this.timePattern = "([01]?\\d|2[0-3])?" + separator + "[0-5]?\\d?";
        }

        @Override
        public TextFormatter.Change apply(TextFormatter.Change change) {

            //If hours are filled, jump directly to minutes
            if (change.isAdded() && isHoursFilled(change)) {

                // The caret at index 2 with the separator at 2 means both hour digits are in, so
                // the selection moves to the minutes.
                selectMinutes(change);
            }
            //If separator is deleted, add it and jump to hours or minutes depending on the caret position
            else if (isSeparatorDeleted(change)) {
                // Replacing the deleted range with the separator restores it, so the separator
                // cannot be removed.
                addSeparator(change);
                // The old caret sitting at the separator means Delete was pressed from the hour
                // side, so the selection moves to the minutes. A Backspace from index 3 selects
                // the hours.
                if (wasCaretOnHours(change)) {
                    selectMinutes(change);
                } else {
                    selectHours(change);
                }
            }

            // Any result that does not match the pattern is rejected as a whole.
            return change.getControlNewText().matches(timePattern) ? change : null;
        }

        private boolean isHoursFilled(TextFormatter.Change change) {
            return separatorPosition(change) == VALID_SEPARATOR_POSITION
                    && change.getCaretPosition() == VALID_SEPARATOR_POSITION;
        }

        private boolean isSeparatorDeleted(TextFormatter.Change change) {
            // For example, "12:34" becoming "1234" counts as a deleted separator.
            return change.getControlNewText().equals(change.getControlText().replace(separator, ""));
        }

        private void addSeparator(TextFormatter.Change change) {
            change.setText(separator);
        }

        private boolean wasCaretOnHours(TextFormatter.Change change) {
            return change.getControlCaretPosition() == separatorPosition(change);
        }

        private void selectHours(TextFormatter.Change change) {
            change.selectRange(separatorPosition(change), 0);
        }

        private void selectMinutes(TextFormatter.Change change) {
            change.selectRange(change.getControlNewText().length(), separatorPosition(change) + 1);
        }

        /**
         * Finds the separator position in the text field
         *
         * @param change field change event
         * @return integer value with the separator position
         */
        private int separatorPosition(TextFormatter.Change change) {
            return change.getControlNewText().indexOf(separator);
        }

    }
}
