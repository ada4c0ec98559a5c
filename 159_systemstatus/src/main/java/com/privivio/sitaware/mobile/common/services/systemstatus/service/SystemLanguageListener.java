/*
 * Keeps a cached copy of the current language: the constructor reads
 * LanguageSettings.CURRENT_LANGUAGE once from the configuration service, and each settingChanged
 * callback replaces that copy, so getLanguage returns the startup value until a callback arrives.
 */
package com.privivio.sitaware.mobile.common.services.systemstatus.service;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingListener;
import com.privivio.sitaware.mobile.common.admin.core.settings.language.LanguageSettings;

import javax.inject.Inject;

/**
 * This class listens for changes in the system language.
 */
public class SystemLanguageListener implements SettingListener<String> {
    private ConfigurationService configurationService;
    private String language;

    @Inject
    public SystemLanguageListener(ConfigurationService configurationService){
        this.configurationService = configurationService;
        language = configurationService.readSetting(LanguageSettings.CURRENT_LANGUAGE);
    }

    @Override
    public void settingChanged(Setting<String> setting, String oldValue, String newValue) {
        // Takes newValue whichever setting fired; oldValue is not used.
        language = newValue;
    }

    /**
     * Get the system language.
     * @return language as String.
     */
    public String getLanguage(){
        return language;
    }
}
