package com.privivio.sitaware.framework.configuration;

import com.privivio.sitaware.framework.configuration.internal.DeprecatedConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.service.utility.sdk.SDKProvidedService;
import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * The ConfigurationService framework service provides access to stored configuration data. The configuration data is
 * organised as primitive settings each of which belongs to one of two parts: system-settings or user-settings.
 * System-settings are restricted to the {@code com.privivio.sitaware} namespace. The rest of this interface details
 * operations for accessing settings in the AppData folder of the device (where user settings reside) or in an
 * installation directory on the device (where configuration files for system settings reside).
 * <p>
 * Note that it is possible to read and modify configuration settings programmatically even if they relate
 * to other namespaces than the application's own namespace ("com.privivio.sitaware"). The ConfigurationService
 * provides these options without warranties with regard to correct behaviour and impact to this and other applications.
 *
 */
@SDKProvidedService
@JapiAnnotations.SDKUsersImplement
public interface ConfigurationService extends DeprecatedConfigurationService {

    /**
     * Read the value of the provided setting. It is determined by the setting type where the value is read from. If the
     * named property cannot be found, this method will return the provided default value if present and null otherwise.
     *
     * @param setting the setting to be read
     * @param <T>     the setting data type
     * @return the setting value as am instance of the provided data type, or null if the setting can not be read.
     */
    <T> T readSetting(Setting<T> setting);

    /**
     * Check if the provided setting has been set.
     *
     * If hasSetting returns true, readSetting should return a non-default value.
     *
     * @param setting the settings to check
     * @param <T> The setting data type
     * @return True if setting has a value, false otherwise
     */
    <T> boolean hasSetting(Setting<T> setting);

    /**
     * Write the value for the provided setting. It is determined by the setting type
     * where the value is written. If the propertyName is not valid for the provided settingType the setting will not be written.
     *
     * @param setting the setting to be re-written
     * @param value   the value to write provided as the same data type as defined for the setting.
     * @param <T>     the setting data type
     * @throws PropertiesCouldNotBeWrittenException if the setting could not be persisted to storage
     */
    <T> void writeSetting(Setting<T> setting, T value);

    /**
     * Write the value for the provided setting. It is determined by the setting type
     * where the value is written. If the propertyName is not valid for the provided settingType the setting will not be written.
     *
     * @param setting the setting to be re-written
     * @param value   the value to write provided as the same data type as defined for the setting.
     * @param <T>     the setting data type
     * @throws PropertiesCouldNotBeWrittenException if the setting could not be persisted to storage
     */
    <T> void writeSettingAssured(Setting<T> setting, T value);

    /**
     * Write the value for the provided setting. It is determined by the setting type
     * where the value is written. If the propertyName is not valid for the provided settingType the setting will not be written.
     *
     * The delay argument allows for this method to write the setting asynchronously in the near future.
     * This might be useful if you intend to write the same setting many times in quick succession.
     * If you specify the delay parameter to a value greater than 0 then this call wont block and the precise
     * time of the actual writing is non-deterministic.
     *
     * @param setting the setting to be re-written
     * @param value   the value to write provided as the same data type as defined for the setting.
     * @param delay   delay in milliseconds after which the setting is actually written. Pass 0 for no delay, i.e. block until the value has been written.
     * @param <T>     the setting data type
     * @throws PropertiesCouldNotBeWrittenException if the setting could not be persisted to storage
     */
    <T> void writeSettingAsynchronous(Setting<T> setting, T value, int delay);

    /**
     * Clear the value for the provided setting. It is determined by the setting type
     * where the value is removed. If the propertyName is not valid for the provided settingType the setting will not be cleared.
     *
     * @param setting the setting to clear
     * @param <T>     the setting data type
     */
    <T> void clearSetting(Setting<T> setting);

    /**
     * Add a setting listener to the provided setting. It is determined by the setting type which part of the settings registry to add the listener to.
     *
     * @param setting  the setting to listen for
     * @param listener a setting listener to attach to the specified setting
     * @param <T>      the setting data type
     */
    <T> void addSettingListener(Setting<T> setting, SettingListener<T> listener);

    /**
     * Remove a specific setting listener attached to the specified setting
     *
     * @param setting  the setting to remove the listener from
     * @param listener the setting listener to remove
     * @param <T>      the setting data type
     * @return true if an instance of the specified listener instance was removed form the setting. false otherwise
     */
    <T> boolean removeSettingListener(Setting<T> setting, SettingListener<T> listener);

    /**
     * Read the value of the provided setting. It is determined by the setting type where the value is read from. If the
     * named property cannot be found, this method will return the provided default value if present and null otherwise.
     * This method is the same as the readSetting method, but differs in that it will allow resolution of placeholders
     * containing system variables.
     *
     * <br><br>
     * A placeholder looks like this: ${MY_SYSTEM_VARIABLE}<br><br>
     * The placeholders are replaced with the value of the system environment variable of that name.
     * <br><br>
     * An example where placeholders would be useful is a setting which contains a path which always points to a specific directory.
     * Take the filepath ${SOME_FOLDER}/file.cfg where SOME_FOLDER is a system variable that refers to C:\\some\\deep\\folder.
     * Then ${SOME_FOLDER}/file.cfg would be replaced with C:\\some\\deep\\folder/file.cfg.
     *
     * @param setting the setting to be read
     * @return the setting value as am instance of the provided data type, or null if the setting can not be read.
     */
    String readStringSettingAndResolveFromSystemVars(Setting<String> setting);

    /**
     * Get the PersistenceStorage instance used by this service.
     *
     * @return The PersistenceStorage instance
     */
    PersistenceStorage getPersistenceStorage();
}
