/*
 * Starts the web-service range finder adapter when the bundle starts, but only if a configuration
 * setting turns it on. It then shares one adapter instance as both a local device adapter and a
 * web service.
 */
package com.privivio.sitaware.tactical.comms.service.wslrfadapter.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.comms.WSLRFSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.LRFDeviceAdapter2;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.wslrfadapter.WSLRFAdapter;

import java.util.Arrays;
import java.util.Collection;

public class WSLRFAdapterActivator extends SitawareBundleActivator {

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Arrays.asList(ConfigurationService.class, PositionService.class);
    }

    @Override
    protected void onStart() {
        final ConfigurationService configurationService = getService(ConfigurationService.class);
        // Boolean.TRUE.equals also treats a missing or null setting as off, so the adapter only
        // starts when the setting is exactly true.
        if (!Boolean.TRUE.equals(configurationService.readSetting(WSLRFSettings.WS_LRF_SERVICE_ACTIVE))) {
            return;
        }
        final WSBasedLRFDeviceAdapter device = new WSBasedLRFDeviceAdapter(getService(PositionService.class));
        // Both registrations use the same instance, so calls to the web service reach the
        // listeners that local consumers added to the adapter.
        registerService(LRFDeviceAdapter2.class, device);
        registerAsWebService(WSLRFAdapter.class, device);
    }
}
