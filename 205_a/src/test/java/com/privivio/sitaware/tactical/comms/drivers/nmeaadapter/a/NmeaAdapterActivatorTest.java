package com.privivio.sitaware.tactical.comms.drivers.nmeaadapter.a;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.admin.stc.core.settings.pos.NmeaAdapterSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.tactical.comms.service.position.adapter.DeviceStatus;
import com.privivio.sitaware.tactical.comms.service.position.adapter.PositionDeviceAdapter2;
import com.sun.jna.Library;
import com.sun.jna.Native;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledOnOs;
import org.junit.jupiter.api.condition.OS;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * With the NMEA adapter activated, the activator opens the configured serial port (here a pseudo-terminal
 * whose other end plays the GPS receiver) and turns the NMEA sentences read from it into the registered
 * position adapter's fix.
 */
@EnabledOnOs(OS.LINUX)
class NmeaAdapterActivatorTest {

    /** The C library calls that open a pseudo-terminal pair. */
    interface LibC extends Library {
        int posix_openpt(int flags);

        int grantpt(int fd);

        int unlockpt(int fd);

        String ptsname(int fd);

        int write(int fd, byte[] buffer, int count);

        int close(int fd);
    }

    @Test
    void theSentencesOfTheSerialGpsBecomeThePositionFix(@TempDir Path dir) throws Exception {
        LibC libc = Native.load("c", LibC.class);
        int gps = libc.posix_openpt(2 | 0400); // O_RDWR | O_NOCTTY
        libc.grantpt(gps);
        libc.unlockpt(gps);
        String port = libc.ptsname(gps);
        ConfigurationService configuration = (ConfigurationService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ConfigurationService.class}, (proxy, method, args) ->
                        args[0] == NmeaAdapterSettings.NMEA_ADAPTER_ACTIVATE ? Boolean.TRUE
                                : args[0] == NmeaAdapterSettings.COMM_PORT_NAME ? port
                                : args[0] == NmeaAdapterSettings.COMM_PORT_SCAN_PORTS ? Boolean.FALSE
                                : args[0] == NmeaAdapterSettings.COMM_PORT_BAUDRATE ? 4800
                                : ((Setting<?>) args[0]).getDefaultValue());
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            context.registerService(ConfigurationService.class, configuration, null);
            new NmeaAdapterActivator().start(context);
            PositionDeviceAdapter2 adapter = context.getService(context.getServiceReference(PositionDeviceAdapter2.class));

            byte[] rmc = "$GPRMC,123519,A,4807.038,N,01131.000,E,022.4,084.4,230394,003.1,W*6A\r\n".getBytes(StandardCharsets.US_ASCII);
            for (int i = 0; i < 100 && adapter.getDeviceStatus() != DeviceStatus.FIXAVAILABLE; i++) {
                libc.write(gps, rmc, rmc.length);
                Thread.sleep(100);
            }

            assertEquals(DeviceStatus.FIXAVAILABLE, adapter.getDeviceStatus());
            assertEquals(48.1173, adapter.getPosition().getLatitude(), 1e-4);
            assertEquals(11.5167, adapter.getPosition().getLongitude(), 1e-4);
        } finally {
            framework.stop();
            framework.waitForStop(5000);
            libc.close(gps);
        }
    }
}
