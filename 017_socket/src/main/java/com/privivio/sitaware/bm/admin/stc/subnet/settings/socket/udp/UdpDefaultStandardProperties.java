/*
 * Holds default values for standard UDP subnet settings and the allowed burst-interval range,
 * whose 0 to 3600 seconds matches the bounds declared on the burst interval property of
 * UdpStandardProperties.
 */
package com.privivio.sitaware.bm.admin.stc.subnet.settings.socket.udp;

public class UdpDefaultStandardProperties {
    public static final int DEFAULT_MTU_SIZE = 1500;
    public static final int DEFAULT_PORT = 7500;
    public static final int DEFAULT_BANDWIDTH = 10000000;
    public static final int DEFAULT_BURST_INTERVAL_IN_SECONDS = 0;

    public static final int MIN_BURST_INTERVAL_IN_SECONDS = 0;
    public static final int MAX_BURST_INTERVAL_IN_SECONDS = 3600;

}
