/*
 * A text field that accepts only text that parses as a Java int, or an empty field; the
 * TextFormatter filter rejects any other edit by returning null.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import java.util.function.UnaryOperator;

import javafx.scene.control.TextFormatter;

/**
 * Class used to configure Decimal Precision Field
 */
public class CoordinatePrecisionField extends TextField{

    public CoordinatePrecisionField(){
        inputField.setTextFormatter(new TextFormatter<>(textValueConverter, null, integerFilter()));
    }

    private UnaryOperator<TextFormatter.Change> integerFilter() {
        return change -> {
            String controlText = change.getControlNewText();
            // A lone minus sign is rejected, so a negative number cannot be typed starting with
            // the sign.
            if("-".equals(controlText)){
                return null;
            }

            try {
                Integer.parseInt(controlText);
                return change;
            } catch (NumberFormatException e) {
                // Empty text passes so the field can be cleared; too large a number, such as
                // 99999999999, fails parseInt and is refused.
                return controlText.isEmpty() ? change : null;
            }
        };
    }

}
