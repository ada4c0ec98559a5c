package com.privivio.sitaware.framework.configuration;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * The SettingListener interface is intended to be implemented and registered for push notification of a setting change.
 * <p>
 * Use the ConfigurationService to register a listener instance to a setting.
 *
 * @param <T> the data type for the listener.
 */
@JapiAnnotations.SDKUsersImplement
public interface SettingListener<T> {

    /**
     * This method is invoked when a setting is changed
     *
     * @param setting  the setting that has been changed
     * @param oldValue the old setting value
     * @param newValue the new setting value
     */
    void settingChanged(Setting<T> setting, T oldValue, T newValue);

}
