/*
 * Pairs a language's display name with its locale id. The no-argument constructor leaves both null
 * until the setters run, the other sets both at once, and nothing checks that name and locale
 * agree.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

/**
 * The language a hot button message is written in (see {@link LanguageData}).
 */
public class LanguageInfo {

    private String name;

    private String localeID;

    public LanguageInfo() {
    }

    public LanguageInfo(String name, String localeID) {
        this.name = name;
        this.localeID = localeID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocaleID() {
        return localeID;
    }

    public void setLocaleID(String localeID) {
        this.localeID = localeID;
    }
}
