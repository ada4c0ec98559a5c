/*
 * Pairs a text with its locale string; both are set only through the constructor, and unknown JSON
 * properties are ignored when reading.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A text with the locale it is written in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocalizedString {

    private String text;
    private String locale;

    public LocalizedString() {
    }

    public LocalizedString(String text, String locale) {
        this.text = text;
        this.locale = locale;
    }

    public String getText() {
        return text;
    }

    public String getLocale() {
        return locale;
    }
}
