package com.privivio.sitaware.framework.discovery.wsdiscovery;

import com.ms.wsdiscovery.interfaces.IWsDiscoveryServer;
import com.ms.wsdiscovery.servicedirectory.WsDiscoveryService;
import com.ms.wsdiscovery.servicedirectory.exception.WsDiscoveryServiceDirectoryException;
import com.ms.wsdiscovery.servicedirectory.interfaces.IWsDiscoveryServiceCollection;
import com.ms.wsdiscovery.servicedirectory.store.WsDiscoveryServiceCollection;
import com.skjegstad.soapoverudp.datatypes.SOAPOverUDPEndpointReferenceType;
import com.skjegstad.soapoverudp.datatypes.SOAPOverUDPGenericAnyType;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.osgi.service.remoteserviceadmin.EndpointDescription;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

/**
 * Storage handed to the discovery server's service directory. It forwards every collection call to
 * a plain WsDiscoveryServiceCollection and also reports remote DOSGi services to the endpoint
 * mediator as they are added and removed.
 */
class CallbackOnChange implements IWsDiscoveryServiceCollection {

    private static final Logger LOG = LoggerFactory.getLogger(CallbackOnChange.class.getName());
    private final IWsDiscoveryServiceCollection delegate;
    private final EndpointListenerTrackerCustomizer endpointMediator;
    private final IWsDiscoveryServer discoveryServer;

    public CallbackOnChange(EndpointListenerTrackerCustomizer endpointListenerTrackerCustomizer, IWsDiscoveryServer discoveryServer) {
        this.discoveryServer = discoveryServer;
        delegate = new WsDiscoveryServiceCollection();
        // From here on, the service directory stores its entries through this object.
        discoveryServer.getServiceDirectory().useStorage(this, true);
        endpointMediator = endpointListenerTrackerCustomizer;
    }

    @Override
    public boolean add(WsDiscoveryService service) {
        boolean isNew = delegate.add(service);
        LOG.debug("WsDiscoveryService is adding {}", service);
        // Only services that are new, have a uuid: address and are not local are announced, so
        // adding a service that is already held raises no event.
        if (isNew && isDOSGIService(service) && !isLocalService(service)) {
            endpointMediator.endPointAdded(asEndpoint(service));
        }
        return isNew;
    }

    private boolean isDOSGIService(WsDiscoveryService service) {
        SOAPOverUDPEndpointReferenceType endpointReference = service.getEndpointReference();
        // A null address counts as not DOSGi.
        return endpointReference.getAddress() != null && "uuid".equals(endpointReference.getAddress().getScheme());
    }

    private boolean isLocalService(WsDiscoveryService service) {
        try {
            return discoveryServer.getLocalServices().matchAll().contains(service);
        } catch (WsDiscoveryServiceDirectoryException ignored) {
            return false;
        }
    }

    @Override
    public boolean remove(Object o) {
        // Like add, this notifies only for held, non-local services with a uuid: address.
        if (o instanceof WsDiscoveryService && delegate.contains(o) && isDOSGIService((WsDiscoveryService) o)
                && !isLocalService((WsDiscoveryService) o)) {
            LOG.debug("WsDiscoveryService is removing {}", o);
            endpointMediator.endPointRemoved(asEndpoint((WsDiscoveryService) o));
        }
        // The listeners are notified before the entry leaves the delegate.
        return delegate.remove(o);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return delegate.containsAll(c);
    }

    /**
     * addAll, removeAll, retainAll and clear go straight to the delegate, so they raise no
     * endpoint events.
     */
    @Override
    public boolean addAll(Collection<? extends WsDiscoveryService> c) {
        return delegate.addAll(c);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        return delegate.removeAll(c);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        return delegate.retainAll(c);
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    /**
     * Each reference-parameter element becomes one property, keyed by its local name and valued by
     * its first child's node value. Each element therefore needs a child node.
     */
    private EndpointDescription asEndpoint(WsDiscoveryService service) {
        SOAPOverUDPEndpointReferenceType endpointReferenceType = service.getEndpointReference();
        SOAPOverUDPGenericAnyType referenceParameters = endpointReferenceType.getReferenceParameters();
        Map<String, Object> endpointProps = new HashMap<>();
        if (referenceParameters != null) {
            List<Object> props = referenceParameters.getAny();
            for (Object elm : props) {
                if (elm instanceof Element) {
                    Element e = (Element) elm;
                    String localName = e.getLocalName();
                    String value = e.getFirstChild().getNodeValue();
                    endpointProps.put(localName, valueInContextOfName(localName, value));
                } else {
                    System.out.println("Why are we here");
                }
            }
        }
        // Needs at least one XAddr. The first one serves as both the address and endpoint.id, so
        // services sharing a first XAddr share an endpoint id.
        String xaddr = service.getXAddrs().get(0);
        endpointProps.put("org.apache.cxf.ws.address", xaddr);
        endpointProps.put("endpoint.id", xaddr);
        return new EndpointDescription(endpointProps);
    }

    /**
     * endpoint.service.id must be numeric, or Long.valueOf throws. A trailing comma marks a list:
     * "a,b," becomes ["a","b"], because split drops trailing empty strings, while "a,b" stays the
     * single string "a,b".
     */
    private Object valueInContextOfName(String localName, String value) {
        if ("endpoint.service.id".equals(localName)) {
            return Long.valueOf(value);
        }
        String[] values = value.split(",");
        return value.endsWith(",") ? values : value;
    }

    /**
     * Equality and hash follow the delegate's contents.
     */
    @Override
    public boolean equals(Object o) {
        return delegate.equals(o);
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

    @Override
    public boolean update(WsDiscoveryService service) {
        return delegate.update(service);
    }

    @Override
    public boolean contains(String endpointReference) {
        return delegate.contains(endpointReference);
    }

    @Override
    public boolean contains(WsDiscoveryService service) {
        return delegate.contains(service);
    }

    @Override
    public WsDiscoveryService get(String endpointReference) {
        return delegate.get(endpointReference);
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return delegate.contains(o);
    }

    @Override
    public Iterator<WsDiscoveryService> iterator() {
        return delegate.iterator();
    }

    @Override
    public Object[] toArray() {
        return delegate.toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return delegate.toArray(a);
    }
}
