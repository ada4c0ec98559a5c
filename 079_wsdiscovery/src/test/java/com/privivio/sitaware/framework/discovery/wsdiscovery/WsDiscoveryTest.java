/*
 * Integration tests of WsDiscovery inside a real OSGi framework found through ServiceLoader, with
 * the wsdiscovery.port property set to 37021. Endpoints handed to a discovery's
 * EndpointEventListener are published, and endpoints found on the network reach registered
 * EndpointListeners whose scope matches. A test listener scoped to com.example.Foo collects added
 * and removed endpoints in blocking queues, which the tests poll with timeouts. The tests cover
 * two instances finding each other, a late-starting instance finding 150 already-published
 * endpoints, and the activator's listener registered while the application is still starting.
 */
package com.privivio.sitaware.framework.discovery.wsdiscovery;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.application.ApplicationState;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.service.remoteserviceadmin.EndpointDescription;
import org.osgi.service.remoteserviceadmin.EndpointEvent;
import org.osgi.service.remoteserviceadmin.EndpointEventListener;
import org.osgi.service.remoteserviceadmin.EndpointListener;

class WsDiscoveryTest {

    private Framework framework;
    private BundleContext context;
    /**
     * The listener callbacks fill these thread-safe queues; poll with a timeout waits for an
     * arrival and returns null if none comes.
     */
    private final BlockingQueue<EndpointDescription> added = new LinkedBlockingQueue<>();
    private final BlockingQueue<EndpointDescription> removed = new LinkedBlockingQueue<>();

    /** A framework with the endpoint listener of a remote service admin that waits for com.example.Foo. */
    @BeforeEach
    void startFramework(@TempDir Path storage) throws Exception {
        // Set before any WsDiscovery is created, so every instance in a test sees the same value.
        System.setProperty("wsdiscovery.port", "37021");
        Map<String, String> config = new HashMap<>();
        config.put(Constants.FRAMEWORK_STORAGE, storage.toString());
        // The first FrameworkFactory on the classpath builds the framework, with its storage in
        // the temporary directory, so each test starts with an empty bundle cache.
        framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
        framework.start();
        context = framework.getBundleContext();
        Hashtable<String, Object> scope = new Hashtable<>();
        // With this scope filter only endpoints whose objectClass is com.example.Foo reach the
        // listener; the endpoint helper builds exactly such endpoints.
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
    }

    @AfterEach
    void stopFramework() throws Exception {
        framework.stop();
        // Blocks for up to 5000 ms until the framework has finished stopping.
        framework.waitForStop(5000);
    }

    /**
     * One discovery publishes a local endpoint, another finds it on the network and hands it to the endpoint
     * listener of the remote service admin; withdrawing the endpoint removes it again.
     */
    @Test
    void publishedEndpointIsHandedToTheEndpointListenersOfAnotherDiscovery() throws Exception {
        WsDiscovery publisher = new WsDiscovery(context);
        WsDiscovery finder = new WsDiscovery(context);
        try {
            publisher.start();
            finder.start();
            // Takes the first EndpointEventListener whose WS_DISCOVERY_ID property is true;
            // handing it an ADDED event is how the test publishes an endpoint.
            EndpointEventListener local = context.getService(context.getServiceReferences(EndpointEventListener.class,
                    "(" + WsDiscovery.WS_DISCOVERY_ID + "=true)").iterator().next());

            EndpointDescription endpoint = endpoint("http://localhost:9000/foo");
            local.endpointChanged(new EndpointEvent(EndpointEvent.ADDED, endpoint), "(objectClass=*)");

            EndpointDescription found = added.poll(10, TimeUnit.SECONDS);
            assertNotNull(found);
            assertEquals("http://localhost:9000/foo", found.getId());
            assertArrayEquals(new String[] {"com.example.Foo"}, found.getInterfaces().toArray());
            // The id, interface and service id 7 set by the endpoint helper all survive the trip
            // across the network.
            assertEquals(7L, found.getServiceId());

            local.endpointChanged(new EndpointEvent(EndpointEvent.REMOVED, endpoint), "(objectClass=*)");
            // A REMOVED event for the same endpoint withdraws it, and the test listener hears the
            // removal within 10 seconds.
            assertEquals("http://localhost:9000/foo", removed.poll(10, TimeUnit.SECONDS).getId());
        } finally {
            publisher.stop();
            finder.stop();
        }
    }

    /**
     * A client's discovery started after an STC's has announced its endpoints, more of them than one datagram
     * holds, finds every one: its probe is answered.
     */
    @Test
    void endpointsPublishedBeforeADiscoveryStartedAreFoundByIt() throws Exception {
        WsDiscovery stc = new WsDiscovery(context);
        WsDiscovery client = null;
        try {
            stc.start();
            EndpointEventListener local = context.getService(context.getServiceReferences(EndpointEventListener.class,
                    "(" + WsDiscovery.WS_DISCOVERY_ID + "=true)").iterator().next());
            for (int i = 0; i < 150; i++) {
                local.endpointChanged(new EndpointEvent(EndpointEvent.ADDED, endpoint("http://localhost:9000/stc/" + i)), "(objectClass=*)");
            }
            // Waits up to 100 times 50 ms, five seconds, until the stc's discovery server lists
            // all 150 local services, so the client starts only after publishing is complete.
            for (int i = 0; i < 100 && stc.getDiscoveryServer().getLocalServices().matchAll().size() < 150; i++) {
                Thread.sleep(50);
            }

            // Created only after the wait, so the announcements sent earlier never reached it.
            client = new WsDiscovery(context);
            client.start();
            Set<String> found = new HashSet<>();
            EndpointDescription endpoint;
            // The loop ends at 150 distinct ids, or when 10 seconds pass with nothing new. The set
            // ignores an endpoint that arrives twice, and the prefix check skips any other
            // endpoint.
            while (found.size() < 150 && (endpoint = added.poll(10, TimeUnit.SECONDS)) != null) {
                if (endpoint.getId().startsWith("http://localhost:9000/stc/")) {
                    found.add(endpoint.getId());
                }
            }
            assertEquals(150, found.size());
        } finally {
            stc.stop();
            if (client != null) {
                client.stop();
            }
        }
    }

    /**
     * The activator registers the endpoint listener as its bundle starts, before the application runs and the
     * topology manager exports its web services; what it exports meanwhile is announced once it runs.
     */
    @Test
    void theActivatorsEndpointListenerIsRegisteredBeforeTheApplicationRuns() throws Exception {
        // A one-element array lets the proxy lambda read the state as the test changes it; the
        // proxy answers getApplicationState with it and returns null for every other method.
        ApplicationState[] state = {ApplicationState.STARTING};
        context.registerService(ApplicationFrameworkService.class, (ApplicationFrameworkService) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {ApplicationFrameworkService.class},
                (proxy, method, args) -> method.getName().equals("getApplicationState") ? state[0] : null), null);
        CxfDosgiWsDiscoveryActivator activator = new CxfDosgiWsDiscoveryActivator();
        // The activator is started by hand on the test's context rather than as a bundle.
        activator.start(context);
        WsDiscovery client = null;
        try {
            // At this point no WsDiscovery has been started by the test itself, so any listener
            // found here was registered by the activator.
            EndpointEventListener listener = context.getService(context.getServiceReferences(EndpointEventListener.class,
                    "(" + WsDiscovery.WS_DISCOVERY_ID + "=true)").iterator().next());
            listener.endpointChanged(new EndpointEvent(EndpointEvent.ADDED, endpoint("http://localhost:9000/foo")), "(objectClass=*)");
            client = new WsDiscovery(context);
            client.start();

            // The state switches only after the client has started, so the endpoint arrives after
            // the switch; the poll allows 15 seconds.
            state[0] = ApplicationState.RUNNING;
            EndpointDescription found = added.poll(15, TimeUnit.SECONDS);
            assertNotNull(found);
            assertEquals("http://localhost:9000/foo", found.getId());
        } finally {
            // The activator is stopped before the client, and the client only if it was created.
            activator.stop(context);
            if (client != null) {
                client.stop();
            }
        }
    }

    /**
     * EndpointDescription requires objectClass, endpoint.id and service.imported.configs. The
     * interface matches the test listener's scope, the id equals the address, and the service id 7
     * is checked after discovery.
     */
    private static EndpointDescription endpoint(String address) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(Constants.OBJECTCLASS, new String[] {"com.example.Foo"});
        properties.put("endpoint.id", address);
        properties.put("service.imported.configs", "org.apache.cxf.ws");
        properties.put("org.apache.cxf.ws.address", address);
        properties.put("endpoint.service.id", 7L);
        return new EndpointDescription(properties);
    }
}
