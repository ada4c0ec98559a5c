/*
 * Publishes the direction web service only when configuration enables it: the activator declares
 * ConfigurationService as required, reads the activation flag in onStart, and then builds one
 * WSBasedDirectionDeviceManager bound to this bundle's context and exposes it under the
 * WSDirectionManager interface.
 */
package com.privivio.sitaware.tactical.comms.service.wsdirectionadapter.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.comms.WSDirectionSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.wsdirectionadapter.WSBasedDirectionDeviceManager;
import com.privivio.sitaware.tactical.comms.service.wsdirectionadapter.WSDirectionManager;

import java.util.Collection;
import java.util.Collections;

public class WSDirectionAdapterActivator extends SitawareBundleActivator {

    /**
     * Required services
     *
     * @return the configuration service
     */
    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Collections.singletonList(ConfigurationService.class);
    }

    /**
     * On BundleContext start, register the direction manager as web service if activated in settings
     */
    @Override
    protected void onStart() {
        Boolean activated = getService(ConfigurationService.class).readSetting(WSDirectionSettings.WS_DIRECTION_SERVICE_ACTIVE);
        if (activated) {
            // The manager needs the bundle context because it registers each device adapter as an
            // OSGi service through it, only when that device first receives a non-null direction.
            WSBasedDirectionDeviceManager deviceAdapter = new WSBasedDirectionDeviceManager((getContext()));
            registerAsWebService(WSDirectionManager.class, deviceAdapter);
        }
    }
}
