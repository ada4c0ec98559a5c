/*
 * Tags the kind of value a network configuration item holds.
 */
package com.privivio.sitaware.tactical.comms.middleware.networkservice.management;

public enum NetworkConfigurationItemType {

    PORT,
    IP_ADDRESS,
    BANDWIDTH,
    CIDR_SUBNET,
    STRING,
    ANY,
    BOOLEAN,
    INTEGER,
    LONG,
    DOUBLE
}
