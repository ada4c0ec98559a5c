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
import com.sun.jna.Library;
import com.sun.jna.Native;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.TimeZone;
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
 * starts one ASCII-remote client per configured serial port. The client asks the radio (here a
 * pseudo-terminal whose other end plays the radio) for its GPS information and turns the answer into the
 * registered position adapter's fix. The pseudo-terminal is linked under a serial device name, so the test
 * runs where /dev is writable.
 */
@EnabledOnOs(OS.LINUX)
public class HarrisPositionBundleActivatorTest {

    /** The C library calls that open a pseudo-terminal pair. */
    interface LibC extends Library {
        int posix_openpt(int flags);

        int grantpt(int fd);

        int unlockpt(int fd);

        String ptsname(int fd);

        int read(int fd, byte[] buffer, int count);

        int write(int fd, byte[] buffer, int count);

        int close(int fd);
    }

    /** The activator as it starts once the licence check has passed. */
    private static class LicensedActivator extends HarrisPositionBundleActivator {
        private final ConfigurationService configuration;
        private final BundleContext context;
        private final List<Object> registered = new ArrayList<>();
        private final List<StoppableService> stoppable = new ArrayList<>();

        LicensedActivator(ConfigurationService configuration, BundleContext context) {
            this.configuration = configuration;
            this.context = context;
            onFeatureStart();
        }

        @Override
        public <C> C getService(Class<C> clazz) {
            return clazz.cast(clazz == ConfigurationService.class ? configuration : context.getService(context.getServiceReference(clazz)));
        }

        @Override
        public BundleContext getContext() {
            return context;
        }

        @Override
        public void registerService(Class<?> serviceDef, Object service) {
            registered.add(service);
        }

        @Override
        public void addStoppableService(StoppableService service) {
            stoppable.add(service);
        }
    }

    @Test
    void theRadiosGpsInformationBecomesThePositionFix() throws Exception {
        LibC libc = Native.load("c", LibC.class);
        int radio = libc.posix_openpt(2 | 0400); // O_RDWR | O_NOCTTY
        libc.grantpt(radio);
        libc.unlockpt(radio);
        // The driver only opens ports that the serial library lists, that is serial device names under /dev.
        Path device = Path.of("/dev/ttyS" + (900 + radio % 100));
        assumeTrue(Files.isWritable(device.getParent()) && !Files.exists(device, LinkOption.NOFOLLOW_LINKS));
        Files.createSymbolicLink(device, Path.of(libc.ptsname(radio)));
        HarrisAsciiRemotePositionComConfig port = new HarrisAsciiRemotePositionComConfig(device.toString(), BaudRateType.BAUDRATE_9600);
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        Thread standIn = new Thread(() -> {
            byte[] buffer = new byte[256];
            StringBuilder commands = new StringBuilder();
            while (true) {
                // Reading fails until the driver opens its end of the terminal.
                int n = libc.read(radio, buffer, buffer.length);
                if (n <= 0) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        return;
                    }
                    continue;
                }
                commands.append(new String(buffer, 0, n, StandardCharsets.US_ASCII));
                if (commands.indexOf("GPS INFO\r") >= 0) {
                    commands.setLength(0);
                    byte[] answer = ("GPS INFO STATE TRACKING\r\nGPS INFO LATITUDE N 55'40'48.00\r\n"
                            + "GPS INFO LONGITUDE E 012'34'12.00\r\nGPS INFO ALTITUDE 10m\r\nGPS INFO HEADING 90deg\r\nGPS INFO EPE +/-5.0m\r\n"
                            + "GPS INFO DATUM WGD\r\nGPS INFO VALIDITY CURRENT\r\n"
                            + "GPS INFO TIMESTAMP " + utc.format(new Date()) + "\r\n").getBytes(StandardCharsets.US_ASCII);
                    libc.write(radio, answer, answer.length);
                }
            }
        });
        standIn.setDaemon(true);
        standIn.start();
        LicensedActivator activator = new LicensedActivator((ConfigurationService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ConfigurationService.class},
                (proxy, method, args) -> args[0] == HarrisAsciiRemotePositionSettings.ARRAY ? new HarrisAsciiRemotePositionComConfig[] {port} : null), null);
        try {
            PositionDeviceAdapter3 adapter = (PositionDeviceAdapter3) activator.registered.stream()
                    .filter(PositionDeviceAdapter3.class::isInstance).findFirst().get();
            for (int i = 0; i < 100 && adapter.getDeviceStatus() != DeviceStatus.FIXAVAILABLE; i++) {
                Thread.sleep(100);
            }

            assertEquals(DeviceStatus.FIXAVAILABLE, adapter.getDeviceStatus());
            assertEquals(55.68, adapter.getPosition().getLatitude(), 1e-6);
            assertEquals(12.57, adapter.getPosition().getLongitude(), 1e-6);
            assertEquals(10, adapter.getPosition().getAltitude());
        } finally {
            activator.stoppable.forEach(StoppableService::stopService);
            libc.close(radio);
            Files.delete(device);
        }
    }

    /**
     * A Falcon II radio on a serial port sends its SA messages in fragments: a type, length, destination
     * and source (two bytes each, little endian), then the message, a total length and TLV tuples (station
     * name, NMEA RMC string). An RF-7800S radio sends one message a UDP datagram, with a one-byte total
     * length and its own tuple types. The SA driver manager turns the own station's message into the own
     * position and the other stations' into tracks.
     */
    @Test
    void theSaMessagesOfTheRadiosBecomeTheOwnPositionAndTheTracks(@TempDir Path storage) throws Exception {
        LibC libc = Native.load("c", LibC.class);
        int radio = libc.posix_openpt(2 | 0400); // O_RDWR | O_NOCTTY
        libc.grantpt(radio);
        libc.unlockpt(radio);
        HarrisComPositionConfig port = new HarrisComPositionConfig(libc.ptsname(radio), null, null, null, null);
        port.setOwnStationNames(new String[] {"ALPHA"});
        port.setOwnPositionEnabled(true);
        byte[] messages = concat(fragment(saMessage("ALPHA", "$GPRMC,123519,A,5540.800,N,01234.200,E,000.0,090.0,151226,,")),
                fragment(saMessage("BRAVO", "$GPRMC,123519,A,5600.000,N,01000.000,E,000.0,090.0,151226,,")));
        HarrisUdpPositionConfig udp;
        try (DatagramSocket free = new DatagramSocket(0)) {
            udp = new HarrisUdpPositionConfig(free.getLocalPort(), null);
        }
        byte[] tuples = concat(concat(tuple(0x00, "CHARLIE".getBytes(StandardCharsets.US_ASCII)), tuple(0x01, new byte[] {1})),
                tuple(0x03, "$GPRMC,123519,A,5700.000,N,01000.000,E,000.0,090.0,151226,,".getBytes(StandardCharsets.US_ASCII)));
        byte[] datagram = concat(new byte[] {(byte) (tuples.length + 1)}, tuples);
        Thread standIn = new Thread(() -> {
            // The radios send their SA messages again and again; those sent before the driver listens are lost.
            try (DatagramSocket rf7800 = new DatagramSocket()) {
                while (libc.write(radio, messages, messages.length) > 0) {
                    rf7800.send(new DatagramPacket(datagram, datagram.length, InetAddress.getLoopbackAddress(), udp.getPort()));
                    Thread.sleep(100);
                }
            } catch (IOException | InterruptedException e) {
                // stopped
            }
        });
        standIn.setDaemon(true);
        List<String> externalIds = new CopyOnWriteArrayList<>();
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, storage.toString()));
        framework.start();
        LicensedActivator activator = null;
        try {
            BundleContext context = framework.getBundleContext();
            context.registerService(ExternalIdRegistry.class, (ExternalIdRegistry) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {ExternalIdRegistry.class}, (proxy, method, args) -> externalIds.add(args[0] + "/" + args[1])), null);
            standIn.start();
            activator = new LicensedActivator((ConfigurationService) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {ConfigurationService.class},
                    (proxy, method, args) -> args[0] == HarrisSaSettings.COM_ARR ? new HarrisComPositionConfig[] {port}
                            : args[0] == HarrisSaSettings.UDP_ARR ? new HarrisUdpPositionConfig[] {udp} : null), context);
            PositionDeviceAdapter3 adapter = context.getService(context.getServiceReference(PositionDeviceAdapter3.class));
            ExternalTrackProvider tracks = context.getService(context.getServiceReference(ExternalTrackProvider.class));
            for (int i = 0; i < 100 && (adapter.getDeviceStatus() != DeviceStatus.FIXAVAILABLE || tracks.getAllTracks().getTracks().size() < 2); i++) {
                Thread.sleep(100);
            }

            assertEquals(DeviceStatus.FIXAVAILABLE, adapter.getDeviceStatus());
            assertEquals(55.68, adapter.getPosition().getLatitude(), 1e-6);
            assertEquals(12.57, adapter.getPosition().getLongitude(), 1e-6);
            assertEquals(Map.of("BRAVO", 56.0, "CHARLIE", 57.0),
                    tracks.getAllTracks().getTracks().stream().collect(Collectors.toMap(ProvidedTrack::getTrackId, ProvidedTrack::getLatitude)));
            assertEquals(List.of("Harris-SA/BRAVO", "Harris-SA/CHARLIE"), externalIds.stream().sorted().toList());
        } finally {
            if (activator != null) {
                activator.stoppable.forEach(StoppableService::stopService);
            }
            framework.stop();
            framework.waitForStop(5000);
            standIn.interrupt();
            standIn.join();
            libc.close(radio);
        }
    }

    /** An SA message as the radio sends it: its total length (two bytes), then the tuples. */
    public static byte[] saMessage(String stationName, String rmc) {
        byte[] tuples = concat(tuple(0x00, stationName.getBytes(StandardCharsets.US_ASCII)), tuple(0x01, rmc.getBytes(StandardCharsets.US_ASCII)));
        return ByteBuffer.allocate(tuples.length + 2).putShort((short) (tuples.length + 2)).put(tuples).array();
    }

    /** A tuple: its type, its length (one byte each, the length counting both) and its value. */
    public static byte[] tuple(int type, byte[] value) {
        return ByteBuffer.allocate(value.length + 2).put((byte) type).put((byte) (value.length + 2)).put(value).array();
    }

    /** A data fragment from the radio (0x0E) to the host (0x201). */
    public static byte[] fragment(byte[] message) {
        return ByteBuffer.allocate(message.length + 8).order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) 0x31).putShort((short) message.length).putShort((short) 0x201).putShort((short) 0x0E).put(message).array();
    }

    public static byte[] concat(byte[] first, byte[] second) {
        return ByteBuffer.allocate(first.length + second.length).put(first).put(second).array();
    }
}
