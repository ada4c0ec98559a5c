/*
 * Starts an OSGi framework, registers proxy services in it, runs AggregationActivator.start
 * against its context and drives the SA console web service the activator registers; a second test
 * builds AggregationWebService directly. Every proxy made by service() returns null from each
 * method, and the recorded ones append their argument arrays to calls, so the assertions read what
 * reached the aggregation service in call order. The HttpService proxy keeps each
 * registerResources alias and name in resources.
 */
package com.privivio.sitaware.tactical.comms.service.aggregation.fft.internal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.fft.saconsole.ErrorResponse;
import com.privivio.sitaware.tactical.comms.service.fft.saconsole.RadioAggregation;
import com.privivio.sitaware.tactical.comms.service.fft.saconsole.SAWebService;
import com.privivio.sitaware.tactical.comms.service.fft.saconsole.SuccessResponse;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackAggregationService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.service.http.HttpService;

/**
 * The activator publishes the SA console web service: it adds an aggregation through the aggregation service, with
 * the track id of the request decoded from its text form, and refuses a request that lacks a field.
 */
class AggregationActivatorTest {

    /**
     * Argument arrays of each call made on a recorded proxy, in call order; JUnit Jupiter creates
     * a new test instance per test method by default, so each test starts with an empty list.
     */
    private final List<Object[]> calls = new ArrayList<>();
    private final Map<String, String> resources = new HashMap<>();

    @Test
    void addAggregationHandsTheDecodedIdToTheAggregationService(@TempDir Path dir) throws Exception {
        // Takes the first FrameworkFactory that ServiceLoader finds on the test class path and
        // keeps the framework's storage inside the temporary directory.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            context.registerService(ExternalTrackAggregationService.class, service(ExternalTrackAggregationService.class, true), null);
            // Registered by class name with proxies that record nothing, so calls on these
            // services never show up in calls.
            for (Class<?> idle : new Class<?>[]{TrackService.class, ConfigurationService.class, ExternalTrackService.class}) {
                context.registerService(idle.getName(), service(idle, false), null);
            }
            context.registerService(HttpService.class, (HttpService) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {HttpService.class}, (proxy, method, args) -> method.getName().equals("registerResources")
                            ? resources.put((String) args[0], (String) args[1]) : null), null);
            // The activator is started directly with the framework's context rather than installed
            // as a bundle.
            new AggregationActivator().start(context);
            // the web overview links the console page that the /saconsole alias serves
            assertNotNull(AggregationActivator.class.getResource(resources.get("/saconsole") + "/saconsole.html"));
            SAWebService webService = context.getService(context.getServiceReference(SAWebService.class));

            SuccessResponse response = (SuccessResponse) webService.addAggregation("ALPHA", "BASE64:AAE=", "RADIO");

            assertEquals(0, response.getStatus());
            assertEquals("ALPHA", ((RadioAggregation) response.getData().getRecords().get(0)).getAggregatedCallsign());
            // calls.get(0) holds the arguments of the first aggregation service call: the callsign
            // first, then a collection whose first element is the ExternalId built from the
            // request.
            assertEquals("ALPHA", calls.get(0)[0]);
            ExternalId id = (ExternalId) ((Collection<?>) calls.get(0)[1]).iterator().next();
            assertEquals("RADIO", id.getExternalSystemType());
            assertArrayEquals(new byte[] {0, 1}, id.getIdValue());
        } finally {
            // Stops the framework and waits at most 5000 ms for it, also when an assertion has
            // failed.
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    @Test
    void aRequestWithAnUndefinedFieldIsRefused() {
        // Built without a framework; only the aggregation service proxy records, so an empty calls
        // list shows the refused request never reached it.
        AggregationWebService webService = new AggregationWebService(service(ExternalTrackAggregationService.class, true),
                service(ExternalTrackService.class, false));

        ErrorResponse response = (ErrorResponse) webService.addAggregation("ALPHA", "undefined", "RADIO");

        assertEquals(-1, response.getStatus());
        assertTrue(calls.isEmpty());
    }

    /**
     * Returns a JDK dynamic proxy for type whose every method returns null; when recorded is true
     * the handler first appends the call's argument array (null for a method without parameters)
     * to calls.
     */
    private <T> T service(Class<T> type, boolean recorded) {
        return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (recorded) {
                calls.add(args);
            }
            return null;
        }));
    }
}
