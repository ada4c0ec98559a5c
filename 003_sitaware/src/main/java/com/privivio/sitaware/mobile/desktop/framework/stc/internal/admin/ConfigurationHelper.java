package com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.admin.core.settings.server.ServerSelectSettings;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.client.notification.FlConfiguration;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.client.notification.StcConfiguration;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.DiscoveredStc;
import com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.settings.DiscoveryConfiguration;

import java.net.InetAddress;
import java.util.List;
import java.util.Optional;

/**
 * Util class for building Desktop configuration objects from server configuration properties.
 */
public class ConfigurationHelper {

    /**
     * Exact, case-sensitive value of the STC_IP setting that selects the STC on this machine
     * instead of a network address.
     */
    private static final String LOCAL_HOST_LITERAL = "localhost";
    private final ConfigurationService configurationService;

    /**
     * Constructor for ConfigurationHelper.
     *
     * @param configurationService providing access to server configuration properties.
     */
    public ConfigurationHelper(ConfigurationService configurationService) {
        this.configurationService = configurationService;
    }

    /**
     * Reads selected property settings into an FlConfiguration object.
     *
     * @return an FlConfiguration object, containing configuration properties compatible with Desktop FrontLine.
     */
    public FlConfiguration getClientConfiguration() {
        // Stays null when STC_IP is unset, and the FlConfiguration then carries no address.
        String stcIp = null;

        if (configurationService.readSetting(ServerSelectSettings.STC_IP) != null) {
            if (configurationService.readSetting(ServerSelectSettings.STC_IP).equals(LOCAL_HOST_LITERAL)) {
                stcIp = InetAddress.getLoopbackAddress().getHostAddress();
            } else {
                stcIp = configurationService.readSetting(ServerSelectSettings.STC_IP);
            }
        }

        // These casts unbox, so both auto-connect settings must be present; a null value throws
        // NullPointerException here.
        boolean autoConnectAfterInterval = (boolean) configurationService.readSetting(ServerSelectSettings.AUTOCONNECT_AFTER_INTERVAL);
        int autoConnectIntervalInSeconds = (int) configurationService.readSetting(ServerSelectSettings.AUTOCONNECT_INTERVAL_SECONDS);
        return new FlConfiguration(stcIp, autoConnectAfterInterval, autoConnectIntervalInSeconds);
    }

    /**
     * Get data required to open REST or WebSocket connection to the server. Will also include encryption data.
     * <p>
     * If the connection should be done to the localhost, settings from local config file will always be used.
     * If the server was discovered previously, settings from discovery response will always be used.
     * </p>
     *
     * @param config           contains the IP Address of the server to connect to.
     * @param discoveredStcs   the list of discovered STCs.
     * @return An instance of {@link StcConnectionSetting}, containing data required to open a connection to the server.
     */
    public Optional<StcConnectionSetting> getStcConnectionSetting(StcConfiguration config, List<DiscoveredStc> discoveredStcs) {
        // The checks below run in this order and the first match wins: the localhost setting, then
        // an exact match with STC_IP, then the discovered list.
        String localConfigIp = configurationService.readSetting(ServerSelectSettings.STC_IP);

        // connect to localhost if requested by configuration
        if (localConfigIp != null && localConfigIp.equals(LOCAL_HOST_LITERAL)) {
            // Ports and passwords come from local configuration, paired with the address requested
            // in config rather than the literal.
            return Optional.of(StcConnectionSettingFactory.create(configurationService, config.getIpAddress()));
        }

        // connect to local server, if IP addresses match
        if (config.getIpAddress().equals(localConfigIp)) {
            // config must carry a non-null address. A null STC_IP only fails this match.
            return Optional.of(StcConnectionSettingFactory.create(configurationService));
        }

        // If this server was previously discovered we use the discovery info
        for (DiscoveredStc stc : discoveredStcs) {
            // Only an exact string match with a discovered address counts, and the first match in
            // list order is used.
            if (stc.getIp().equals(config.getIpAddress())) {
                return Optional.of(StcConnectionSettingFactory.create(configurationService, stc));
            }
        }

        // Reached when no rule matches, including an empty discovery list; no connection setting
        // is built for that address.
        return Optional.empty();
    }

    /**
     * Get the discovery configuration values used by the discovery service.
     *
     * @return A {@link DiscoveryConfiguration} used by the discovery service.
     */
    public DiscoveryConfiguration getDiscoveryConfiguration() {
        // Starts from DiscoveryConfiguration.DEFAULT, and only settings present in configuration
        // replace its values.
        DiscoveryConfiguration config = DiscoveryConfiguration.DEFAULT;

        // An unset discovery setting leaves the matching value in config unchanged.
        Optional<String> subnet = Optional.ofNullable(configurationService.readSetting(ServerSelectSettings.DISCOVERY_SUBNET_IDENTIFIER));
        subnet.ifPresent(config::setDiscoveryProbeSubnetIdentifier);

        Optional<Long> probeInterval = Optional.ofNullable(configurationService.readSetting(ServerSelectSettings.DISCOVERY_PROBE_INTERVAL));
        probeInterval.ifPresent(config::setDiscoveryProbeInterval);

        // The unicast port setting becomes the receive port.
        Optional<Integer> unicastPort = Optional.ofNullable(configurationService.readSetting(ServerSelectSettings.DISCOVERY_UNICAST_PORT));
        unicastPort.ifPresent(config::setDiscoveryReceivePort);

        Optional<Integer> legacyPort = Optional.ofNullable(configurationService.readSetting(ServerSelectSettings.DISCOVERY_LEGACY_PORT));
        legacyPort.ifPresent(config::setDiscoveryLegacyPort);

        return config;
    }
}
