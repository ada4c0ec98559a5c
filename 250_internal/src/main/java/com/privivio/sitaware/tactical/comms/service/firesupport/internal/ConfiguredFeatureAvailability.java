/*
 * Tells callers whether Fire Support offers FCS integration by reading a configuration setting
 * again on each call instead of caching it. The activator publishes one instance as a web service
 * next to the Fire Support service.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internal;

import com.privivio.sitaware.bm.admin.stc.fs.settings.FireSupportSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.firesupport.availability.FireSupportFeatureAvailabilityService;

public class ConfiguredFeatureAvailability implements FireSupportFeatureAvailabilityService {
    private final ConfigurationService configurationService;

    public ConfiguredFeatureAvailability(ConfigurationService configurationService) {
        this.configurationService = configurationService;
    }

    @Override
    public boolean doesProvideFcsIntegration() {
        return configurationService.readSetting(FireSupportSettings.DOES_PROVIDE_FCS_INTEGRATION);
    }
}
