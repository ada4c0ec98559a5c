/*
 * Turns Remote Service Admin endpoint events into WS-Discovery publications. endpointChanged sends
 * each event to endpointAdded or endpointRemoved, which keep a map from each endpoint description
 * to the WsDiscoveryService built for it. Every publish and unpublish is queued on one dedicated
 * single-thread executor, so they reach the discovery server in the order they were submitted.
 * end() sets the ended flag, empties the map and queues an unpublish for each stored service;
 * later events are then ignored.
 */
package com.privivio.sitaware.framework.discovery.wsdiscovery;

import com.ms.wsdiscovery.jaxb.standard11.wsaddressing.AttributedURIType;
import com.ms.wsdiscovery.jaxb.standard11.wsaddressing.EndpointReferenceType;
import com.ms.wsdiscovery.jaxb.standard11.wsaddressing.ReferenceParametersType;
import com.ms.wsdiscovery.servicedirectory.WsDiscoveryService;
import com.ms.wsdiscovery.standard11.WsDiscoveryS11Utilities;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import org.osgi.service.remoteserviceadmin.EndpointDescription;
import org.osgi.service.remoteserviceadmin.EndpointEvent;
import org.osgi.service.remoteserviceadmin.EndpointEventListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EndpointListenerImpl implements EndpointEventListener
{
    /**
     * getEndpointAddress checks these keys in the order of CXF_ADDRESSES, so when an endpoint has
     * both, the WS address is used.
     */
    private static final String CXF_WS_ADDRESS = "org.apache.cxf.ws.address";
    private static final String CXF_RS_ADDRESS = "org.apache.cxf.rs.address";
    
    // Supported CXF addresses
	private static final String[] CXF_ADDRESSES = new String[]
        {
            CXF_WS_ADDRESS, CXF_RS_ADDRESS
        };

    // Executor service publisher
	final ExecutorService servicePublisher;
	
	// Logger
	private Logger LOG = LoggerFactory.getLogger(EndpointListenerImpl.class);
	
	// WS discovery
    private WsDiscovery discovery;
    
    // Endpoint to Service map
    private Map<EndpointDescription, WsDiscoveryService> endpointToService = new HashMap<EndpointDescription, WsDiscoveryService>();

    // Listener has ended?
    private volatile boolean ended = false;

    public EndpointListenerImpl(WsDiscovery wsDiscovery) 
    {
        // This one thread runs every publish and unpublish task, so they never run concurrently
        // with each other.
        servicePublisher = ExecutorServiceFactory.getDedicatedSingleThreadExecutor("ServicePublisher");
        discovery = wsDiscovery;
    }

    private void endpointAdded(EndpointDescription endpoint) 
    {
        LOG.info("endpointDescription added: {}", endpoint);
        
        // This check is made without the lock to skip building a service, and it is made again
        // under the lock below.
        if (ended)
        {
            return;
        }
        
        // The service is built outside the lock and is discarded for a repeated ADDED; if it
        // throws because the address is missing or malformed, the exception reaches the caller
        // before the map is changed.
        WsDiscoveryService service = endpointAsService(endpoint);
        boolean isNew;
        
        synchronized (endpointToService)
        {
            // Only an endpoint not yet in the map is published. A repeated ADDED keeps the
            // stored service. Publishing is queued under the lock so that end() queues its
            // unpublish after it.
            isNew = !ended && !endpointToService.containsKey(endpoint);

            if (isNew)
            {
                endpointToService.put(endpoint, service);
                publish(service);
            }
        }
    }

    private void endpointRemoved(EndpointDescription endpoint) 
    {
        LOG.info("endpointDescription removed: {}", endpoint);
        
        if (ended)
        {
            return;
        }

        WsDiscoveryService service;
        
        synchronized (endpointToService)
        {
            // remove returns null for an endpoint that was never added or was already removed, and
            // then nothing is unpublished.
            service = endpointToService.remove(endpoint);
        }

        if (service != null)
        {
            unPublish(service);
        }
    }

    private WsDiscoveryService endpointAsService(EndpointDescription endpoint) 
    {
        EndpointReferenceType endpointReferenceType = new EndpointReferenceType();

        AttributedURIType address = new AttributedURIType();
        // Each call draws a new random uuid address, so the service republished after a MODIFIED
        // event has a different address from the one withdrawn.
        address.setValue("uuid:" + UUID.randomUUID());
        endpointReferenceType.setAddress(address);
        endpointReferenceType.setReferenceParameters(getReferenceParameters(endpoint));

        return new WsDiscoveryService(WsDiscoveryS11Utilities.createSOAPOverUDPEndpointReferenceType(endpointReferenceType), getQnames(endpoint), null, getXaddrs(endpoint), 1L);
    }

    private static ReferenceParametersType getReferenceParameters(EndpointDescription endpoint) 
    {
        ReferenceParametersType parameters = new ReferenceParametersType();
        List<Object> list = parameters.getAny();
        JAXBElement<?> element;
        
        // Every endpoint property becomes one reference parameter whose QName is the property key,
        // with no namespace.
        for (Map.Entry<String, Object> entry : endpoint.getProperties().entrySet()) 
        {
            Object value = entry.getValue();
            String key = entry.getKey();
            QName qName = new QName(key);

            if (value instanceof Object[]) 
            {
                // Array elements are joined with a trailing comma, so {"a", "b"} becomes "a,b,".
                element = new JAXBElement<String>(qName, String.class, parseArrayAsString(value));
            } 
            else if(value instanceof HashSet) 
            {
                // Only HashSet and its subclasses take this branch; other Set types fall through
                // to the generic branch.
                HashSet set = new HashSet((HashSet) value);
                if (set.isEmpty())
                {
                    // A copy of the set taken from the properties is changed. An empty set
                    // therefore yields the parameter "HTTP,".
                    set.add("HTTP");
                }
                element = new JAXBElement<String>(qName, String.class, parseHashSetAsString(set));
            } 
            else
            {
                // The value's runtime class is used as the declared type, so a null property value
                // throws a NullPointerException here.
                element = new JAXBElement(qName, value.getClass(), value);
            }

            list.add(element);
        }

        return parameters;
    }

    private static String parseArrayAsString(Object value) 
    {
        Object[] values = (Object[]) value;
        StringBuilder valueBuilder = new StringBuilder();

        for (Object o : values)
        {
            // A null array element throws a NullPointerException on toString().
            valueBuilder.append(o.toString() + ",");
        }

        return valueBuilder.toString();
    }

    private static String parseHashSetAsString(Object value) 
    {
        HashSet values = (HashSet) value;
        StringBuilder valueBuilder = new StringBuilder();

        for (Object o : values)
        {
            // HashSet iteration order is unspecified, so the order of the joined values may differ
            // between endpoints that hold equal sets.
            valueBuilder.append(o.toString() + ",");
        }

        return valueBuilder.toString();
    }

    private static List<QName> getQnames(EndpointDescription endpoint) 
    {
        Collection<String> interfaces = endpoint.getInterfaces();
        // Each interface name becomes a QName with only a local part.
        List<QName> qnames = new ArrayList<QName>(interfaces.size());
        
        for (String iface : interfaces)
        {
            qnames.add(new QName(iface));
        }
        
        return qnames;
    }

    private static List<String> getXaddrs(EndpointDescription endpoint) 
    {
        // Throws IllegalStateException when neither CXF address key is present, so endpointAdded
        // fails for such an endpoint.
        Object Xaddr = getEndpointAddress(endpoint);
        String XaddrString = Xaddr.toString();
        
        try 
        {
            // The URL constructor only checks that the string parses; the returned list holds the
            // original string, not a normalized form.
            URL url = new URL(XaddrString);
            url.getHost();
            return Arrays.asList(XaddrString);
        } 
        catch (MalformedURLException e) 
        {
            throw new RuntimeException(".address properties are expected to be well formed URL", e);
        }
    }

    private static Object getEndpointAddress(EndpointDescription endpoint) 
    {
        Map<String, Object> properties = endpoint.getProperties();

        for (String key : CXF_ADDRESSES)
        {
            if (properties.containsKey(key))
            {
                return properties.get(key);
            }
        }

        throw new IllegalStateException("No endpoint found for endpoint " + endpoint);
    }

    private void publish(final WsDiscoveryService service) 
    {
        // Because the executor has a single thread, an unpublish queued after a publish for the
        // same service runs after it.
        servicePublisher.submit(new Runnable() 
        {
            @Override
            public void run() 
            {
                try 
                {
                    // Exceptions are logged and not rethrown, so one failed publication leaves the
                    // executor free to run the tasks queued after it.
                    discovery.getDiscoveryServer().publish(service);
                } 
                catch (Exception ex) 
                {
                    LOG.error("Exception while processing the addition of a ServicePublication.", ex);
                }
            }
        });
    }

    private void unPublish(final WsDiscoveryService service) 
    {
        servicePublisher.submit(new Runnable() 
        {
            @Override
            public void run() 
            {
                try 
                {
                    discovery.getDiscoveryServer().unpublish(service);
                } 
                catch (Exception ex) 
                {
                    LOG.error("Exception while processing the removal of a ServicePublication.", ex);
                }
            }
        });
    }

    public void end() 
    {
        LOG.debug("removing all service publications");
        // ended is set before the lock is taken; endpointAdded checks it again under the lock, so
        // no publish can be queued after the snapshot below.
        ended = true;
        List<WsDiscoveryService> services;

        synchronized (endpointToService) 
        {
            // The services are copied and the map is cleared under the lock, and the unpublish
            // calls are queued only after the lock is released.
            services = new ArrayList<WsDiscoveryService>(endpointToService.values());
            endpointToService.clear();
        }

        for (WsDiscoveryService service : services) 
        {
            try 
            {
                // If submission fails, the error is logged and the loop goes on to the next
                // service.
                unPublish(service);
            } 
            catch (Exception ex) 
            {
                LOG.error("Exception while processing the removal of a ServicePublication.", ex);
            }
        }
    }

    /**
     * Event types other than ADDED, REMOVED, MODIFIED and MODIFIED_ENDMATCH are ignored.
     */
    @Override
    public void endpointChanged(EndpointEvent event, String filter) 
    {
        // MODIFIED republishes the endpoint, and MODIFIED_ENDMATCH withdraws it.
        if (event.getType() == EndpointEvent.ADDED) 
        {
            endpointAdded(event.getEndpoint());
        } 
        else if (event.getType() == EndpointEvent.REMOVED || event.getType() == EndpointEvent.MODIFIED_ENDMATCH) 
        {
            endpointRemoved(event.getEndpoint());
        }
        else if (event.getType() == EndpointEvent.MODIFIED) 
        {
            // An endpoint that is not yet known is not removed here, but it is then published by
            // the add, so a MODIFIED event for it acts like ADDED.
            endpointRemoved(event.getEndpoint());
            endpointAdded(event.getEndpoint());
        }
    }
}
