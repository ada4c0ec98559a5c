/*
 * JSON bean that pairs a text with its locale identifier, both kept as strings.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;

/**
 * Unknown JSON properties are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@ApiModel(description = "A text in the language of its locale.")
public class LocalizedString {
    private String text;
    private String locale;

    /**
     * The no-argument constructor plus the setters let Jackson create and fill the bean; the other
     * constructor sets both fields at once.
     */
    public LocalizedString() {
    }

    public LocalizedString(String text, String locale) {
        this.text = text;
        this.locale = locale;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
