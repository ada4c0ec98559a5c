/*
 * Has no setters: a text and its locale are set only through the constructors. StatusItem holds a
 * list of these as its labels.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.status;

import java.io.Serializable;

/**
 * A text in one language.
 */
public class LocalizedString implements Serializable {
    private String text;
    /**
     * Locale kept as a plain string; nothing here parses it.
     */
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
