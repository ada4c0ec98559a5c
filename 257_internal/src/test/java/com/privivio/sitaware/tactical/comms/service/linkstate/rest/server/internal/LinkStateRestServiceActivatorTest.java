/*
 * Starts an embedded OSGi framework in a temporary directory and registers a link-state service
 * built from proxied configuration and platform services. It then starts the REST activator and
 * reads two answers through the LinkstateApi that the activator publishes. The proxies return
 * fixed values, so the expected installation id comes straight from the platform proxy.
 */
package com.privivio.sitaware.tactical.comms.service.linkstate.rest.server.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.linkstate.LinkStateInformationService;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate.LinkStateServiceProxy;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.service.linkstate.rest.server.internal.api.LinkstateApi;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The link-state REST API answers with what the STC link-state service computes. The STC core is licensed,
 * so the test begins behind its check: it builds the link-state service as the STC activator does.
 */
class LinkStateRestServiceActivatorTest {

    @Test
    void theRestApiAnswersWithTheLinkStateOfTheStc(@TempDir Path dir) throws Exception {
        // The REST services are registered for the web port of the system settings.
        System.setProperty("SYSTEM_DATA", dir.toString());
        // The settings file is written under SYSTEM_DATA before the framework starts.
        Files.createDirectories(dir.resolve("settings"));
        Files.write(dir.resolve("settings/System.properties"), "web.secure.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        // The first FrameworkFactory found on the class path is used, with its bundle storage kept
        // in the temporary directory.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // Every configuration call answers with the default value of the Setting passed as its
            // first argument.
            ConfigurationService configuration = service(ConfigurationService.class,
                    (proxy, method, args) -> ((Setting<?>) args[0]).getDefaultValue());
            @SuppressWarnings("unchecked")
            PlatformInformationService<Integer> platform = service(PlatformInformationService.class,
                    (proxy, method, args) -> method.getName().equals("getShortInstallationId") ? 7 : null);
            // The link-state service is built directly from the two proxies and registered before
            // the activator starts.
            context.registerService(LinkStateInformationService.class, new LinkStateServiceProxy(configuration, platform), null);
            // Any call to this service runs the Runnable in its first argument at once, on the
            // calling thread.
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                ((Runnable) args[0]).run();
                return null;
            }), null);
            new LinkStateRestServiceActivator().start(context);
            // Waits until the activator has registered LinkstateApi before calling it.
            LinkstateApi api = context.getService(await(context, LinkstateApi.class));

            // The value 7 comes from the platform proxy through LinkStateServiceProxy.
            assertEquals(7, api.getLocalShortInstallationId());
            // No network has started its link state yet.
            assertNull(api.getNeighborhood("LAN"));
        } finally {
            // The framework is stopped in finally, waiting up to 5000 ms, so it does not outlive
            // the test.
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * Builds a JDK dynamic proxy of one interface that sends every call to the handler.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
