/*
 * Plain pair of a language tag and the text shown in it. The no-argument constructor leaves both
 * fields null until the setters run, and the two-argument one sets both at once.
 */
package com.privivio.sitaware.admin.core.api.model.sdk.config;

/**
 * The text shown for a {@link ShortCutFunction} in one language, e.g. "en-GB".
 */
public class DisplayValue {

    private String language;

    private String value;

    public DisplayValue() {
    }

    public DisplayValue(String language, String value) {
        this.language = language;
        this.value = value;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
