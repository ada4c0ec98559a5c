package com.privivio.sitaware.tactical.comms.service.network.management;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class allows the uptime to be left as null to indicate that no data is provided.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@JapiAnnotations.SDKUsersImplement
public class NetworkStatistics {
    /**
     * Final and never null. Entries are added through the getter.
     */
    private final Map<String, String> customAttributes = new HashMap<>();
    private String networkId;
    /**
     * The primitive counters default to 0 when not provided, so 0 cannot be told apart from a
     * missing value.
     */
    private long bytesReceived;
    private long bytesSent;
    private int activeNodes;
    /**
     * Boxed so that null can mean no uptime was provided. Callers must check for null before
     * unboxing.
     */
    private Long upTime;

    public NetworkStatistics() {
    }

    public NetworkStatistics(String networkId, long bytesReceived, long bytesSent, int activeNodes, Long upTime) {
        this.networkId = networkId;
        this.bytesReceived = bytesReceived;
        this.bytesSent = bytesSent;
        this.activeNodes = activeNodes;
        this.upTime = upTime;
    }

    public String getNetworkId() {
        return networkId;
    }

    /**
     * Get the total bytes received on the network.
     * @return Bytes received.
     */
    public long getBytesReceived() {
        return bytesReceived;
    }

    /**
     * Get the total bytes sent on the network.
     * @return Bytes sent.
     */
    public long getBytesSent() {
        return bytesSent;
    }

    /**
     * Get a number of currently active nodes in a network.
     * @return Number of active nodes.
     */
    public int getActiveNodes() {
        return activeNodes;
    }

    /**
     * Get uptime of the network.
     * @return When network is active, may be absent otherwise.
     */
    public Long getUpTime() {
        return upTime;
    }

    public Map<String, String> getCustomAttributes() {
        return customAttributes;
    }
}
