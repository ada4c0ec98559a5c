package com.privivio.sitaware.tactical.comms.service.network.management;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.Collection;

import javax.jws.WebMethod;
import javax.jws.WebService;

/**
 * The service name, serviceName and targetNamespace make up the published web service contract.
 * Changing them breaks existing clients.
 */
@WebService(name = "NMS",
        serviceName = "NetworkManagementService",
        targetNamespace = "http://nms.frontline.sitaware.privivio.com")
@JapiAnnotations.SDKProvidedService
public interface NetworkManagementService {

    /**
     * Each operationName is fixed, so renaming the Java method does not change the name clients
     * call.
     */
    @WebMethod(operationName = "getNetworks")
    Collection<Network> getNetworks();
    
    /**
     * Retrieves network statistics for a specific network.
     * @param network Network for which to retrieve statistics for.
     * @return NetworkStatistics for the network. The uptime may be <code>NULL</code> to indicate that a value has not been provided.
     * @throws IllegalArgumentException If network cannot be found or is not initialized yet.
     */
    @WebMethod(operationName = "getStatisticsForNetwork")
    NetworkStatistics getStatisticsForNetwork(Network network) throws IllegalArgumentException;

    /**
     * Retrieves all platforms in a network.
     * @param network Network for which to retrieve all platforms for.
     * @return Collection of Platforms in the network.
     * @throws IllegalArgumentException If network does not exist.
     * @throws IllegalStateException If platform position is unknown.
     */
    @WebMethod(operationName = "getPlatformsInNetwork")
    Collection<Platform> getPlatformsInNetwork(Network network)
            throws IllegalArgumentException, IllegalStateException;

    /**
     * Create new network
     * @param network - definiton of network
     * @throws IllegalArgumentException if network is not valid
     */
    @WebMethod(operationName = "createNetwork")
    void createNetwork(Network network) throws IllegalArgumentException;

    /**
     * Update network
     * @param network - definiton of network
     * @throws IllegalArgumentException if network is not valid
     */
    @WebMethod(operationName = "updateNetwork")
    void updateNetwork(Network network) throws IllegalArgumentException;

    /**
     * Delete network
     * @param network - definiton of network
     * @throws IllegalArgumentException if network is not valid
     */
    @WebMethod(operationName = "deleteNetwork")
    void deleteNetwork(Network network) throws IllegalArgumentException;
}
