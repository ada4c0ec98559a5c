package com.ms.wsdiscovery.servicedirectory.store;

import com.ms.wsdiscovery.servicedirectory.WsDiscoveryService;
import com.ms.wsdiscovery.servicedirectory.interfaces.IWsDiscoveryServiceCollection;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for java-ws-discovery's in-memory service collection (not served by any registry): thread safe, one
 * service per endpoint address.
 */
public class WsDiscoveryServiceCollection extends AbstractCollection<WsDiscoveryService>
        implements IWsDiscoveryServiceCollection {

    private final Map<String, WsDiscoveryService> services = new ConcurrentHashMap<>();

    private static String key(WsDiscoveryService service) {
        return String.valueOf(service.getEndpointReference().getAddress());
    }

    @Override
    public boolean add(WsDiscoveryService service) {
        return services.putIfAbsent(key(service), service) == null;
    }

    @Override
    public boolean remove(Object o) {
        return o instanceof WsDiscoveryService && services.remove(key((WsDiscoveryService) o)) != null;
    }

    @Override
    public boolean update(WsDiscoveryService service) {
        return services.replace(key(service), service) != null;
    }

    @Override
    public boolean contains(String endpointReference) {
        return services.containsKey(endpointReference);
    }

    @Override
    public boolean contains(WsDiscoveryService service) {
        return services.containsKey(key(service));
    }

    @Override
    public boolean contains(Object o) {
        return o instanceof WsDiscoveryService && contains((WsDiscoveryService) o);
    }

    @Override
    public WsDiscoveryService get(String endpointReference) {
        return services.get(endpointReference);
    }

    @Override
    public Iterator<WsDiscoveryService> iterator() {
        return services.values().iterator();
    }

    @Override
    public int size() {
        return services.size();
    }
}
