package com.privivio.sitaware.tactical.comms.middleware.socket;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.ConfigurableItem2;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.SocketConfigurationParameters;

import java.io.IOException;
import java.util.List;

/**
 * SocketFactory4 instances are used for the instantiation of Socket2 objects
 * and are normally referenced directly from the package-marked SocketManager.
 *
 */
@JapiAnnotations.SDKUsersImplement
@Deprecated
public interface SocketFactory4 {

    /**
     * Add a SocketConfigurationListener. This might be removed in later API
     * updates and as such it should not be depended on too much.
     *
     * @param listener the SocketConfigurationListener to add;
     */
    void addSocketConfigurationListener(SocketConfigurationListener2 listener);

    /**
     * Remove a SocketConfigurationListener
     *
     * @param listener the SocketConfigurationListener to remove
     */
    void removeSocketConfigurationListener(SocketConfigurationListener2 listener);

    /**
     * Create a socket configuration for the given socket parameters. Refers to
     * a given Socket2 instance in case there already exists a matching socket
     * configuration entry.
     *
     * @param socketConfigParams generic socket configuration parameters
     *
     * @return a SocketConfiguration2 item matching the given parameters if the
     * given parameters can be used to instantiate a matching socket. If not,
     * null.
     */
    SocketConfiguration2 createOrUpdateSocketConfiguration(SocketConfigurationParameters socketConfigParams);

    /**
     * Deletes the named/IDed socket configuration.
     *
     * @param socketId configuration ID string
     *
     * @return Whether the named configuration was found and deleted.
     */
    boolean deleteSocketConfiguration(String socketId);

    /**
     * Gets the socket parameters that the SocketFactory4 uses to create
     * Socket2 instances. It expected to return the same list each time it's
     * called, but is not obliged to do so. UI functionality may rely on it
     * being constant between calls, though.
     *
     * @return a List of the parameters that can be configured for this
     * SocketFactory4.
     */
    List<ConfigurableItem2> getConfigurableItems();

    /**
     * Get the Socket type String representation exclusively associated with
     * instances of the Socket concrete implementation.
     *
     * @return the socket type String
     */
    String getSocketType();

    /**
     * Method called by the broker to create a new socket from the broker on the
     * given socket configuration.
     *
     * The datagrams that the socket yields to users of this method <b>must
     * always</b> be populated at least up to the Receiver in the Datagram they
     * receive.
     *
     * Typically, the socket implementation will substitute the address information
     * container object it received from the underlying transport media layer
     * for another address information object whose Receiver part contains
     * <b>both</b> the remote Receiver address <b>and</b> the local Receiver port.
     *
     * @param socketConfig the socket configuration from which a Broker can
     * instantiate a new socket
     *
     * @return an open socket
     * @throws IOException in case of an unrecoverable I/O exception.
     */
    Socket2 createSocket(SocketConfiguration2 socketConfig) throws IOException;

}
