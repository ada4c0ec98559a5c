/*
 * Holds one configurable language entry: a name, a display name, a locale identifier and flags for
 * default, visible and right-to-left. Both constructors pass the class itself to PropertiesBase,
 * and the no-argument one leaves the strings null and the flags false, ready to be filled through
 * the setters.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.admin.core.api.model.sdk.config.PropertiesBase;

public class LanguageData extends PropertiesBase<LanguageData> {
    private String name;
    private String displayName;
    private String localeID;
    private boolean isDefault;
    private boolean isVisible;
    private boolean isRtl;

    public LanguageData() {
        super(LanguageData.class);
    }

    public LanguageData(String name, String displayName, String localeID, boolean isDefault, boolean isVisible, boolean isRtl) {
        super(LanguageData.class);
        this.name = name;
        this.displayName = displayName;
        this.localeID = localeID;
        this.isDefault = isDefault;
        this.isVisible = isVisible;
        this.isRtl = isRtl;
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
     * Named to pair with isDefault under the JavaBeans is/set convention; renaming only one side
     * splits the property in two.
     */
    public void setDefault(boolean aDefault) { isDefault = aDefault; }


    public void setVisible(boolean visible) { isVisible = visible; }


    public boolean isRtl(){ return isRtl; }

    public void setRtl(boolean rtl) {
        isRtl = rtl;
    }
}
