/*
 * Declares the routing system settings: a boolean simulation switch, the routing configuration
 * with its parser and default, and an array of subnet size limits. Each is a static field built
 * once through the framework's setting builders.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Routing (part of file transfer) specific Settings
 */
public class NetworkServiceRoutingSettings {

    private NetworkServiceRoutingSettings() {
    }

    /**
     * Reads false unless key "stc.simulation.routing.enabled" is configured.
     */
    public static final Setting<Boolean> ROUTING_SIMULATION_ENABLED =
            new Setting.BooleanSettingBuilder(SettingType.SYSTEM, "stc.simulation.routing.enabled")
                    .defaultValue(false)
                    .build();

    /**
     * Defaults to NetworkServiceRoutingConfiguration.DEFAULT_CFG, which carries network service id
     * "2" and the FILE_ROUTING_* values from ProtocolConstants.
     */
    public static final Setting<NetworkServiceRoutingConfiguration> NETWORK_SERVICE_ROUTING_CONFIGURATION =
            new Setting.SettingBuilder<>(NetworkServiceRoutingConfiguration.class, SettingType.SYSTEM, "stc.routing", NetworkServiceRoutingConfiguration.GENERIC_MULTI_STRING_PARSER)
            .description("Configurations for routing part of file transfer.")
            .defaultValue(NetworkServiceRoutingConfiguration.DEFAULT_CFG)
            .build();

    /**
     * No default value is set on this builder, unlike the two settings above; entries are read
     * with the element type's array parser.
     */
    public static final Setting<SubnetSizeLimitConfiguration[]> SUBNET_SIZE_LIMIT_CONFIGURATIONS =
            new Setting.SettingBuilder<>(SubnetSizeLimitConfiguration[].class, SettingType.SYSTEM,
                    "stc.subnet.size.limit", SubnetSizeLimitConfiguration.PARSER_MULTI_STRING_ARR_MULTI_STRING)
            .description("Configures the maximum allowable file size for attachments transferred over a specified " +
                    "network. If not configured, the limit is 20MB.")
            .build();
}
