package com.privivio.sitaware.tactical.comms.middleware.socket;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * SocketConfigurationListener is the interface implemented by clients that
 * wish to be notified when socket configurations are added, changed or removed.
 *
 */
@JapiAnnotations.SDKUsersImplement
public interface SocketConfigurationListener2 {

    /**
     * Notifies the listener a socket configuration was added.
     *
     * @param configuration the added configuration
     */
    void socketConfigurationAdded(SocketConfiguration2 configuration);

    /**
     * Notifies a listener a socket configuration was updated.
     *
     * @param configuration the updated configuration
     */
    void socketConfigurationUpdated(SocketConfiguration2 configuration);

    /**
     * Notifies the listener a socket configuration was removed.
     *
     * @param configuration the removed configuration
     */
    void socketConfigurationRemoved(SocketConfiguration2 configuration);
}
