/*
 * Declares four system settings, for multicast, broadcast, hub-client and hub-server UDP sockets,
 * each holding an array of configurations read by that configuration type's array parser under its
 * own key. Each setting gets a validator that walks the array and applies the same two checks to
 * every element, first the MTU size and then the burst interval. The first element to fail stops
 * the walk with an IllegalArgumentException, so later elements are not checked. The private
 * constructor leaves only the static members for use.
 */
package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/*
 * Settings class for the UDP socket configurations.
 */
@SettingsClass
public class UdpNetworkSettings {

    /**
     * Private constructor.
     */
    private UdpNetworkSettings() {}

    /**
     * The minimum UDP payload size in bytes.
     */
    public static final transient int MIN_PAYLOAD_SIZE_BYTES = 128;

    /**
     * The maximum UDP payload size in bytes.
     */
    public static final transient int MAX_PAYLOAD_SIZE_BYTES = 65535;

    /**
     * Setting for multiple UDP multicast socket configurations.
     */
    public static final Setting<UdpSocketMulticastConfiguration[]> UDP_MULTICAST_SOCKET_ARR =
            new Setting.SettingBuilder(UdpSocketMulticastConfiguration[].class, SettingType.SYSTEM, "udp.multicast.sockets",
                    UdpSocketMulticastConfiguration.ARR_PARSER)
                    .validator(new Setting.Validator<UdpSocketMulticastConfiguration[]>() {
                        @Override
                        public void checkValid(UdpSocketMulticastConfiguration[] udpSocketMulticastConfigurations) {
                            // An empty array passes, since the loop body never runs; each element
                            // must satisfy both range checks below.
                            for (UdpSocketMulticastConfiguration conf : udpSocketMulticastConfigurations) {
                                UdpNetworkSettings.validateOptimalMaximalConfiguration(conf);
                                // Runs only after the MTU check has passed for this element.
                                UdpNetworkSettings.validateSocketBurstInterval(conf);
                            }
                        }
                    })
                    .build();

    /**
     * Setting for multiple UDP broadcast socket configurations.
     */
    public static final Setting<UdpSocketBroadcastConfiguration[]> UDP_BROADCAST_SOCKET_ARR =
            new Setting.SettingBuilder(UdpSocketBroadcastConfiguration[].class, SettingType.SYSTEM, "udp.broadcast.sockets",
                    UdpSocketBroadcastConfiguration.ARR_PARSER)
                    .validator(new Setting.Validator<UdpSocketBroadcastConfiguration[]>() {
                        @Override
                        public void checkValid(UdpSocketBroadcastConfiguration[] udpSocketBroadcastConfigurations) {
                            // Same two checks as the multicast validator; only the parameter type
                            // differs, to match the broadcast setting's array type.
                            for (UdpSocketBroadcastConfiguration conf : udpSocketBroadcastConfigurations) {
                                UdpNetworkSettings.validateOptimalMaximalConfiguration(conf);
                                UdpNetworkSettings.validateSocketBurstInterval(conf);
                            }
                        }
                    }).build();

    /**
     * Setting for multiple UDP hub-client configurations.
     */
    public static final Setting<UdpSocketHubClientConfiguration[]> UDP_HUB_CLIENT_SOCKET_ARR =
            new Setting.SettingBuilder(UdpSocketHubClientConfiguration[].class, SettingType.SYSTEM, "udp.hub.client.sockets",
                    UdpSocketHubClientConfiguration.ARR_PARSER)
                    .validator(new Setting.Validator<UdpSocketHubClientConfiguration[]>() {
                        @Override
                        public void checkValid(UdpSocketHubClientConfiguration[] udpSocketHubClientConfigurations) {
                            // Hub-client elements get the same MTU-then-burst-interval checks.
                            for (UdpSocketHubClientConfiguration conf : udpSocketHubClientConfigurations) {
                                UdpNetworkSettings.validateOptimalMaximalConfiguration(conf);
                                UdpNetworkSettings.validateSocketBurstInterval(conf);
                            }
                        }
                    })
                    .build();

    /**
     * Setting for multiple UDP hub-server configurations.
     */
    public static final Setting<UdpSocketHubServerConfiguration[]> UDP_HUB_SERVER_SOCKET_ARR =
            new Setting.SettingBuilder(UdpSocketHubServerConfiguration[].class, SettingType.SYSTEM, "udp.hub.server.sockets",
                    UdpSocketHubServerConfiguration.ARR_PARSER)
                    .validator(new Setting.Validator<UdpSocketHubServerConfiguration[]>() {
                        @Override
                        public void checkValid(UdpSocketHubServerConfiguration[] udpSocketHubServerConfiguration) {
                            // Hub-server elements get the same checks too.
                            for (UdpSocketHubServerConfiguration conf : udpSocketHubServerConfiguration) {
                                UdpNetworkSettings.validateOptimalMaximalConfiguration(conf);
                                UdpNetworkSettings.validateSocketBurstInterval(conf);
                            }
                        }
                    })
                    .build();

    /**
     * Accepts any socket configuration, since it uses only the MTU getter. Both bounds are
     * inclusive: 128 and 65535 pass, while 127 or 65536 throw. The stored size is checked whether
     * or not the MTU was flagged as set, so a size left at the 1500-byte field default passes.
     */
    private static void validateOptimalMaximalConfiguration(SocketConfigurationBase base) {
        // The upper bound here is 65535, while the base constructor's own check, applied only when
        // the MTU is flagged as set, stops at 65507.
        if (base.getMtuSize() < UdpNetworkSettings.MIN_PAYLOAD_SIZE_BYTES || base.getMtuSize() > UdpNetworkSettings.MAX_PAYLOAD_SIZE_BYTES) {
            throw new IllegalArgumentException("Invalid MTU Size specified, must be between " + UdpNetworkSettings.MIN_PAYLOAD_SIZE_BYTES + "" +
                    " and " + UdpNetworkSettings.MAX_PAYLOAD_SIZE_BYTES);
        }
    }

    /**
     * Inclusive range: a value of 0 or 3600 passes, while -1 or 3601 throws, and the message
     * reports the value that failed.
     */
    private static void validateSocketBurstInterval(UdpSocketConfigurationBase base) {
        if (base.getBurstIntervalInSeconds() < 0 ||
            base.getBurstIntervalInSeconds() > 3600) {
            throw new IllegalArgumentException("Burst interval must be in the interval [0-3600], but was "+base.getBurstIntervalInSeconds());
        }
    }
}
