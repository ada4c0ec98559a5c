package com.privivio.sitaware.tactical.comms.service.network.management.rest;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents statistics for a data network.
 * <i>JSON properties:</i>
 * <ul>
 *     <li><b>networkId:</b> The id of the data network.</li>
 *     <li><b>bytesReceived:</b> Number of bytes received over the data network.</li>
 *     <li><b>bytesSent:</b> Number of bytes sent over the data network.</li>
 *     <li><b>activeNodes:</b> Number of platforms currently on the data network.</li>
 *     <li><b>customAttributes:</b> Custom attributes defined by the technology the data network is based on.</li>
 * </ul>
 */

public class NetworkStatistics {

    /**
     * All fields are boxed, so any statistic may be null, for example when absent from the JSON.
     */
    private String networkId;
    private Long bytesReceived;
    private Long bytesSent;
    private Integer activeNodes;
    private Long upTime;
    /**
     * Starts as an empty map, so a Jackson-built object without customAttributes returns an empty
     * map, not null.
     */
    private Map<String, String> customAttributes = new HashMap<>();
    
    //Needed for Jackson
    public NetworkStatistics() {
        
    }
    
    /**
     * Takes customAttributes as given, so passing null replaces the empty default.
     */
    public NetworkStatistics(String networkId, Long bytesReceived, Long bytesSent, Integer activeNodes, Long upTime, Map<String, String> customAttributes) {
        this.networkId = networkId;
        this.bytesReceived = bytesReceived;
        this.bytesSent = bytesSent;
        this.activeNodes = activeNodes;
        this.upTime = upTime;
        this.customAttributes = customAttributes;
    }

    public String getNetworkId() {
        return networkId;
    }
    
    public Long getBytesReceived() {
        return bytesReceived;
    }

    public Long getBytesSent() {
        return bytesSent;
    }

    public Integer getActiveNodes() {
        return activeNodes;
    }

    public Long getUpTime() {
        return upTime;
    }

    public Map<String, String> getCustomAttributes() {
        return customAttributes;
    }
    
}
