/*
 * Starts Harris position drivers from a list of configurations and keeps the started ones so they
 * can be stopped later. The constructor sorts the configurations by transport, starts COM, UDP and
 * multicast providers at once, then enables the time, track and own-position services on the
 * shared PositionServiceController. USB providers wait until startUsbProviders supplies a device
 * factory, and stopUsbProviders stops only those. Every pair that starts successfully lands in
 * messageInputPairs, which stopService walks to stop all remaining providers.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.internal.driver;

import com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.config.settings.HarrisComPositionConfig;
import com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.config.settings.HarrisMulticastPositionConfig;
import com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.config.settings.HarrisPositionConfig;
import com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.config.settings.HarrisUdpPositionConfig;
import com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.config.settings.HarrisUsbPositionConfig;
import com.privivio.sitaware.framework.utility.io.usb.UsbDataDeviceFactory;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.internal.driver.providers.PositionProviderFactory;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.PositionServiceController;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.io.MessageProvider;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.io.UsbMessageProvider;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.model.PositionMessageInputPair;
import com.privivio.sitaware.tactical.comms.service.fft.provider.ExternalIdRegistry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manage position drivers for a list of configurations.
 */
public class SaDriverManager implements StoppableService {

    private static final Logger LOGGER = LoggerFactory.getLogger(SaDriverManager.class);

    /**
     * Floor for the own-position timeout: maxOwnPositionTimeout never returns less than this.
     */
    private static final int DEFAULT_POSITION_TIMEOUT = 20;
    private static final String TRACK_PROVIDER_NAME = "Harris-SA";

    /**
     * Holds the pairs whose provider started and whose endpoint was added; the stop methods read
     * only this list.
     */
    private final List<PositionMessageInputPair> messageInputPairs;
    private final PositionServiceController positionService;

    private final ConfigGroups configGroups;

    /**
     * Initialize all positions services.
     * @param configurations Drivers to register.
     * @param osgiContext OSGi runtime.
     * @param uidRegistry UID registry.
     */
    public SaDriverManager(List<HarrisPositionConfig> configurations, BundleContext osgiContext,
            ExternalIdRegistry uidRegistry) {

        // Grouping runs first, so an unknown configuration type throws before any provider is
        // started.
        configGroups = groupConfigs(configurations);

        messageInputPairs = new ArrayList<>();

        // Both the list and the controller must exist before startProviders runs, because it adds
        // to both.
        positionService = new PositionServiceController(osgiContext, uidRegistry);

        startProviders(PositionProviderFactory.createComProviders(configGroups.comConfigs));
        startProviders(PositionProviderFactory.createUdpProviders(configGroups.udpConfigs));
        startProviders(PositionProviderFactory.createMulticastProviders(configGroups.multicastConfigs));

        positionService.enableTimeProvider();
        positionService.enableTrackProvider(TRACK_PROVIDER_NAME);
        positionService.enableOwnPosition(maxOwnPositionTimeout(configurations));
    }

    private ConfigGroups groupConfigs(List<HarrisPositionConfig> configurations) {
        ConfigGroups configGroups = new ConfigGroups(this, null);

        // A null element matches no branch and fails on getClass with a NullPointerException.
        for (HarrisPositionConfig configuration : configurations) {
            LOGGER.debug("Loaded {}", configuration);

            if (configuration instanceof HarrisComPositionConfig) {
                configGroups.comConfigs.add((HarrisComPositionConfig) configuration);
            } else if (configuration instanceof HarrisUdpPositionConfig) {
                configGroups.udpConfigs.add((HarrisUdpPositionConfig) configuration);
            } else if (configuration instanceof HarrisUsbPositionConfig) {
                configGroups.usbConfigs.add((HarrisUsbPositionConfig) configuration);
            } else if (configuration instanceof HarrisMulticastPositionConfig) {
                configGroups.multicastConfigs.add((HarrisMulticastPositionConfig) configuration);
            } else {
                throw new IllegalArgumentException("Unknown configuration type " + configuration.getClass());
            }
        }

        return configGroups;
    }


    /**
     * Each pair is started, registered and recorded in that order. If any step throws, the
     * exception is logged, the loop moves on to the next pair and the pair is not recorded.
     */
    private void startProviders(List<PositionMessageInputPair> pairs) {

        for (PositionMessageInputPair messageInputPair : pairs) {
            try {
                messageInputPair.getMessageProvider().start();
                positionService.addPositionMessageEndpoint(messageInputPair);
                messageInputPairs.add(messageInputPair);
            } catch (Exception e) {
                LOGGER.error("Unable to start message provider for Harris Position Driver", e);
            }
        }
    }

    /**
     * Keeps the default unless a configuration with own position enabled asks for more. With the
     * default of 20, enabled timeouts of 15 and 45 and a disabled one of 60, the result is 45;
     * with none enabled, it is 20.
     */
    private static int maxOwnPositionTimeout(List<HarrisPositionConfig> configs) {
        int timeout = DEFAULT_POSITION_TIMEOUT;
        for (HarrisPositionConfig configuration : configs) {
            if (configuration.isOwnPositionEnabled()
                    && configuration.getPositionTimeout() > timeout) {
                timeout = configuration.getPositionTimeout();
            }
        }

        return timeout;
    }

    /**
     * Is USB configuration available.
     * @return True if USB configurations are available.
     */
    public boolean hasUsbConfigs() {
        return !configGroups.usbConfigs.isEmpty();
    }

    /**
     * Needs a device factory, which is why USB providers are not started in the constructor; the
     * pairs it starts join messageInputPairs like the others.
     */
    public void startUsbProviders(UsbDataDeviceFactory usbDeviceFactory) {
        startProviders(PositionProviderFactory.createUsbProviders(usbDeviceFactory, configGroups.usbConfigs));
    }

    /**
     * Stop the USB position message endpoints.
     */
    public void stopUsbProviders() {
        // The explicit iterator lets USB pairs be removed while walking the list without a
        // ConcurrentModificationException; pairs of other transports stay and are stopped later by
        // stopService.
        for (Iterator<PositionMessageInputPair> it = messageInputPairs.iterator(); it.hasNext(); ) {
            PositionMessageInputPair positionMessageInputPair = it.next();
            MessageProvider messageProvider = positionMessageInputPair.getMessageProvider();
            if (messageProvider instanceof UsbMessageProvider) {
                messageProvider.stop();
                it.remove();
            }
        }
    }

    @Override
    public void stopService() {
        // Stops every recorded provider, including USB ones not yet stopped, then clears the list
        // so that a second call stops nothing.
        for (PositionMessageInputPair pair : messageInputPairs) {
            pair.getMessageProvider().stop();
        }

        messageInputPairs.clear();
    }

}
