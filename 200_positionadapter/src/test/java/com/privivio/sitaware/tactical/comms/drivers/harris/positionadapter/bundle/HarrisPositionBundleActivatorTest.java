/*
 * Runs the Harris position activator with its framework hooks overridden: a subclass keeps the
 * services passed to registerService and addStoppableService in lists and serves configuration
 * from a proxy. The first test configures one serial port, starts a pseudo-terminal radio under a
 * /dev serial name, and polls the recorded PositionDeviceAdapter3 until it has a fix. The second
 * starts a real OSGi framework, registers a recording ExternalIdRegistry proxy, and runs a serial
 * Falcon radio and a UDP RF-7800S radio. It then checks the own position, the two tracks and the
 * one external id. Each test stops the recorded services and closes its radios in finally.
 */
package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.bundle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.config.settings.HarrisComPositionConfig;
import com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.config.settings.HarrisSaSettings;
import com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.config.settings.HarrisUdpPositionConfig;
import com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.position.settings.HarrisAsciiRemotePositionComConfig;
import com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.position.settings.HarrisAsciiRemotePositionSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.BaudRateType;
import com.privivio.sitaware.tactical.comms.service.fft.provider.ExternalIdRegistry;
import com.privivio.sitaware.tactical.comms.service.fft.provider.ExternalTrackProvider;
import com.privivio.sitaware.tactical.comms.service.fft.provider.ProvidedTrack;
import com.privivio.sitaware.tactical.comms.service.position.adapter.DeviceStatus;
import com.privivio.sitaware.tactical.comms.service.position.adapter.PositionDeviceAdapter3;

import devices.Gps;
import devices.HarrisRadio;
import devices.Pty;

import java.lang.reflect.Proxy;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledOnOs;
import org.junit.jupiter.api.condition.OS;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The Harris position driver is licensed, so the test begins behind the licence check, where the activator
 * starts one ASCII-remote client per configured serial port. The client asks the radio (the Harris radio
 * stand-in on a pseudo-terminal) for its GPS information and turns the answer into the registered position
 * adapter's fix. The pseudo-terminal is linked under a serial device name, so the test runs where /dev is
 * writable.
 */
@EnabledOnOs(OS.LINUX)
public class HarrisPositionBundleActivatorTest {

    /** The activator as it starts once the licence check has passed. */
    private static class LicensedActivator extends HarrisPositionBundleActivator {
        /**
         * Returned by getService for ConfigurationService; every other type goes to the bundle
         * context.
         */
        private final ConfigurationService configuration;
        private final BundleContext context;
        /**
         * The first test finds its adapter in this list because its bundle context is null and
         * nothing there is published.
         */
        private final List<Object> registered = new ArrayList<>();
        private final List<StoppableService> stoppable = new ArrayList<>();

        /**
         * The fields and both lists are set before onFeatureStart, so the overridden methods see
         * them if start-up calls them and every service it registers is recorded.
         */
        LicensedActivator(ConfigurationService configuration, BundleContext context) {
            this.configuration = configuration;
            this.context = context;
            onFeatureStart();
        }

        @Override
        public <C> C getService(Class<C> clazz) {
            // With the null context of the first test, a lookup of any type other than
            // ConfigurationService would throw NullPointerException.
            return clazz.cast(clazz == ConfigurationService.class ? configuration : context.getService(context.getServiceReference(clazz)));
        }

        @Override
        public BundleContext getContext() {
            return context;
        }

        @Override
        public void registerService(Class<?> serviceDef, Object service) {
            // serviceDef is ignored; the object is kept so a test can pick it by its runtime type.
            registered.add(service);
        }

        @Override
        public void addStoppableService(StoppableService service) {
            // Kept so each test's finally block can stop what the activator started.
            stoppable.add(service);
        }
    }

    @Test
    void theRadiosGpsInformationBecomesThePositionFix() throws Exception {
        // The driver only opens ports that the serial library lists, that is serial device names under /dev.
        Path device = Path.of("/dev/ttyS" + (900 + ProcessHandle.current().pid() % 100));
        // The test is skipped, not failed, when /dev is not writable or the name is taken;
        // NOFOLLOW_LINKS makes a dangling link count as taken, which a followed check would report
        // as absent.
        assumeTrue(Files.isWritable(device.getParent()) && !Files.exists(device, LinkOption.NOFOLLOW_LINKS));
        // The radio answers in ascii-remote mode with 55.68, 12.57 at altitude 10, the values
        // asserted below.
        Pty radio = new HarrisRadio("ALPHA", new Gps(55.68, 12.57, 10, Instant.now())).start("ascii-remote", device);
        HarrisAsciiRemotePositionComConfig port = new HarrisAsciiRemotePositionComConfig(device.toString(), BaudRateType.BAUDRATE_9600);
        // The proxy answers only the lookup whose first argument is
        // HarrisAsciiRemotePositionSettings.ARRAY, compared by identity, with the one port, and
        // null to every other call.
        LicensedActivator activator = new LicensedActivator((ConfigurationService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ConfigurationService.class},
                (proxy, method, args) -> args[0] == HarrisAsciiRemotePositionSettings.ARRAY ? new HarrisAsciiRemotePositionComConfig[] {port} : null), null);
        try {
            // findFirst().get() throws NoSuchElementException when no adapter was registered,
            // failing before any polling.
            PositionDeviceAdapter3 adapter = (PositionDeviceAdapter3) activator.registered.stream()
                    .filter(PositionDeviceAdapter3.class::isInstance).findFirst().get();
            // Polls at most 100 times every 100 ms, about 10 s, and leaves the loop at the first
            // fix, since the fix is not there right after start-up.
            for (int i = 0; i < 100 && adapter.getDeviceStatus() != DeviceStatus.FIXAVAILABLE; i++) {
                Thread.sleep(100);
            }

            assertEquals(DeviceStatus.FIXAVAILABLE, adapter.getDeviceStatus());
            // Coordinates are compared within 1e-6 degrees, while the altitude must equal 10
            // exactly.
            assertEquals(55.68, adapter.getPosition().getLatitude(), 1e-6);
            assertEquals(12.57, adapter.getPosition().getLongitude(), 1e-6);
            assertEquals(10, adapter.getPosition().getAltitude());
        } finally {
            // In finally, so a failed assertion still stops the client and closes the radio.
            activator.stoppable.forEach(StoppableService::stopService);
            radio.close();
        }
    }

    /**
     * A Falcon II radio on a serial port sends its SA messages in fragments, an RF-7800S radio one message a UDP
     * datagram (the Harris radio stand-in in both modes). The SA driver manager turns the own station's message
     * into the own position, its name into an external id of the own track, and the other stations' into tracks.
     */
    @Test
    void theSaMessagesOfTheRadiosBecomeTheOwnPositionAndTheTracks(@TempDir Path storage) throws Exception {
        // The radio's own station ALPHA sits at 55.68, 12.57 and it also reports BRAVO at 56.0,
        // 10.0; with no path given, its pseudo-terminal name is used as the port below.
        Pty falcon = new HarrisRadio("ALPHA", new Gps(55.68, 12.57, 10, Instant.now())).hears("BRAVO", 56.0, 10.0).start("falcon", null);
        // Only the port name is set; the other four settings stay null.
        HarrisComPositionConfig port = new HarrisComPositionConfig(falcon.getName(), null, null, null, null);
        // ALPHA is named as own station with own positions enabled, so its message becomes the
        // adapter fix, and the assertions expect only BRAVO and CHARLIE as tracks.
        port.setOwnStationNames(new String[] {"ALPHA"});
        port.setOwnPositionEnabled(true);
        HarrisUdpPositionConfig udp;
        // Port 0 lets the system pick a free UDP port; the socket is closed at once so the driver
        // can bind that port.
        try (DatagramSocket free = new DatagramSocket(0)) {
            udp = new HarrisUdpPositionConfig(free.getLocalPort(), null);
        }
        // CHARLIE is not an own station name, so its 57.0 latitude is expected as a track.
        HarrisRadio rf7800s = new HarrisRadio("CHARLIE", new Gps(57.0, 10.0, 10, Instant.now()));
        // The radio runs on its own thread while the test goes on; the exception it ends with when
        // interrupted at the end is swallowed.
        Thread standIn = new Thread(() -> {
            try {
                rf7800s.run("rf7800s", null, udp.getPort());
            } catch (Exception e) {
                // stopped
            }
        });
        // As a daemon the thread does not keep the JVM from exiting.
        standIn.setDaemon(true);
        // A copy-on-write list lets the registry proxy append while the test thread reads it.
        List<String> externalIds = new CopyOnWriteArrayList<>();
        // Takes the first FrameworkFactory on the class path and keeps the framework cache in the
        // temporary directory.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, storage.toString()));
        framework.start();
        LicensedActivator activator = null;
        try {
            BundleContext context = framework.getBundleContext();
            // Every registry call, whatever the method, records its first two arguments joined by
            // a slash, e.g. "Harris-SA" and "ALPHA" as "Harris-SA/ALPHA"; it is registered before
            // the activator starts.
            context.registerService(ExternalIdRegistry.class, (ExternalIdRegistry) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {ExternalIdRegistry.class}, (proxy, method, args) -> externalIds.add(args[0] + "/" + args[1])), null);
            standIn.start();
            // The proxy returns the serial port for COM_ARR and the UDP config for UDP_ARR, both
            // compared by identity, and null otherwise; the real context lets other lookups reach
            // OSGi.
            activator = new LicensedActivator((ConfigurationService) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {ConfigurationService.class},
                    (proxy, method, args) -> args[0] == HarrisSaSettings.COM_ARR ? new HarrisComPositionConfig[] {port}
                            : args[0] == HarrisSaSettings.UDP_ARR ? new HarrisUdpPositionConfig[] {udp} : null), context);
            // Taken from the bundle context, so start-up must have published the adapter and the
            // track provider there.
            PositionDeviceAdapter3 adapter = context.getService(context.getServiceReference(PositionDeviceAdapter3.class));
            ExternalTrackProvider tracks = context.getService(context.getServiceReference(ExternalTrackProvider.class));
            // Waits about 10 s at most for both the fix and at least two tracks, since the two
            // radios deliver separately.
            for (int i = 0; i < 100 && (adapter.getDeviceStatus() != DeviceStatus.FIXAVAILABLE || tracks.getAllTracks().getTracks().size() < 2); i++) {
                Thread.sleep(100);
            }

            assertEquals(DeviceStatus.FIXAVAILABLE, adapter.getDeviceStatus());
            assertEquals(55.68, adapter.getPosition().getLatitude(), 1e-6);
            assertEquals(12.57, adapter.getPosition().getLongitude(), 1e-6);
            // toMap keys by track id and would throw on a duplicate; the equality demands exactly
            // BRAVO and CHARLIE with their latitudes.
            assertEquals(Map.of("BRAVO", 56.0, "CHARLIE", 57.0),
                    tracks.getAllTracks().getTracks().stream().collect(Collectors.toMap(ProvidedTrack::getTrackId, ProvidedTrack::getLatitude)));
            // Exactly one id: the own station ALPHA, and none for the remote stations.
            assertEquals(List.of("Harris-SA/ALPHA"), externalIds);
        } finally {
            // activator is still null when set-up threw before it was built.
            if (activator != null) {
                activator.stoppable.forEach(StoppableService::stopService);
            }
            // The framework is awaited for at most 5000 ms before the UDP thread is interrupted
            // and joined and the serial radio closed.
            framework.stop();
            framework.waitForStop(5000);
            standIn.interrupt();
            standIn.join();
            falcon.close();
        }
    }
}
