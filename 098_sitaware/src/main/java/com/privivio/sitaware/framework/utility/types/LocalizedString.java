package com.privivio.sitaware.framework.utility.types;

import java.io.Serializable;

/**
 * A text in one language; the locale is given as its language tag, e.g. "en".
 */
public class LocalizedString implements Serializable {

    private static final long serialVersionUID = 1L;

    private String text;
    private String locale;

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
