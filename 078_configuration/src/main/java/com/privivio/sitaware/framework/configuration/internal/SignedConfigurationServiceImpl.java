/*
 * Wraps the configuration service so that construction first checks the stored properties and
 * features signatures through ConfigurationSigner, and the service refuses to come up if either
 * check fails. After that, each write, assured write, asynchronous write and clear is tested
 * against the setting's type. SYSTEM settings are logged as denied and dropped, and other settings
 * pass to the parent. saveSystemSetting is refused for every key.
 */
package com.privivio.sitaware.framework.configuration.internal;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.internalapi.ConfigurationSigner;
import com.privivio.sitaware.framework.configuration.internalapi.SignedConfigurationException;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This configuration service verifies the configuration signatures on creation
 * and denies changes to system settings.
 */
public class SignedConfigurationServiceImpl extends ConfigurationServiceImpl {
    private static final Logger logger = LoggerFactory.getLogger(SignedConfigurationServiceImpl.class);
    private static StringResourceManager RM = new StringResourceManager("ConfigurationMessages", SignedConfigurationServiceImpl.class);

    /**
     * The parent constructor runs first, so the storage is already attached when verifySignatures
     * reads properties and features through this instance. A false result becomes a
     * SignedConfigurationException built from two localized messages, and errors inside the check
     * arrive as that same exception, so in both cases no instance is returned.
     */
    public SignedConfigurationServiceImpl(PersistenceStorage persistenceStorage) throws SignedConfigurationException {
        super(persistenceStorage);
        try {

            if(ConfigurationSigner.verifySignatures(this) == false) {
                throw new SignedConfigurationException(RM.getString("ConfigurationTamperError.Title") + " : " + RM.getString("ConfigurationTamperError.Message"), null);
            }
        } catch (SignedConfigurationException e) {
            // Stop the service from being loaded
            throw e;
        }
    }

    /**
     * Prevent writing when the setting is system related
     */
    @Override
    public <T> void writeSetting(Setting<T> setting, T value) {
        // Denial is silent to the caller: nothing is thrown, the value is not stored, and only an
        // error log line records the attempt.
        if (setting.getSettingType() == SettingType.SYSTEM) {
            logger.error("Write to settings denied: " + setting.getPropertyName());
        } else {
            super.writeSetting(setting, value);
        }
    }

    @Override
    public <T> void writeSettingAssured(Setting<T> setting, T value) {
        if (setting.getSettingType() == SettingType.SYSTEM) {
            logger.error("Write to settings denied: " + setting.getPropertyName());
        } else {
            super.writeSettingAssured(setting, value);
        }
    }

    @Override
    public <T> void writeSettingAsynchronous(Setting<T> setting, T value, int delay) {
        // The type check comes before anything is scheduled, so a denied asynchronous write never
        // reaches the parent and its delay plays no part.
        if (setting.getSettingType() == SettingType.SYSTEM) {
            logger.error("Write to settings denied: " + setting.getPropertyName());
        } else {
            super.writeSettingAsynchronous(setting, value, delay);
        }
    }

    /**
     * Prevent clearing setting when the setting is system related
     */
    @Override
    public <T> void clearSetting(Setting<T> setting) {
        // Same rule as the writes: a SYSTEM setting keeps its stored value, and only a log line
        // shows the request.
        if (setting.getSettingType() == SettingType.SYSTEM) {
            logger.error("Clearing a setting denied: " + setting.getPropertyName());
        } else {
            super.clearSetting(setting);
        }
    }

    @Override
    public void saveSystemSetting(String key, String value) {
        // Unlike the other overrides there is no type check here: every key is logged as denied,
        // whatever the value, and nothing reaches the parent.
        logger.error("Write to settings denied: " + key);
    }
}
