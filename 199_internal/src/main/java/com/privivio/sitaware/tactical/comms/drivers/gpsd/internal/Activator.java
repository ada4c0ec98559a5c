/*
 * Reads the list of gpsd configurations and, for each one, builds a position source that also
 * serves as the time provider. Raw-mode entries get an NmeaDeviceAdapter fed by a
 * GpsdRawModeSocket. Other entries get a GpsdAdapter that talks to gpsd itself. Each new adapter
 * and socket is kept in the two lists so that the stop hook can close them.
 */
package com.privivio.sitaware.tactical.comms.drivers.gpsd.internal;

import com.privivio.sitaware.bm.admin.stc.gpsd.settings.GpsdConfiguration;
import com.privivio.sitaware.bm.admin.stc.gpsd.settings.GpsdSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.position.adapter.PositionDeviceAdapter2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * OSGi activator responsible for creation of all gpsd services.
 */
public class Activator extends SitawareBundleActivator {

    private List<GpsdAdapter> adapters = new ArrayList<>();
    private List<GpsdRawModeSocket> sockets = new ArrayList<>();

    /**
     * Make sure that configuration service has been initialized
     */
    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Arrays.asList(ConfigurationService.class);
    }

    @Override
    protected void onStart() throws Exception {
        ConfigurationService configurationService = getService(ConfigurationService.class);
        GpsdConfiguration[] configurations = configurationService
                .readSetting(GpsdSettings.GPSD_CONFIGURATION_ARR);
        // With no configuration array, nothing is registered and no stop hook is added.
        if (configurations == null) {
            return;
        }
        for (GpsdConfiguration configuration : configurations) {
            PositionDeviceAdapter2 positionDeviceAdapter = null;
            TimeProvider timeProvider = null;
            // In raw mode the socket pushes data into the adapter, so only the socket needs
            // closing. The adapter is not added to either list.
            if (configuration.isRawMode()) {
                NmeaDeviceAdapter nmeaDeviceAdapter = new NmeaDeviceAdapter(configuration.getDeviceAccuracy());
                positionDeviceAdapter = nmeaDeviceAdapter;
                timeProvider = nmeaDeviceAdapter;
                sockets.add(new GpsdRawModeSocket(nmeaDeviceAdapter, configuration));
            } else {
                GpsdAdapter gpsdAdapter = new GpsdAdapter(configuration);
                positionDeviceAdapter = gpsdAdapter;
                timeProvider = gpsdAdapter;
                adapters.add(gpsdAdapter);
            }
            // Each configuration registers the same object under both interfaces. Registering N
            // configurations yields N of each service.
            registerService(PositionDeviceAdapter2.class, positionDeviceAdapter);
            registerService(TimeProvider.class, timeProvider);
        }
        // The hook is added once, after the loop. It also runs when the array is empty and both
        // lists stay empty.
        addStoppableService(this::stop);
    }

    private void stop() {
        adapters.forEach(GpsdAdapter::close);
        sockets.forEach(GpsdRawModeSocket::close);
    }


}
