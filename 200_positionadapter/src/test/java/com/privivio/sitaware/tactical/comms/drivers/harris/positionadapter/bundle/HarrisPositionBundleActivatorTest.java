package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.bundle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.position.settings.HarrisAsciiRemotePositionComConfig;
import com.privivio.sitaware.bm.admin.stc.sensor.harris.sa.position.settings.HarrisAsciiRemotePositionSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.service.integration.support.lib.settings.serialport.types.BaudRateType;
import com.privivio.sitaware.tactical.comms.service.position.adapter.DeviceStatus;
import com.privivio.sitaware.tactical.comms.service.position.adapter.PositionDeviceAdapter3;
import com.sun.jna.Library;
import com.sun.jna.Native;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledOnOs;
import org.junit.jupiter.api.condition.OS;

/**
 * The Harris position driver is licensed, so the test begins behind the licence check, where the activator
 * starts one ASCII-remote client per configured serial port. The client asks the radio (here a
 * pseudo-terminal whose other end plays the radio) for its GPS information and turns the answer into the
 * registered position adapter's fix. The pseudo-terminal is linked under a serial device name, so the test
 * runs where /dev is writable.
 */
@EnabledOnOs(OS.LINUX)
class HarrisPositionBundleActivatorTest {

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
        private final List<Object> registered = new ArrayList<>();
        private final List<StoppableService> stoppable = new ArrayList<>();

        LicensedActivator(ConfigurationService configuration) {
            this.configuration = configuration;
            onFeatureStart();
        }

        @Override
        public <C> C getService(Class<C> clazz) {
            return clazz.cast(configuration);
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
                (proxy, method, args) -> args[0] == HarrisAsciiRemotePositionSettings.ARRAY ? new HarrisAsciiRemotePositionComConfig[] {port} : null));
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
}
