/*
 * Mutable bean for one language option, holding its internal name, display name, locale id, and
 * flags marking it as the default and as visible.
 */
package com.privivio.sitaware.bm.admin.sfa.core.settings.language;

/**
 * A single defined language.
 *
 */

public class LanguageSetting {

    private String name;
    private String displayName;
    private String localeID;
    private boolean isDefault;
    private boolean isVisible;

    /**
     * The no-argument constructor leaves all three strings null and both flags false until the
     * setters fill them in.
     */
    public LanguageSetting() {

    }

    /**
     * Assigns every field directly, without checking for null or for a duplicate default flag.
     */
    public LanguageSetting(String name, String displayName, String localeID, boolean isDefault, boolean isVisible) {
        this.name = name;
        this.displayName = displayName;
        this.localeID = localeID;
        this.isDefault = isDefault;
        this.isVisible = isVisible;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLocaleID() {
        return localeID;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setLocaleID(String localeID) {
        this.localeID = localeID;
    }

    /**
     * The setter names setDefault and setVisible match the isDefault and isVisible getters, giving
     * bean properties named default and visible.
     */
    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }
}
