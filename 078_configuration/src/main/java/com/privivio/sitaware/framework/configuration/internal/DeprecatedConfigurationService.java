package com.privivio.sitaware.framework.configuration.internal;

/**
 * Interface for deprecated configuration service methods
 */
@Deprecated
public interface DeprecatedConfigurationService {

    /**
     * Saves value as user setting.
     */
    @Deprecated
    void saveUserSetting(String name, String value);

    /**
     * Gets user setting.
     */
    @Deprecated
    String getUserSetting(String name);

    /**
     * Saves value as system setting.
     */
    @Deprecated
    void saveSystemSetting(String name, String value);

    /**
     * Gets system setting.
     */
    @Deprecated
    String getSystemSetting(String name);
    
}
