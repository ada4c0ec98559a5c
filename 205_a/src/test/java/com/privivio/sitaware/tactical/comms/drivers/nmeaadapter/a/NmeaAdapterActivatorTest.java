/*
 * Starts the NMEA adapter's activator inside an embedded OSGi framework, with a proxy
 * ConfigurationService that turns the adapter on and names the pseudo-terminal of a started Gps as
 * a 4800-baud port with scanning off. It then looks up the registered PositionDeviceAdapter2,
 * waits for a fix, and compares latitude, longitude and the adapter's time with the values given
 * to the Gps. The framework is stopped and the pseudo-terminal closed in finally whatever the
 * outcome.
 */
package com.privivio.sitaware.tactical.comms.drivers.nmeaadapter.a;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.bm.admin.stc.core.settings.pos.NmeaAdapterSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.tactical.comms.service.position.adapter.DeviceStatus;
import com.privivio.sitaware.tactical.comms.service.position.adapter.PositionDeviceAdapter2;
import com.privivio.sitaware.framework.time.TimeProvider;

import devices.Gps;
import devices.Pty;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.time.Instant;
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
 * With the NMEA adapter activated, the activator opens the configured serial port (here the pseudo-terminal
 * of the GPS stand-in) and turns the NMEA sentences read from it into the registered position adapter's fix
 * and time.
 */
@EnabledOnOs(OS.LINUX)
class NmeaAdapterActivatorTest {

    @Test
    void theSentencesOfTheSerialGpsBecomeThePositionFixAndTime(@TempDir Path dir) throws Exception {
        Instant gpsTime = Instant.parse("2030-01-01T12:00:00Z");
        Pty gps = new Gps(48.1173, 11.5167, 500, gpsTime).start(null);
        String port = gps.getName();
        // Settings are matched by identity against the constants; any other call gets its
        // setting's own default value, so every call must pass a Setting as its first argument.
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
            // Started on the system bundle's context, where the configuration proxy is registered,
            // so the adapter it registers is found in the same context.
            new NmeaAdapterActivator().start(context);
            PositionDeviceAdapter2 adapter = context.getService(context.getServiceReference(PositionDeviceAdapter2.class));

            // Polls every 100 ms for about ten seconds at most; the assertion below reports the
            // status reached if no fix arrives.
            for (int i = 0; i < 100 && adapter.getDeviceStatus() != DeviceStatus.FIXAVAILABLE; i++) {
                Thread.sleep(100);
            }

            assertEquals(DeviceStatus.FIXAVAILABLE, adapter.getDeviceStatus());
            assertEquals(48.1173, adapter.getPosition().getLatitude(), 1e-4);
            assertEquals(11.5167, adapter.getPosition().getLongitude(), 1e-4);
            // The adapter is cast to TimeProvider, and its time may differ from the Gps start time
            // by up to 15 seconds.
            assertEquals(gpsTime.toEpochMilli(), ((TimeProvider) adapter).getTime(), 15000);
        } finally {
            framework.stop();
            framework.waitForStop(5000);
            // The pseudo-terminal closes only after the framework has stopped.
            gps.close();
        }
    }
}
