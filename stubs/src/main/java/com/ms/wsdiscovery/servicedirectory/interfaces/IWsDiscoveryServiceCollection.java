package com.ms.wsdiscovery.servicedirectory.interfaces;

import com.ms.wsdiscovery.servicedirectory.WsDiscoveryService;

import java.util.Collection;

/**
 * Stand-in for java-ws-discovery's service collection interface (not served by any registry): the storage of a
 * service directory, keyed by endpoint address.
 */
public interface IWsDiscoveryServiceCollection extends Collection<WsDiscoveryService> {

    /**
     * Replaces the stored service with the same endpoint address.
     *
     * @return true if such a service was stored
     */
    boolean update(WsDiscoveryService service);

    boolean contains(String endpointReference);

    boolean contains(WsDiscoveryService service);

    /**
     * @return the service with this endpoint address, or null
     */
    WsDiscoveryService get(String endpointReference);
}
