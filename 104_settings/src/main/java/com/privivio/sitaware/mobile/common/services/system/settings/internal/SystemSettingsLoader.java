/*
 * Starts the system settings module. It declares ConfigurationService and FeatureService as
 * required, then in onStart builds a SystemSettingsImpl from both and registers it under the
 * SystemSettings interface.
 */
package com.privivio.sitaware.mobile.common.services.system.settings.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.framework.api.feature.FeatureService;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;

/**
 * Publishes the {@link SystemSettings} service once configuration and features are available.
 */
public class SystemSettingsLoader extends BaseModuleLoader {

    @Override
    protected Class<?>[] getRequiredServices() {
        // Lists exactly the two services that onStart fetches with getService and passes to
        // SystemSettingsImpl.
        return new Class<?>[]{ConfigurationService.class, FeatureService.class};
    }

    @Override
    protected void onStart() {
        registerService(new SystemSettingsImpl(getService(ConfigurationService.class), getService(FeatureService.class)),
                SystemSettings.class);
    }
}
