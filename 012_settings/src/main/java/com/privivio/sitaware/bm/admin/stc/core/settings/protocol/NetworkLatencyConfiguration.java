/*
 * Ties one latency value to a network service and socket. The class offers getters but no setters,
 * so values come from a constructor or from the paired multi-string parsers.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

/**
 * Configuration correlating a latency value with a network service
 */
public class NetworkLatencyConfiguration {
    /**
     * Without arguments, an instance has a null service id, latency 0 and an empty socket id.
     */
    private String networkServiceId = null;
    private Integer latency = 0;
    private String socketId = "";

    /**
     * Parser to support multiple configurations of this type
     */
    public static final transient SettingParser<NetworkLatencyConfiguration> PARSER_MULTI_STRING_GENERIC
            = (SettingParser) new SettingParsers.GenericParserMultiString(NetworkLatencyConfiguration.class);
    /**
     * Delegates each array element to the single-entry parser above, which must be declared first
     * because static fields initialize in textual order.
     */
    public static final transient SettingParser<NetworkLatencyConfiguration[]> PARSER_MULTI_STRING_ARR_MULTI_STRING
            = (SettingParser) new SettingParsers.ArrayParserMultiString(NetworkLatencyConfiguration.class, NetworkLatencyConfiguration.PARSER_MULTI_STRING_GENERIC);


    public NetworkLatencyConfiguration() {
        super();
    }

    /**
     * Stores the arguments as given, so a null latency is kept rather than the no-arg default of
     * 0.
     */
    public NetworkLatencyConfiguration(String networkServiceId, Integer latency, String socketId) {
        super();
        this.networkServiceId = networkServiceId;
        this.latency = latency;
        this.socketId = socketId;
    }

    public String getSocketId() {
        return socketId;
    }

    public Integer getLatency() {
        return latency;
    }

    public String getNetworkServiceId() {
        return networkServiceId;
    }
}
