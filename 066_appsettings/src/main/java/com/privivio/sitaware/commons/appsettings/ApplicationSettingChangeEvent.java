package com.privivio.sitaware.commons.appsettings;

/**
 * Tells an {@link ApplicationSettingChangeListener} which application setting changed, and its old
 * and new value.
 */
public class ApplicationSettingChangeEvent {

    private final String settingName;
    private final Object oldValue;
    private final Object newValue;

    public ApplicationSettingChangeEvent(String settingName, Object oldValue, Object newValue) {
        this.settingName = settingName;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public String getSettingName() {
        return settingName;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public Object getNewValue() {
        return newValue;
    }
}
