package com.ms.wsdiscovery.servicedirectory;

import com.ms.wsdiscovery.servicedirectory.exception.WsDiscoveryServiceDirectoryException;
import com.ms.wsdiscovery.servicedirectory.interfaces.IWsDiscoveryServiceCollection;
import com.ms.wsdiscovery.servicedirectory.store.WsDiscoveryServiceCollection;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * Stand-in for java-ws-discovery's service directory (not served by any registry): the services a discovery
 * server knows, kept in a replaceable storage.
 */
public class WsDiscoveryServiceDirectory {

    private volatile IWsDiscoveryServiceCollection storage = new WsDiscoveryServiceCollection();

    /**
     * Makes the directory keep its services in the given storage.
     *
     * @param copyContents true to move the services already known into the new storage
     */
    public synchronized void useStorage(IWsDiscoveryServiceCollection newStorage, boolean copyContents) {
        if (copyContents) {
            newStorage.addAll(storage);
        }
        storage = newStorage;
    }

    /**
     * @return a snapshot of all services
     */
    public IWsDiscoveryServiceCollection matchAll() throws WsDiscoveryServiceDirectoryException {
        WsDiscoveryServiceCollection all = new WsDiscoveryServiceCollection();
        all.addAll(storage);
        return all;
    }

    /**
     * @return the services that have every one of the given types; all services if no type is given
     */
    public IWsDiscoveryServiceCollection matchBy(List<QName> types) {
        WsDiscoveryServiceCollection matches = new WsDiscoveryServiceCollection();
        for (WsDiscoveryService service : storage) {
            if (service.getPortTypes().containsAll(types)) {
                matches.add(service);
            }
        }
        return matches;
    }

    public boolean store(WsDiscoveryService service) {
        return storage.add(service);
    }

    public boolean remove(WsDiscoveryService service) {
        return storage.remove(service);
    }

    public WsDiscoveryService get(String endpointReference) {
        return storage.get(endpointReference);
    }
}
