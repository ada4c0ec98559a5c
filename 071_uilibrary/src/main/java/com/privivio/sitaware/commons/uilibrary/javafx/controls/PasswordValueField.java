/*
 * A string-valued ValueField built with the identifier "passwordValueField" and a
 * DefaultStringConverter, so typed text becomes the value without parsing.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import javafx.util.StringConverter;
import javafx.util.converter.DefaultStringConverter;

/**
 * PasswordValueField represents a password input field.
 */
public class PasswordValueField extends ValueField<String> {

    public PasswordValueField() {
        super("passwordValueField");
    }

    @Override
    protected StringConverter<String> createTextValueConverter() {
        return new DefaultStringConverter();
    }


}
