package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import java.util.function.UnaryOperator;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.scene.control.TextFormatter;

/**
 * A zone name input field. Guards against a single space as input, as zone names can never be " ".
 */
public class ZoneInputField extends TextField {
    private final SimpleBooleanProperty spaceAllowed = new SimpleBooleanProperty(this, "spaceAllowed", true);

    public ZoneInputField() {
        // The superclass constructor loads the layout, so inputField exists once it returns. The
        // formatter reuses the converter from the value binding.
        super();

        // Enforce zone input filter
        inputField.setTextFormatter(new TextFormatter<>(textValueConverter, null, textFilter()));
    }

    private UnaryOperator<TextFormatter.Change> textFilter() {
        return change -> {
            if (change == null) {
                return null;
            }

            // Full text after the edit. Only the exact text " " is refused; "  " or " a" still
            // pass.
            String controlText = change.getControlNewText();

            // Invalid (disallowed) changes are rejected
            if (!spaceAllowed.getValue() && " ".equals(controlText)) {
                // Returning null makes the TextFormatter reject the edit, so the text stays as it
                // was.
                return null;
            }

            return change;
        };
    }

    /**
     * Returns true if space is alone is allowed.
     * E.g. returns true if user is allowed to input the input field to " " (space).
     * @return true if space is allowed
     */
    public boolean isSpaceAllowed() {
        return spaceAllowed.get();
    }

    public SimpleBooleanProperty spaceAllowedProperty() {
        return spaceAllowed;
    }

    /**
     * Set space to be allowed. Allowed means that the user can input space alone, e.g. that " " is acceptable/allowed.
     * @param spaceAllowed true if space is allowed (space alone), false if it not allowed.
     */
    public void setSpaceAllowed(boolean spaceAllowed) {
        this.spaceAllowed.set(spaceAllowed);
    }
}
