package com.privivio.sitaware.commons.uilibrary.javafx.controls.choicebox.converter;

import com.privivio.sitaware.framework.utility.types.LocalizedType;

import javafx.util.StringConverter;

/**
 * Converts a LocalizedType object to its translated String value.
 *
 * @param <T> element type
 */
public class LocalizedTypeValueConverter<T> extends StringConverter<LocalizedType<T>> {
    /**
     * One-way converter: null maps to null, and any non-null value shows its translation.
     */
    @Override
    public String toString(LocalizedType<T> localizedTypeT) {
        return localizedTypeT != null ? localizedTypeT.getTranslation() : null;
    }

    @Override
    public LocalizedType<T> fromString(String s) {
        // Always throws, so this converter only suits controls that display values and never parse
        // typed text back.
        throw new UnsupportedOperationException("Not supported.");
    }
}
