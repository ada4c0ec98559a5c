/*
 * Reads a boolean activation setting from the configuration service when the bundle starts. If it
 * is set and the host OS name ends in a Windows version of at least 8.1, it creates a
 * WinPositionAdapter, registers it as a PositionDeviceAdapter2 and starts its helper process. The
 * activator registers itself as a stoppable service so that stopService can close the adapter. A
 * failure while creating or starting the adapter is logged, not rethrown.
 */
package com.privivio.sitaware.tactical.comms.service.wingeolocationadapter.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.pos.WindowsGeolocationAdapterSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.tactical.comms.service.position.adapter.PositionDeviceAdapter2;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Activator class for the location components - responsible for registering location adapter wrapper services
 */
public class WinPositionActivator extends SitawareBundleActivator implements StoppableService {

    private static final Logger logger = LoggerFactory.getLogger(WinPositionActivator.class);

    private static final double LOWEST_WIN_VERSION_SUPPORTED = 8.1;

    private WinPositionAdapter positionAdapter;

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Collections.singletonList(ConfigurationService.class);
    }

    @Override
    protected void onStart() {
        // determine if the windows location service is enabled in the settings profile
        ConfigurationService confService = getService(ConfigurationService.class);
        Boolean activate = confService.readSetting(WindowsGeolocationAdapterSettings.WIN_GEOLOCATION_ADAPTER_ACTIVATE);

        if (activate && isCorrectOS()) {
            // register windows location service as a postion provider
            try {
                // If the constructor throws, positionAdapter stays null, nothing is registered and
                // the start step below is skipped.
                positionAdapter = new WinPositionAdapter();
                registerService(PositionDeviceAdapter2.class, positionAdapter);
            } catch (URISyntaxException | IOException e) {
                logger.error("Windows Geolocation could not be started correctly", e);
            }

            // start the position adapter
            if (positionAdapter != null) {
                try {
                    positionAdapter.start();
                } catch (IOException e) {
                    logger.error("Windows Geolocation could not be started correctly", e);
                }
            }

            // Added whenever activation passed, even if the adapter failed to build, which is why
            // stopService checks for null.
            addStoppableService(this);
        }
    }

    @Override
    public void stopService() {
        if (positionAdapter != null) {
            positionAdapter.close();
        }
    }

    private static boolean isCorrectOS() {
        String os = System.getProperty("os.name.original").toLowerCase(Locale.US);
        if (os.startsWith("win")) {
            // The version is taken as the last space-separated token: "windows 10" gives "10",
            // parsed as 10.0 and accepted; "windows 7" gives 7.0 and is rejected; a non-numeric
            // last token ends in the catch below and returns false.
            String[] elements = os.split(" "); // extract versions
            String osVersion = elements[elements.length - 1];
            try {
                double version = Double.parseDouble(osVersion);
                return version >= LOWEST_WIN_VERSION_SUPPORTED;
            } catch (NumberFormatException e) {
                logger.debug("Windows version could not be determined");
                return false;
            }
        }

        return false;
    }
}
