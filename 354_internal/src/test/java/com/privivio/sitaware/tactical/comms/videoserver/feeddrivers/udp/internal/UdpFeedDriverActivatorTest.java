/*
 * Drives the UDP feed driver's activator against a started video server by subclassing it: service
 * lookups go to the server, and the OSGi context and HTTP service are dynamic proxies. The REST
 * service, the HTTP service tracker and the page servlet that the activator produces are captured
 * in fields. The test then creates, updates and deletes one feed through the captured REST
 * service, checking after each step the server's feed status and the HTML the servlet renders for
 * the create, update and delete pages.
 */
package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.udp.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.tactical.comms.videoserver.internal.StartedVideoServer;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.api.VideoServerApi;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.VideoServerWebService;
import com.privivio.sitaware.tactical.comms.videoserver.util.FeedPageServlet;
import com.privivio.sitaware.tactical.comms.videoserver.util.HttpServiceTracker;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.Dictionary;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.service.http.HttpService;
import org.osgi.util.tracker.ServiceTracker;

class UdpFeedDriverActivatorTest {

    @TempDir
    Path systemData;

    /**
     * The UDP feed driver's activator as it starts once the licence check has passed, with the
     * services of a started video server.
     */
    private static class StartedUdpFeedDriver extends UdpFeedDriverActivator {
        private final StartedVideoServer server;
        /**
         * These three stay null until the activator hands them over: restService through
         * registerAsRestServiceSingleContext, pages through registerServiceTracker, and
         * pageServlet through registerServlet on the HTTP proxy.
         */
        private UdpFeedService restService;
        private HttpServiceTracker pages;
        private FeedPageServlet<?> pageServlet;

        StartedUdpFeedDriver(StartedVideoServer server) {
            // Assigned before onFeatureStart so that the overridden getService already has a
            // server to ask.
            this.server = server;
            onFeatureStart();
        }

        @Override
        public <C> C getService(Class<C> clazz) {
            return server.service(clazz);
        }

        /**
         * A context whose HTTP service keeps the servlet registered with it.
         */
        @Override
        public BundleContext getContext() {
            // Every HttpService call returns null; only registerServlet has an effect, keeping its
            // second argument, the servlet, in pageServlet.
            HttpService http = (HttpService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {HttpService.class},
                    (proxy, method, args) -> {
                        if (method.getName().equals("registerServlet")) {
                            pageServlet = (FeedPageServlet<?>) args[1];
                        }
                        return null;
                    });
            // A new context is built on each call. In it, createFilter builds a real OSGi filter
            // from its string, getService returns the HTTP proxy whatever the reference, and every
            // other method returns null.
            return (BundleContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {BundleContext.class},
                    (proxy, method, args) -> method.getName().equals("createFilter") ? FrameworkUtil.createFilter((String) args[0])
                            : method.getName().equals("getService") ? http : null);
        }

        @Override
        protected void registerServiceTracker(ServiceTracker serviceTracker) {
            // Kept rather than opened, so no OSGi lookup runs; the test hands it a service itself.
            pages = (HttpServiceTracker) serviceTracker;
        }

        @Override
        public <T> void registerAsRestServiceSingleContext(Class<T> interfaceType, T serviceImpl, Dictionary<String, Object> props, boolean isJsonSupported) {
            // Keeps the REST implementation so the test calls it directly; the properties and the
            // JSON flag are ignored.
            restService = (UdpFeedService) serviceImpl;
        }
    }

    @Test
    void feedsAreCreatedUpdatedAndDeletedOverRestAndTheirPages() throws Exception {
        try (StartedVideoServer server = new StartedVideoServer(systemData)) {
            StartedUdpFeedDriver driver = new StartedUdpFeedDriver(server);
            // pageServlet is assigned only when registerServlet reaches the HTTP proxy, so the
            // tracker is given a service, with a null reference, before any page is requested.
            driver.pages.addingService(null);
            VideoServerApi videoServer = server.service(VideoServerApi.class);
            // get(0) relies on the UDP driver being the only feed driver started on this server.
            assertEquals("/video-server/feed-driver/udp-feed-driver/servlet/create",
                    server.service(VideoServerWebService.class).getFeedDrivers().get(0).getFeedCreationUrl());

            UdpFeedInfo feed = driver.restService.createFeed("camera", false, "", 41234, "all-nics", "AUTO");
            assertEquals("camera", videoServer.getFeedStatusById(UUID.fromString(feed.getId())).getName());
            assertTrue(page(driver, "/create", Map.of()).contains("<form id=\"feed-form\">"));
            assertTrue(page(driver, "/update", Map.of("feedId", feed.getId())).contains("value=\"camera\""));

            // Changes name, port and transcoding; the asserts below check that the driver's list
            // and the server's status both see the change.
            driver.restService.updateFeed(feed.getId(), "gate", false, "", 41235, "all-nics", "DISABLE");
            assertEquals(41235, driver.restService.getFeeds().get(0).getPort());
            assertEquals("gate", videoServer.getFeedStatus().get(0).getName());
            assertTrue(page(driver, "/delete", Map.of("feedId", feed.getId())).contains("Delete the feed gate?"));

            driver.restService.deleteFeed(feed.getId());
            assertTrue(driver.restService.getFeeds().isEmpty());
            assertTrue(videoServer.getFeedStatus().isEmpty());
        }
    }

    /**
     * @return the HTML that the driver's page servlet answers to a GET of the given path
     */
    private static String page(StartedUdpFeedDriver driver, String path, Map<String, String> parameters) throws Exception {
        StringWriter html = new StringWriter();
        // getPathInfo answers the path; any other call is treated as a lookup of its first
        // argument in parameters, giving a one-element String array or null.
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(UdpFeedDriverActivatorTest.class.getClassLoader(),
                new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> method.getName().equals("getPathInfo") ? path
                        : parameters.containsKey(args[0]) ? new String[] {parameters.get(args[0])} : null);
        int[] status = {0};
        HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(UdpFeedDriverActivatorTest.class.getClassLoader(),
                new Class<?>[] {HttpServletResponse.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getWriter")) {
                        return new PrintWriter(html);
                    }
                    // Any method whose name starts with s and whose first argument is an Integer,
                    // such as setStatus(200), is taken as the status; if the servlet never sets
                    // one, status stays 0 and the assert below fails.
                    if (method.getName().startsWith("s") && args[0] instanceof Integer) {
                        status[0] = (Integer) args[0];
                    }
                    return null;
                });
        driver.pageServlet.doGet(request, response);
        assertEquals(200, status[0]);
        return html.toString();
    }
}
