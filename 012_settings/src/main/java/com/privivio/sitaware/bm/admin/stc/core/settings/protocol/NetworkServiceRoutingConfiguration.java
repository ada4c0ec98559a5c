package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

/**
 * Routing network service specific settings
 */
public class NetworkServiceRoutingConfiguration extends NetworkServiceConfiguration {

    /**
     * These initializers are the defaults for the one-argument and no-argument constructors; only
     * the seven-argument constructor replaces them. Units are seconds here, minutes for the three
     * *Minutes fields, and hops for ttl.
     */
    private int retryInterval = ProtocolConstants.FILE_ROUTING_RETRY_INTERVAL_SECONDS;
    private int retryCount = ProtocolConstants.FILE_ROUTING_RETRY_COUNT;
    private int cleanupIntervalMinutes = ProtocolConstants.FILE_ROUTING_CLEANUP_INTERVAL_MINUTES;
    private int ttl = ProtocolConstants.FILE_ROUTING_TTL;
    private int routeExpiryMinutes = ProtocolConstants.FILE_ROUTING_ROUTE_EXPIRY_MINUTES;
    private int requestExpiryMinutes = ProtocolConstants.FILE_ROUTING_REQUEST_EXPIRY_MINUTES;

    /**
     * Package-private; NetworkServiceRoutingSettings passes it to the stc.routing setting.
     */
    static final transient SettingParser<NetworkServiceRoutingConfiguration> GENERIC_MULTI_STRING_PARSER = new SettingParsers.GenericParserMultiString<>(NetworkServiceRoutingConfiguration.class);

    public NetworkServiceRoutingConfiguration(String networkServiceId) {
        super(networkServiceId);
    }

    /**
     * Built with the no-argument constructor, so the default has service id "2" and the
     * ProtocolConstants values: retry every 5 s up to 20 times (100 s in all), 30 hops, and a
     * 240-minute route expiry.
     */
    public static final transient NetworkServiceRoutingConfiguration DEFAULT_CFG = new NetworkServiceRoutingConfiguration();

    /**
     * Creates new NetworkServiceRoutingConfiguration object
     *
     * @param networkServiceId       the network service id that the settings are related to
     * @param retryInterval          how often failed attempts to send a file are retried in SECONDS
     * @param retryCount             how many times file sending is retried before the network is marked as
     *                               unavailable
     * @param cleanupIntervalMinutes how often the routing service checks to remove expired data
     * @param ttl                    maximum number of hops a file can take to reach its receiver
     * @param routeExpiryMinutes     how long the route information is stored before it is removed
     * @param requestExpiryMinutes   how long routing requests are kept
     */
    public NetworkServiceRoutingConfiguration(String networkServiceId, int retryInterval, int retryCount,
                                              int cleanupIntervalMinutes, int ttl, int routeExpiryMinutes,
                                              int requestExpiryMinutes) {
        super(networkServiceId);
        this.retryInterval = retryInterval;
        this.retryCount = retryCount;
        this.cleanupIntervalMinutes = cleanupIntervalMinutes;
        this.ttl = ttl;
        this.routeExpiryMinutes = routeExpiryMinutes;
        this.requestExpiryMinutes = requestExpiryMinutes;
    }

    /**
     * Service id "2"; every other value comes from the field initializers above.
     */
    public NetworkServiceRoutingConfiguration() {
        super(Integer.toString(2));
    }
    
    /**
     * The getter name carries the unit that the field name leaves out.
     */
    public int getRetryIntervalSeconds() {
        return retryInterval;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getCleanupIntervalMinutes() {
        return cleanupIntervalMinutes;
    }

    public int getTtl() {
        return ttl;
    }

    public int getRouteExpiryMinutes() {
        return routeExpiryMinutes;
    }

    public int getRequestExpiryMinutes() {
        return requestExpiryMinutes;
    }
}
