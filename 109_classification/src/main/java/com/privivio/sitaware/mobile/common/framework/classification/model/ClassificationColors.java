/*
 * Immutable pair of a text color and a background color, compared by value, so two instances built
 * from equal strings are equal and share a hash code.
 */
package com.privivio.sitaware.mobile.common.framework.classification.model;

import java.util.Objects;

/**
 * Models text and background color of the classification.
 */
public class ClassificationColors {

    private final String color;
    private final String backgroundColor;

    public ClassificationColors(String color, String backgroundColor) {
        this.color = color;
        this.backgroundColor = backgroundColor;
    }

    /**
     * Returns the value passed as the first constructor argument.
     */
    public String getTextColor() {
        return color;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Objects.equals treats two null colors as equal, so instances built with nulls still
        // compare equal.
        ClassificationColors that = (ClassificationColors) o;
        return Objects.equals(color, that.color) &&
            Objects.equals(backgroundColor, that.backgroundColor);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, backgroundColor);
    }
}
