/*
 * A TextField whose value converter is a plain DefaultStringConverter, and which exposes
 * select-all on its inner input field.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import javafx.util.StringConverter;
import javafx.util.converter.DefaultStringConverter;

public class LabeledTextField extends TextField {

    @Override
    protected StringConverter<String> createTextValueConverter() {
        return new DefaultStringConverter();
    }

    /**
     * Selects the string contained in the field.
     */
    public void selectAll() {
        inputField.selectAll();
    }
}
