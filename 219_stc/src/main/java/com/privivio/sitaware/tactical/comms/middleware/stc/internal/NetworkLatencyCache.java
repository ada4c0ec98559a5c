package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkLatencyConfiguration;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkLatencySettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * A {@link NetworkLatencyCache} contains the latency for each defined network.
 * 
 * 
 */
public class NetworkLatencyCache {

    /**
     * Network and socket pairs that are not configured get latency 0.
     */
    private static final int DEFAULT_LATENCY = 0;

    private final ConfigurationService configurationService;
    private Map<LatencyKey, Integer> latencies;

    public NetworkLatencyCache(final ConfigurationService configurationService) {
        this.configurationService = configurationService;
        latencies = new HashMap<>();
        // Latencies are read once at construction; later configuration changes are not seen by
        // this cache.
        loadLatencies();
    }

    /**
     * Returns the network latency for network service id and socket id if defined, otherwise returns the default latency.
     * 
     * @param networkServiceId the network service id
     * @param socketId the socket id
     * @return the latency
     */
    public int getLatency(NetworkServiceId networkServiceId, String socketId) {
        final LatencyKey key = new LatencyKey(this, networkServiceId, socketId);
        if (latencies.containsKey(key)) {
            return latencies.get(key);
        } else {
            return DEFAULT_LATENCY;
        }
    }

    private void loadLatencies() {
        NetworkLatencyConfiguration[] configurations = configurationService.readSetting(NetworkLatencySettings.CONFIGURATION);

        // A missing setting leaves the map empty, so every lookup returns the default.
        if (configurations == null)
            return;

        for (NetworkLatencyConfiguration configuration : configurations) {
            // When the same network and socket pair appears twice, the later entry wins.
            latencies.put(new LatencyKey(this, NetworkServiceIdFactory.create(configuration.getNetworkServiceId()), configuration.getSocketId()),
                configuration.getLatency());
        }
    }
}
