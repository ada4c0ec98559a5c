package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.udp;

import java.util.HashSet;

/**
 * This util class contains default values for the UDP based properties
 */
public class UdpDefaultConstants {

    public static final int MTU_SIZE = 1500;
    public static final int MULTICAST_PORT = 23330;
    public static final int BROADCAST_PORT = 24440;
    /**
     * This value is in kilobits per second. Through getBandwidthBitsPrSeconds, 10000.0 becomes
     * 10,000,000 bits per second.
     */
    public static final double BAND_WIDTH_KILO_BIT_PR_SEC = 10000.0;
    public static final int BURST_INTERVAL_IN_SECONDS = 0;
    public static final int MULTICAST_TTL = 3;
    public static final int LINK_STATE_NODE_EXPIRY_TIME_IN_SECONDS = 0;
    public static final int HUB_CLIENTS_TTL_IN_SECONDS = 300;
    public static final int HUB_PORT = 25550;
    public static final int LINK_LATENCY_MS = 50;
    public static final boolean NO_UNICAST = false;

    /**
     * Set of setting fields which should be ignored when scanning for differences.
     *
     * @return set of SubnetSettings property names which should be ignored when scanning for differences
     */
    public static HashSet<String> getIgnoreSMTSettingsFields() {
        // Builds a new set on every call, so a caller that adds or removes names never changes the
        // set other callers get.
        return new HashSet<String>() {{
            add("platformIds");
            add("missionMemberships");
            add("configType");
            add("stcNetworkId");
            add("id");
        }};
    }
}
