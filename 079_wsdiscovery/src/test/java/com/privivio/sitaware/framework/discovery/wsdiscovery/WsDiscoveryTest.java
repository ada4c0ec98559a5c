package com.privivio.sitaware.framework.discovery.wsdiscovery;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.service.remoteserviceadmin.EndpointDescription;
import org.osgi.service.remoteserviceadmin.EndpointEvent;
import org.osgi.service.remoteserviceadmin.EndpointEventListener;
import org.osgi.service.remoteserviceadmin.EndpointListener;

class WsDiscoveryTest {

    /**
     * One discovery publishes a local endpoint, another finds it on the network and hands it to the endpoint
     * listener of the remote service admin; withdrawing the endpoint removes it again.
     */
    @Test
    void publishedEndpointIsHandedToTheEndpointListenersOfAnotherDiscovery(@TempDir Path storage) throws Exception {
        System.setProperty("wsdiscovery.port", "37021");
        Map<String, String> config = new HashMap<>();
        config.put(Constants.FRAMEWORK_STORAGE, storage.toString());
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
        framework.start();
        BundleContext context = framework.getBundleContext();

        BlockingQueue<EndpointDescription> added = new LinkedBlockingQueue<>();
        BlockingQueue<EndpointDescription> removed = new LinkedBlockingQueue<>();
        Hashtable<String, Object> scope = new Hashtable<>();
        scope.put(EndpointListener.ENDPOINT_LISTENER_SCOPE, "(objectClass=com.example.Foo)");
        context.registerService(EndpointListener.class, new EndpointListener() {
            @Override
            public void endpointAdded(EndpointDescription endpoint, String matchedFilter) {
                added.add(endpoint);
            }

            @Override
            public void endpointRemoved(EndpointDescription endpoint, String matchedFilter) {
                removed.add(endpoint);
            }
        }, scope);

        WsDiscovery publisher = new WsDiscovery(context);
        WsDiscovery finder = new WsDiscovery(context);
        try {
            publisher.start();
            finder.start();
            ServiceReference<EndpointEventListener> reference = context.getServiceReferences(EndpointEventListener.class,
                    "(" + WsDiscovery.WS_DISCOVERY_ID + "=true)").iterator().next();
            EndpointEventListener local = context.getService(reference);

            Map<String, Object> properties = new HashMap<>();
            properties.put(Constants.OBJECTCLASS, new String[] {"com.example.Foo"});
            properties.put("endpoint.id", "http://localhost:9000/foo");
            properties.put("service.imported.configs", "org.apache.cxf.ws");
            properties.put("org.apache.cxf.ws.address", "http://localhost:9000/foo");
            properties.put("endpoint.service.id", 7L);
            EndpointDescription endpoint = new EndpointDescription(properties);
            local.endpointChanged(new EndpointEvent(EndpointEvent.ADDED, endpoint), "(objectClass=*)");

            EndpointDescription found = added.poll(10, TimeUnit.SECONDS);
            assertNotNull(found);
            assertEquals("http://localhost:9000/foo", found.getId());
            assertArrayEquals(new String[] {"com.example.Foo"}, found.getInterfaces().toArray());
            assertEquals(7L, found.getServiceId());

            local.endpointChanged(new EndpointEvent(EndpointEvent.REMOVED, endpoint), "(objectClass=*)");
            assertEquals("http://localhost:9000/foo", removed.poll(10, TimeUnit.SECONDS).getId());
        } finally {
            publisher.stop();
            finder.stop();
            framework.stop();
            framework.waitForStop(5000);
        }
    }
}
