package com.privivio.sitaware.service.communicationstatus;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.Collection;

import javax.jws.WebMethod;
import javax.jws.WebService;

/**
 * An interface for reading current connection status.
 *
 */
@JapiAnnotations.SDKProvidedService
@WebService(name = "Communication", targetNamespace = "http://communication.server.example")
public interface CommunicationService {

    /**
     * Get communication status for all connections.
     *
     * @return A collection with the current connections and their status
     */
    @WebMethod(operationName = "getConnections")
    Collection<Connection> getConnections();
}
