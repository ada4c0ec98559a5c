/*
 * Starts an embedded OSGi framework, runs SitSoapActivator in it, and then registers proxy stubs
 * for the v2 SIT service, the mission manager, the compatibility SIT service and the application
 * framework service. It then waits for the v1 SitService and adds a unit under the SIT DCS id of
 * mission C. The compatibility stub records each call in the shared calls list, and the assertion
 * checks that the call arrived as setSymbolNoIdCheck with MissionId.C and the same unit instance.
 */
package com.privivio.sitaware.tactical.comms.service.sit.soap.impl;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Unit;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.v2.sit.internalapi.CompatibilitySitService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The activator publishes the v1 SIT SOAP service over the v2 SIT services; a symbol added for the SIT DCS of a mission is stored in that mission.
 */
class SitSoapActivatorTest {

    /**
     * The compatibility stub fills this list in order: the method name, then the first argument,
     * then the second. The assertion compares the whole list, so any further call to that stub
     * would lengthen it and make the test fail.
     */
    private final List<Object> calls = new ArrayList<>();

    @Test
    void aSymbolAddedForTheSitDcsOfAMissionIsStoredInThatMission(@TempDir Path dir) throws Exception {
        // The REST services are registered for the web port of the system settings.
        System.setProperty("SYSTEM_DATA", dir.toString());
        // Files.write does not create parent directories, so the settings folder must exist before
        // the properties file is written.
        Files.createDirectories(dir.resolve("settings"));
        Files.write(dir.resolve("settings/System.properties"), "web.secure.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        // Uses the first FrameworkFactory that ServiceLoader finds on the class path, and keeps
        // the framework's storage under the temporary directory.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // The activator starts before any of its services are registered, so the test depends
            // on it reacting to services that are registered afterwards.
            new SitSoapActivator().start(context);
            // This stub and the mission manager stub answer every call with null; only the
            // compatibility stub's calls are checked.
            context.registerService(com.privivio.sitaware.tactical.comms.service.v2.sit.SitService.class, service(com.privivio.sitaware.tactical.comms.service.v2.sit.SitService.class, (proxy, method, args) -> null), null);
            context.registerService(MissionManager.class, service(MissionManager.class, (proxy, method, args) -> null), null);
            context.registerService(CompatibilitySitService.class, service(CompatibilitySitService.class, (proxy, method, args) -> {
                calls.add(method.getName());
                // Reads the first two arguments, so any method called on this stub must take at
                // least two.
                calls.add(args[0]);
                calls.add(args[1]);
                return null;
            }), null);
            // The web services are published once the application runs, which is at once here.
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                if (method.getName().equals("addApplicationRunningListener")) {
                    ((Runnable) args[0]).run();
                }
                // Every other method of this stub returns null, which a Proxy cannot convert for a
                // method with a primitive return type; such a call would throw a
                // NullPointerException.
                return null;
            }), null);
            // The fully qualified names keep the v1 SitService apart from the v2 one registered
            // above; await blocks until the activator has published v1.
            com.privivio.sitaware.tactical.comms.service.sit.SitService api = context.getService(await(context, com.privivio.sitaware.tactical.comms.service.sit.SitService.class));

            Unit unit = new Unit();
            // The call is given the SIT DCS id of mission C, not the MissionId itself.
            api.addOrUpdateSymbol(MissionDcsIds.getSitDcsId(MissionId.C), unit);

            // The v1 call names the SIT DCS of the mission; the v2 service gets the mission itself.
            assertEquals(List.of("setSymbolNoIdCheck", MissionId.C, unit), calls);
        } finally {
            // Runs in finally, so the framework is stopped even when the assertion fails;
            // waitForStop waits up to 5000 ms for it to shut down.
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * Builds a proxy that implements only the given interface, using that interface's class
     * loader, and sends every call to the handler; the cast gives a typed result.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
