package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route;

import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;

/**
 * Context that contains routing information for a file or internal message
 *
 * @param <T> Type of node that will be transmitting the data
 */
public class RoutingContext<T> {

    /**
     * All values are fixed at construction; only the installation ID is looked up anew on each
     * call.
     */
    private final int sequence;
    private final int hops;
    private final int priority;
    private final int flags;
    private final int timeout;
    private final int retries;
    private final PlatformInformationService<T> informationService;

    /**
     * Create a new routing context
     *
     * @param sequence sequence number for the routing entry
     * @param hops number of hops allowed for the routing entry
     * @param priority priority for the routing entry
     * @param flags flags for the entry
     * @param timeout timeout for the entry
     * @param retries number of retries for the entry
     * @param informationService information service that provides information about the installation to the routing
     * service
     */
    public RoutingContext(int sequence, int hops, int priority, int flags, int timeout, int retries,
            PlatformInformationService<T> informationService) {
        this.sequence = sequence;
        this.hops = hops;
        this.priority = priority;
        this.flags = flags;
        this.timeout = timeout;
        this.retries = retries;
        this.informationService = informationService;

    }

    /**
     * Get the installation ID from information service
     *
     * @return installation ID
     */
    public T getInstallationId() {
        // Read from the information service on every call, so it follows the service's current
        // value rather than a copy taken at construction.
        return informationService.getShortInstallationId();
    }

    /**
     * Get the sequence number for the entry
     *
     * @return routing entry sequence number
     */
    public int getSequence() {
        return sequence;
    }

    /**
     * Get the number of allowed hops for the routing entry
     *
     * @return hops for the routing entry
     */
    public int getHops() {
        return hops;
    }

    /**
     * Get the priority for the routing entry
     *
     * @return routing entry priority
     */
    public int getPriority() {
        return priority;
    }

    /**
     * Get the flags for the routing entry
     *
     * @return routing entry flags
     */
    public int getFlags() {
        return flags;
    }

    /**
     * Get the timeout for the routing entry
     *
     * @return routing entry timeout
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * Gets the number of retries for the routing entry
     *
     * @return retries for the routing entry
     */
    public int getRetries() {
        return retries;
    }
}
