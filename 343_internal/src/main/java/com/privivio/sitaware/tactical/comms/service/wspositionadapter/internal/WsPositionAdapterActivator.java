/*
 * Bundle activator that reads an activation setting from the configuration service. When the
 * setting is on, it creates one WsBasedPositionDeviceAdapter and registers that same instance both
 * as a PositionDeviceAdapter2 service and as the WSPositionAdapter web service.
 */
package com.privivio.sitaware.tactical.comms.service.wspositionadapter.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.comms.WSPositionSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.position.adapter.PositionDeviceAdapter2;
import com.privivio.sitaware.tactical.comms.service.wspositionadapter.WSPositionAdapter;

import java.util.Collection;
import java.util.Collections;

/**
 * Activator for the WSPositionAdapter class.
 */
public class WsPositionAdapterActivator extends SitawareBundleActivator {

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // onStart fetches this service through getService.
        return Collections.singletonList(ConfigurationService.class);
    }

    @Override
    protected void onStart() {
        ConfigurationService configurationService = getService(ConfigurationService.class);
        boolean activated = configurationService.readSetting(WSPositionSettings.WS_POSITION_SERVICE_ACTIVE);
        // When the setting is off, nothing is registered.
        if(activated) {
            // Because one instance serves both registrations, values pushed through the web
            // service are the ones position consumers read.
            WsBasedPositionDeviceAdapter deviceAdapter = new WsBasedPositionDeviceAdapter();
            registerService(PositionDeviceAdapter2.class, deviceAdapter);
            registerAsWebService(WSPositionAdapter.class, deviceAdapter);
        }
    }
}
