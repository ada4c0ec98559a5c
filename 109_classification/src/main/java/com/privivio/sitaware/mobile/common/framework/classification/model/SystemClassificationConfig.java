/*
 * Carries the system classification text with the text and background colors used to display it.
 * The static from factory takes colors from a framework classification value when one is given,
 * and returns no object at all when the text is missing, so callers treat null as no system
 * classification. Equality and hashing cover all three strings.
 */
package com.privivio.sitaware.mobile.common.framework.classification.model;

import com.privivio.sitaware.framework.classification.model.LimitedSystemClassificationValue;

import java.util.Objects;

/**
 * Models {@link com.privivio.sitaware.framework.classification.model.LimitedSystemClassificationValue}.
 *
 */
public class SystemClassificationConfig {

    /**
     * The fields are not final, but no setter exists, so values stay fixed after construction.
     */
    private String text;
    private String color;
    private String backgroundColor;

    public SystemClassificationConfig(String text, String color, String backgroundColor) {
        this.text = text;
        this.color = color;
        this.backgroundColor = backgroundColor;
    }

    /**
     * Create SystemClassificationConfig.
     *
     * @param systemClassificationText text of the system classification
     * @param localizedClassification classification providing the colors, may be null
     * @return SystemClassificationConfig, or null if system classification text is empty or null.
     */
    public static SystemClassificationConfig from(String systemClassificationText,
            LimitedSystemClassificationValue localizedClassification) {

        // A null or zero-length text goes to the else branch; whitespace-only text such as a
        // single space still passes, since only the length is tested.
        if (systemClassificationText != null && systemClassificationText.length() > 0) {
            // A null classification yields a config with the text but both colors null, so callers
            // must accept missing colors.
            String textColour = localizedClassification != null ? localizedClassification.getColor() : null;
            String backgroundColour = localizedClassification != null ? localizedClassification.getBackgroundColor() : null;
            return new SystemClassificationConfig(systemClassificationText, textColour, backgroundColour);
        } else {
            return null;
        }
    }

    public String getText() {
        return text;
    }

    public String getColor() {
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
        SystemClassificationConfig that = (SystemClassificationConfig) o;
        return Objects.equals(text, that.text) &&
            Objects.equals(color, that.color) &&
            Objects.equals(backgroundColor, that.backgroundColor);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, color, backgroundColor);
    }
}
