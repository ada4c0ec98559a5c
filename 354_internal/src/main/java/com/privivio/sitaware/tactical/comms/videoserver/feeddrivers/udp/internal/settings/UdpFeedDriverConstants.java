/*
 * Holds the fixed strings and defaults that the UDP driver shares: its id and service path, the
 * option keys that tie the configuration template to feed values, validation patterns, default
 * values and the translation bundle name.
 */
package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.udp.internal.settings;

/**
 * Constants for the UDP feed driver.
 */
public class UdpFeedDriverConstants {

    public static final String FEED_DRIVER_ID = "udp-feed-driver";

    /**
     * Built from FEED_DRIVER_ID, giving "/v1/video-server/feed-driver/udp-feed-driver", so
     * renaming the id also moves the path.
     */
    public static final String SERVICE_PATH = "/v1/video-server/feed-driver/" + FEED_DRIVER_ID;

    /**
     * Stands for every interface rather than one named NIC, and is offered as a valid choice
     * alongside the names of the real interfaces.
     */
    public static final String ALL_NETWORK_INTERFACES = "all-nics";

    /**
     * Host address or empty.
     */
    public static final String HOST_REGEX =
        "^$|((2([0-4][0-9]|5[0-5])|10[0-9]|1?[1-9][0-9]?|0)\\.){3}(2([0-4][0-9]|5[0-5])|10[0-9]|1?[1-9][0-9]?|0)$";
    /**
     * Port from 1-65535.
     */
    public static final String PORT_REGEX =
        "^(?!0)([0-9]{1,4}|[1-5][0-9]{4}|6[0-4][0-9]{3}|65[0-4][0-9]{2}|655[0-2][0-9]|6553[0-5])$";

    /**
     * Used when options are rebuilt only to read values out of a configuration, where the
     * translated display text is never shown.
     */
    public static final String DEFAULT_LOCALE = "en-GB";

    // feed configuration options keys
    public static final String FEED_NAME_KEY = "feedName";
    /**
     * Each key names both a template option and the matching feed value, so changing a key here
     * changes both sides together.
     */
    public static final String PROTOCOL_KEY = "protocol";
    public static final String MULTICAST_ENABLED_KEY = "multicastEnabled";
    public static final String HOST_KEY = "host";
    public static final String PORT_KEY = "port";
    public static final String NETWORK_INTERFACE_KEY = "networkInterface";
    public static final String TRANSCODING_KEY = "transcoding";

    // feed configuration options default values
    public static final Boolean MULTICAST_DEFAULT_VALUE = true;
    public static final String HOST_DEFAULT_VALUE = "239.0.0.1";
    public static final Integer PORT_DEFAULT_VALUE = 12345;
    public static final String NETWORK_INTERFACE_DEFAULT_VALUE = ALL_NETWORK_INTERFACES;
    public static final String PROTOCOL_DEFAULT_VALUE = "udp";

    /**
     * Base name of the bundle that option display names are translated from, loaded through this
     * driver's class loader.
     */
    public static final String RESOURCE_BUNDLE_NAME = "UDPVideoMessages";

    /**
     * Private so that the class only serves as a holder of static constants.
     */
    private UdpFeedDriverConstants() {

    }
}
