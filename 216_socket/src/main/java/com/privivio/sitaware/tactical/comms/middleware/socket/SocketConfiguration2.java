package com.privivio.sitaware.tactical.comms.middleware.socket;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.SocketConfigurationParameters;

/**
 * SocketConfiguration represents the configuration details for each socket and
 * whether it is active.
 *
 */
@JapiAnnotations.SDKUsersImplement
public interface SocketConfiguration2 {

    /**
     * @return the socket ID string for this socket configuration entry.
     */
    String getSocketId();

    /**
     * Gets whether this configuration entry represents an active socket.
     *
     * @return whether this configuration entry is active and should be used by
     * Broker modules.
     */
    boolean isActive();

    /**
     * Gets the wait time for link state node expiry for this socket.
     * 
     * @return time in seconds
     */
    int getLinkStateNodeExpiryTimeInSeconds();

    /**
     * Gets the normal configuration parameters for this socket. The
     * socket factory implementation being used will be able to use these
     * parameters to create socket objects.
     *
     * @return configuration parameters for this socket
     */
    SocketConfigurationParameters getSocketConfigurationParameters();

    /**
     * Gets whether this configuration item is transient at runtime, for
     * instance used to initiate a connection to a given peer. The consumer of
     * this API is responsible for keeping track of whether owned socket(s)
     * still exist and whether any should be deleted after usage.
     *
     * @return whether this configuration item is transient
     */
    boolean isTransient();

}
