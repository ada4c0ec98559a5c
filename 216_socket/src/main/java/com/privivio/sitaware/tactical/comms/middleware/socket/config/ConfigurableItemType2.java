package com.privivio.sitaware.tactical.comms.middleware.socket.config;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Defines the types of configurable items.
 */
@JapiAnnotations.SDKUsersImplement
public enum ConfigurableItemType2 {
    /**
     * IntegerConfigurableItem takes its type as an argument, so integer values can be tagged with
     * types such as PORT.
     */
    PORT,
    IP_ADDRESS,
    BANDWIDTH,
    CIDR_SUBNET,
    STRING,
    ANY, // Any configurable item
    BOOLEAN,
    INTEGER,
    LONG,
    DOUBLE
}
