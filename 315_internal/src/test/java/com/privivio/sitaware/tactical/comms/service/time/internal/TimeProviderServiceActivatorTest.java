/*
 * Starts an embedded OSGi framework with a temporary settings folder and starts
 * TimeProviderServiceActivator in it. It then registers a TimeService stub whose three clocks
 * return different values, and an application framework stub that runs each running-listener as
 * soon as it is added. The test polls for the published TimeProviderService and checks that its
 * time equals the stub's real time. The framework is stopped at the end whatever the outcome.
 */
package com.privivio.sitaware.tactical.comms.service.time.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.time.TimeService;
import com.privivio.sitaware.tactical.comms.service.time.TimeProviderService;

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
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Once the application runs, the activator publishes the time web service, which answers with the real time of the
 * application's time service rather than the adjusted or the system time.
 */
class TimeProviderServiceActivatorTest {

    @Test
    void timeServiceAnswersWithTheRealTime(@TempDir Path dir) throws Exception {
        // The settings/System.properties file under this directory supplies the web port.
        System.setProperty("SYSTEM_DATA", dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        Files.write(dir.resolve("settings/System.properties"), "web.secure.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            new TimeProviderServiceActivator().start(context);
            // The three clocks return different values, 1000 for getTime, 2000 for getRealTime and
            // 3000 for getSystemTime, so the asserted 2000 can only come from getRealTime.
            context.registerService(TimeService.class, new TimeService() {
                public long getTime() {
                    return 1000L;
                }

                public long getRealTime() {
                    return 2000L;
                }

                public long getSystemTime() {
                    return 3000L;
                }

                public boolean isReliable() {
                    return true;
                }
            }, null);
            // Running the listener at once means the publication happens without waiting; every
            // other method of this proxy returns null.
            context.registerService(ApplicationFrameworkService.class, (ApplicationFrameworkService) Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class<?>[]{ApplicationFrameworkService.class}, (proxy, method, args) -> {
                        if (method.getName().equals("addApplicationRunningListener")) {
                            ((Runnable) args[0]).run();
                        }
                        return null;
                    }), null);
            ServiceReference<TimeProviderService> reference = context.getServiceReference(TimeProviderService.class);
            // Checks up to 100 times at 50 ms intervals, which is about 5 seconds in all; if the
            // service never appears, the reference stays null when it is passed to getService.
            for (int i = 0; i < 100 && reference == null; i++) {
                Thread.sleep(50);
                reference = context.getServiceReference(TimeProviderService.class);
            }

            assertEquals(2000L, context.getService(reference).getTime());
        } finally {
            // Runs in finally, so the framework is stopped even when the assertion fails;
            // waitForStop waits up to 5000 ms.
            framework.stop();
            framework.waitForStop(5000);
        }
    }
}
