/*
 * Runs the gpsd activator inside a real OSGi framework against a real gpsd process. That process
 * reads a simulated GPS through its pseudo-terminal, once in JSON mode and once in raw NMEA mode.
 * startWithGpsd finds a free port, starts the GPS and gpsd, and registers a proxied configuration
 * service. It then starts the activator and polls the registered position adapter until it reports
 * a fix. Its finally block stops the framework, gpsd and GPS before the adapter is returned, so
 * the tests read the position and time the adapter kept.
 */
package com.privivio.sitaware.tactical.comms.drivers.gpsd.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.admin.stc.gpsd.settings.GpsdConfiguration;
import com.privivio.sitaware.bm.admin.stc.gpsd.settings.GpsdSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.tactical.comms.service.position.adapter.DeviceStatus;
import com.privivio.sitaware.tactical.comms.service.position.adapter.PositionDeviceAdapter2;

import devices.Gps;
import devices.Pty;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.time.Instant;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The activator starts one adapter per configured gpsd; each connects to Debian's gpsd on this machine,
 * which reads the GPS stand-in's pseudo-terminal, subscribes with ?WATCH and turns what gpsd sends into the
 * registered position adapter and time provider.
 */
class GpsdActivatorTest {

    /**
     * Sets the time the simulated GPS reports; both tests compare the adapter's time against it.
     */
    private static final Instant GPS_TIME = Instant.parse("2030-01-01T12:00:00Z");

    @Test
    void jsonModeTurnsTheTpvReportsIntoThePositionFixAndTime(@TempDir Path storage) throws Exception {
        PositionDeviceAdapter2 adapter = startWithGpsd(storage, false, "JSON");

        // Requires the position to match the simulated GPS within 1e-6 degrees and the time within
        // 20 seconds of GPS_TIME.
        assertEquals(55.68, adapter.getPosition().getLatitude(), 1e-6);
        assertEquals(12.57, adapter.getPosition().getLongitude(), 1e-6);
        assertEquals(GPS_TIME.toEpochMilli(), ((TimeProvider) adapter).getTime(), 20000);
    }

    @Test
    void rawModeTurnsTheNmeaSentencesIntoThePositionFixAndTime(@TempDir Path storage) throws Exception {
        PositionDeviceAdapter2 adapter = startWithGpsd(storage, true, "NMEA");

        assertEquals(55.68, adapter.getPosition().getLatitude(), 1e-6);
        assertEquals(12.57, adapter.getPosition().getLongitude(), 1e-6);
        assertEquals(GPS_TIME.toEpochMilli(), ((TimeProvider) adapter).getTime(), 20000);
    }

    private PositionDeviceAdapter2 startWithGpsd(Path storage, boolean rawMode, String rawFormat) throws Exception {
        int port;
        // Binds port 0 on loopback only to learn a free TCP port for gpsd's -S option, then closes
        // the socket before gpsd starts.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        // Passes the pseudo-terminal's name to gpsd as the device path it reads.
        Pty gps = new Gps(55.68, 12.57, 10, GPS_TIME).start(null);
        // -N: in the foreground, -n: reading the GPS with no client yet, -b: without writing to it
        Process gpsd = new ProcessBuilder("gpsd", "-N", "-n", "-b", "-S", String.valueOf(port), gps.getName())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        GpsdConfiguration configuration = new GpsdConfiguration("127.0.0.1", port, rawMode, rawFormat, 2.0f);
        // Answers only the GPSD_CONFIGURATION_ARR lookup, with the one configuration; every other
        // call gets null.
        ConfigurationService configurationService = (ConfigurationService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ConfigurationService.class},
                (proxy, method, args) -> args != null && args[0] == GpsdSettings.GPSD_CONFIGURATION_ARR ? new GpsdConfiguration[] {configuration} : null);
        // Takes the first FrameworkFactory found on the class path. Its storage goes in the test's
        // temporary directory, so each test starts with a fresh framework state.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, storage.toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            context.registerService(ConfigurationService.class, configurationService, null);
            // Starts the activator by hand with the framework's context. The configuration service
            // must already be registered at this point, so it is registered first.
            new Activator().start(context);

            PositionDeviceAdapter2 adapter = context.getService(context.getServiceReference(PositionDeviceAdapter2.class));
            // Polls up to 200 times with 100 ms pauses, about 20 seconds in all. The assertion
            // below fails if no fix has arrived by then.
            for (int i = 0; i < 200 && adapter.getDeviceStatus() != DeviceStatus.FIXAVAILABLE; i++) {
                Thread.sleep(100);
            }
            assertEquals(DeviceStatus.FIXAVAILABLE, adapter.getDeviceStatus());
            return adapter;
        } finally {
            // Runs before the caller receives the adapter, so the assertions in the tests see a
            // stopped framework and a stopped gpsd.
            framework.stop();
            framework.waitForStop(5000);
            gpsd.destroy();
            gpsd.waitFor();
            gps.close();
        }
    }
}
