package com.ms.wsdiscovery.interfaces;

import com.ms.wsdiscovery.exception.WsDiscoveryException;
import com.ms.wsdiscovery.servicedirectory.WsDiscoveryService;
import com.ms.wsdiscovery.servicedirectory.WsDiscoveryServiceDirectory;

/**
 * Stand-in for java-ws-discovery's discovery server interface (not served by any registry), as far as
 * 079_wsdiscovery calls it.
 */
public interface IWsDiscoveryServer {

    /**
     * Starts listening for WS-Discovery messages and announces the services published so far.
     */
    void start();

    boolean isRunning();

    /**
     * Stops the server.
     */
    void done() throws WsDiscoveryException;

    /**
     * Adds a local service and announces it (Hello), once started.
     */
    void publish(WsDiscoveryService service) throws WsDiscoveryException;

    /**
     * Removes a local service and announces its departure (Bye), once started.
     */
    void unpublish(WsDiscoveryService service) throws WsDiscoveryException;

    /**
     * Asks the services on the network to answer with their descriptions (Probe); the answers go to the service
     * directory.
     */
    void probe() throws WsDiscoveryException;

    /**
     * @return the services discovered on the network
     */
    WsDiscoveryServiceDirectory getServiceDirectory();

    /**
     * @return the services published by this server
     */
    WsDiscoveryServiceDirectory getLocalServices();
}
