package com.privivio.sitaware.tactical.comms.videoserver.internal.forwarding;

import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto.ForwardingConfigurationDTO;

/**
 * The forwarding configuration of one feed as it is kept in stable storage: the feed id, the
 * encryption key and the configuration, which carries no key itself.
 */
public class StorableForwardingConfiguration {

    private String uuid;
    private String key;
    private ForwardingConfigurationDTO configuration;

    public StorableForwardingConfiguration(String uuid, String key, ForwardingConfigurationDTO configuration) {
        this.uuid = uuid;
        this.key = key;
        this.configuration = configuration;
    }

    public String getUuid() {
        return uuid;
    }

    public String getKey() {
        return key;
    }

    public ForwardingConfigurationDTO getConfiguration() {
        return configuration;
    }
}
