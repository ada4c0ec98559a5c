/*
 * Builds socket access brokers for network sockets, one per create call. Broker settings are read
 * once at construction into a map keyed by socket configuration id. Each create looks up its
 * socket's settings, falling back to defaults. It pairs them with a new QosMonitor and returns an
 * ActorSocketAccessBroker that also holds the debug mode given at construction.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.SocketAccessBrokerConfiguration;
import com.privivio.sitaware.framework.configuration.internalapi.DebugMode;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketConfiguration2;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketFactory5;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.compatibility.CompatibilityRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate2.LinkStateManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.qos.QosMonitor;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.qos.QosStatistics;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.settings.SabConfigurationReader;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class DefaultNetworkLayerFactory implements NetworkLayerFactory {

    /**
     * Fixed after construction. A socket id with no entry here gets default settings in
     * getConfiguration.
     */
    private final Map<String, SocketAccessBrokerConfiguration> configurations;

    private final DebugMode debugMode;

    public DefaultNetworkLayerFactory(SabConfigurationReader configReader, DebugMode debugMode) {
        this.configurations = readConfigurations(configReader);
        this.debugMode = debugMode;
    }

    /**
     * Only factory and configuration are checked for null. The link state manager, registry and
     * associations are passed on as given.
     */
    @Override
    public NetworkLayerHandle create(SocketFactory5 factory, SocketConfiguration2 configuration,
                                     LinkStateManager linkStateManager, CompatibilityRegistry compatibilityRegistry,
                                     Collection<NsNetworkAssociation> associationProperties) {
        if (factory == null) {
            throw new IllegalArgumentException("factory must not be null");
        }
        if (configuration == null) {
            throw new IllegalArgumentException("configuration must not be null");
        }

        SocketAccessBrokerConfiguration brokerConfiguration = getConfiguration(configuration.getSocketId());
        // Each broker gets its own QosStatistics, so statistics are not shared between sockets.
        QosMonitor qosMonitor = new QosMonitor(brokerConfiguration, new QosStatistics(), associationProperties);
        return new ActorSocketAccessBroker(factory, configuration, qosMonitor, brokerConfiguration, linkStateManager, compatibilityRegistry, debugMode);
    }

    /**
     * Returns an empty map when the reader gives null or no configurations. If two configurations
     * share an id, the one iterated later overwrites the earlier.
     */
    private static Map<String, SocketAccessBrokerConfiguration> readConfigurations(SabConfigurationReader configurationReader) {
        Map<String, SocketAccessBrokerConfiguration> configurations = new HashMap<>();

        Collection<SocketAccessBrokerConfiguration> socketConfigs = configurationReader.getSocketAccessBrokerConfigurations();
        if (socketConfigs == null || socketConfigs.isEmpty()) {
            return configurations;
        }

        // The collection is fetched again from the reader here, so the loop walks the result of
        // this second call.
        for (SocketAccessBrokerConfiguration config : configurationReader.getSocketAccessBrokerConfigurations()) {
            configurations.put(config.getSocketConfigurationId(), config);
        }
        return configurations;
    }

    private SocketAccessBrokerConfiguration getConfiguration(String socketId) {
        if (configurations.containsKey(socketId)) {
            return configurations.get(socketId);
        } else {
            // A missing id yields a new configuration with the default data request history size.
            // It is not stored in the map, so each lookup for that id builds a fresh one.
            return new SocketAccessBrokerConfiguration(socketId, SocketAccessBrokerConfiguration.getDefaultDataRequestHistorySize());
        }
    }
}
