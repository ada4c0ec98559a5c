package com.privivio.sitaware.tactical.comms.service.networkconfiguration;

/**
 * The kind of value of a {@link NetworkConfigurationRecord}.
 */
public enum NetworkConfigurationRecordType {
    BANDWIDTH, IP_ADDRESS, PORT, SUBNET, STRING, MISSIONS
}
