/*
 * Tracks STC discovery and the connection to one chosen STC. startSTCDiscovery configures a
 * DiscoveryManager and adds a listener that records each newly discovered STC and publishes a
 * notification about it. connectToStc then looks the requested IP up among those recorded STCs, so
 * discovery must have found it first. After that it tears down any earlier connection, builds a
 * connection checker and a proxy connector on two new single-thread executors, wires both back to
 * a new StcConnectionManager, ends discovery and starts connecting. stop shuts these down again.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.ConfigurationHelper;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.client.StcManagerService;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.client.notification.FlConfiguration;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.client.notification.StcConfiguration;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.client.notification.StcDiscoveredNotification;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.connection.StcConnectionChecker;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.connection.StcConnectionManager;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.connection.StcServiceProxyConnector;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ProxyInfo;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.DiscoveredStc;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.DiscoveryListener;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.DiscoveryManagementService;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.DiscoveryManager;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manager class for handling connection to an STC, also manages discovery of STCs. Uses the service provided by StcManagerService as external API.
 */
public class StcManager implements StcManagerService {

    private static final Logger logger = LoggerFactory.getLogger(StcManager.class);
    private final ConfigurationHelper configurationHelper;
    private final List<ProxyInfo<?, ?>> proxies;
    /**
     * Entries are only added, by StcListener, and never removed; the copy-on-write list lets
     * readers iterate while an addition happens.
     */
    private final List<DiscoveredStc> discoveredStcs = new CopyOnWriteArrayList<>();
    private final NotificationService notificationService;
    private final DiscoveryManagementService discoveryManager;
    /**
     * Set by startSTCDiscovery and cleared by connectToStc, so a connection cancels discovery only
     * if it was started.
     */
    private boolean discoveryStarted = false;
    /**
     * Replaced on every connectToStc; whenever it is non-null, both executors below are non-null
     * as well, because all three are assigned in the same call.
     */
    private StcConnectionManager connectionManager;
    /**
     * Assigned before stop() runs, so a failed lookup leaves the previous setting in place.
     */
    private StcConnectionSetting connectionSetting;
    private ScheduledExecutorService reconnectExecutor;
    private ScheduledExecutorService retryExecutor;

    /**
     * Instantiates a new STC manager.
     *
     * @param configurationService the configuration service
     * @param notificationService the notification service
     * @param proxies the proxies that needs to be set up when connecting
     */
    public StcManager(ConfigurationService configurationService, NotificationService notificationService,
                      List<ProxyInfo<?, ?>> proxies) {

        // Each StcManager owns its own DiscoveryManager instance.
        this.discoveryManager = new DiscoveryManager();
        this.configurationHelper = new ConfigurationHelper(configurationService);
        this.notificationService = notificationService;
        this.proxies = proxies;

        logger.debug("Started STC Manager");
    }

    @Override
    public FlConfiguration getFLConfig() {
        return configurationHelper.getClientConfiguration();
    }

    @Override
    public void startSTCDiscovery() {

        logger.info("Started STC Discovery");
        discoveryStarted = true;
        // The discovery configuration is read again on every call.
        discoveryManager.setDiscoveryConfiguration(configurationHelper.getDiscoveryConfiguration());
        // Each call adds one more StcListener to the discovery manager.
        discoveryManager.addDiscoveryListener(new StcListener());
        discoveryManager.startDiscovery();
    }

    @Override
    public void connectToStc(StcConfiguration config) {

        // The IP logged here is the one looked up among the discovered STCs just below.
        logger.info("Connecting to STC with IP: {}", config.getIpAddress());
        // Get stcConnectionSetting from configuration
        this.connectionSetting = configurationHelper.getStcConnectionSetting(config, discoveredStcs)
                .orElseThrow(() -> new IllegalArgumentException("No STC with IP: "
                        + config.getIpAddress() + " has been discovered"));

        // Stop any previous connection manager and its threads before replacing it
        stop();

        // Instantiate reconnect manager
        reconnectExecutor = ExecutorServiceFactory.getScheduledExecutorService("ReconnectListener", 1);
        // The checker schedules its work on reconnectExecutor, which stop() later shuts down.
        StcConnectionChecker reconnectListener = new StcConnectionChecker(connectionSetting, reconnectExecutor);

        retryExecutor = ExecutorServiceFactory.getScheduledExecutorService("RetryStcServicesRunner", 1);
        // The connector uses its own executor, so retries and reconnect checks each run on a
        // separate thread.
        StcServiceProxyConnector retryStcServicesRunner = new StcServiceProxyConnector(connectionSetting, retryExecutor);

        // Instantiate connection manager
        connectionManager = new StcConnectionManager(
                connectionSetting,
                notificationService,
                proxies,
                reconnectListener,
                retryStcServicesRunner);

        // The back-references are set after construction because the connection manager itself
        // needs the checker and the connector as constructor arguments.
        reconnectListener.setReconnectListener(connectionManager);
        // The connector needs this link to the new connection manager in the same way as the
        // checker above.
        retryStcServicesRunner.setStcProxiesManager(connectionManager);

        // Stop discovery and tell connection manager to connect.
        if (discoveryStarted) {
            // Cleared before cancelling, so a second connect does not cancel discovery again.
            discoveryStarted = false;
            cancelDiscovery();
        }
        // Connecting begins only after discovery is stopped and all parts are wired.
        connectionManager.startConnecting();
    }

    @Override
    public void cancelDiscovery() {
        logger.debug("Stopped STC Discovery");
        // Also called from connectToStc when discovery was running.
        discoveryManager.stopDiscovery();
    }

    /**
     * Stops all active threads if present
     */
    public void stop() {
        // The manager is not set to null afterwards, so a second call stops it again and shuts
        // down the same executors again.
        if (connectionManager != null) {
            connectionManager.stop();
            reconnectExecutor.shutdown();
            retryExecutor.shutdown();
        }
    }

    /**
     * @return all discovered STC's.
     */
    public List<DiscoveredStc> getDiscoveredStcs() {
        // Returns the live list, not a copy.
        return discoveredStcs;
    }

    /**
     * @return settings for connecting to STC
     */
    public Optional<StcConnectionSetting> getConnectionSetting() {
        // Empty until the first connectToStc call that finds the requested IP.
        return Optional.ofNullable(connectionSetting);
    }

    /**
     * The Class StcListener. State class, extracted for readability and used to
     * listen to discovered STCs.
     */
    private class StcListener implements DiscoveryListener {

        @Override
        public void stcDiscovered(DiscoveredStc discoveredStc) {

            // Uses DiscoveredStc equality, so a repeated discovery of the same STC is ignored and
            // notified only once.
            if (!discoveredStcs.contains(discoveredStc)) {
                discoveredStcs.add(discoveredStc);
                // The localhost flag comes from an exact string comparison with the loopback
                // address text, so a name such as localhost does not match.
                notificationService.publish(new StcDiscoveredNotification(new StcConfiguration(discoveredStc.getIp(),
                        StcManagerUtil.isLocalHost(discoveredStc.getIp()))));
            }
        }
    }
}
