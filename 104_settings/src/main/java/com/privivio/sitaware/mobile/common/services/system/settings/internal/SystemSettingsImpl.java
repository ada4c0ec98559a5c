package com.privivio.sitaware.mobile.common.services.system.settings.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.mobile.common.admin.core.settings.user.UserInformationSettings;
import com.privivio.sitaware.mobile.common.framework.api.feature.FeatureService;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;

/**
 * Reads the call signs from configuration and the features from the {@link FeatureService} on
 * each call, so changed settings are seen without a restart.
 */
class SystemSettingsImpl implements SystemSettings {

    /**
     * The call signs of all users in the deployment; no default.
     */
    static final Setting<String[]> ALL_CALLSIGNS = new Setting.StringArraySettingBuilder(SettingType.SYSTEM, "client.deployment.callsigns")
            .description("Call signs of all users in the deployment")
            .build();

    private final ConfigurationService configurationService;
    private final FeatureService featureService;

    SystemSettingsImpl(ConfigurationService configurationService, FeatureService featureService) {
        this.configurationService = configurationService;
        this.featureService = featureService;
    }

    @Override
    public String getCallsign() {
        return configurationService.readSetting(UserInformationSettings.OWN_CALLSIGN);
    }

    @Override
    public String[] getAllCallsigns() {
        return configurationService.readSetting(ALL_CALLSIGNS);
    }

    @Override
    public boolean hasFeature(String feature, String capability) {
        return featureService.hasCapability(feature, capability);
    }
}
