/*
 * Starts the position service when its bundle starts. It reads the adapter scan interval from the
 * configuration service, builds one PositionServiceImpl and publishes it as a web service. It then
 * watches for three kinds of position device adapter, and each listener hands newly added adapters
 * to that shared instance.
 */
package com.privivio.sitaware.tactical.comms.service.position.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.pos.PositionServerSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.position.adapter.PositionDeviceAdapter;
import com.privivio.sitaware.tactical.comms.service.position.adapter.PositionDeviceAdapter2;
import com.privivio.sitaware.tactical.comms.service.position.adapter.PositionDeviceAdapter3;
import com.privivio.sitaware.tactical.comms.service.position.internal.systemstatus.PositionSystemStatusProvider;

import java.util.Collection;
import java.util.Collections;

/**
 * Activator for the Position Service
 */
@DontObfuscateClass
public class PositionServiceActivator extends SitawareBundleActivator {
    /**
     * Set once in onStart; the adapter listeners do nothing while it is still null.
     */
    private PositionServiceImpl positionService;

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // Declares the configuration service as needed, since onStart reads a setting from it.
        return Collections.<Class<?>> singletonList(ConfigurationService.class);
    }

    @Override
    protected void onStart() {
        ConfigurationService cs = getService(ConfigurationService.class);

        // The value is in seconds and becomes both the initial delay and the period of the adapter
        // scan task, so no ranking of adapters runs before one interval has passed.
        int scanDeviceAdaptersIntervalSeconds = cs.readSetting(PositionServerSettings.SCAN_DEVICE_ADAPTER_INTERVAL);

        positionService = new PositionServiceImpl(scanDeviceAdaptersIntervalSeconds);
        // The service is created before any listener is added, so adapters reported while the
        // listeners register already find a non-null positionService.
        registerPositionServices();
        registerPositionDeviceAdapterListener();
        registerPositionDeviceAdapter2Listener();
        registerPositionDeviceAdapter3Listener();
    }

    private void registerPositionServices() {
        registerAsWebService(PositionService.class, positionService);
    }

    private void registerPositionDeviceAdapterListener() {
        // Each added adapter is passed to setAdapter and becomes the current source at once,
        // and a new status provider is registered for it. Removal events are ignored.
        addServiceListener((serviceObject, added) -> {
            final PositionDeviceAdapter service = serviceObject;
            if(positionService != null && added) {
                positionService.setAdapter(service);
                PositionSystemStatusProvider provider = new PositionSystemStatusProvider(positionService);
                // Every added adapter registers a further provider, and each one is built from the
                // same positionService rather than from the adapter itself.
                registerService(com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider2.class, provider);
            }
        }, PositionDeviceAdapter.class);
    }
    
    private void registerPositionDeviceAdapter2Listener() {
        // Same handling as the first listener, for adapters published under
        // PositionDeviceAdapter2.
        addServiceListener((serviceObject, added) -> {
            final PositionDeviceAdapter2 service = serviceObject;
            if(positionService != null && added) {
                positionService.setAdapter(service);
                PositionSystemStatusProvider provider = new PositionSystemStatusProvider(positionService);
                registerService(com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider2.class, provider);
            }
        }, PositionDeviceAdapter2.class);
    }
    
    private void registerPositionDeviceAdapter3Listener() {
        // Same handling for PositionDeviceAdapter3. An adapter registered under more than one of
        // these types reaches setAdapter once per type, but the service's list keeps it only once.
        addServiceListener((serviceObject, added) -> {
            final PositionDeviceAdapter3 service = serviceObject;
            if(positionService != null && added) {
                positionService.setAdapter(service);
                PositionSystemStatusProvider provider = new PositionSystemStatusProvider(positionService);
                registerService(com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider2.class, provider);
            }
        }, PositionDeviceAdapter3.class);
    }
}
