package com.privivio.sitaware.tactical.comms.drivers.gpsd.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.admin.stc.gpsd.settings.GpsdConfiguration;
import com.privivio.sitaware.bm.admin.stc.gpsd.settings.GpsdSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.position.adapter.DeviceStatus;
import com.privivio.sitaware.tactical.comms.service.position.adapter.PositionDeviceAdapter2;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.TimeZone;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The activator starts one adapter per configured gpsd; each connects to a gpsd stand-in on this
 * machine, subscribes with ?WATCH and turns what gpsd sends into the registered position adapter.
 */
class GpsdActivatorTest {

    @Test
    void jsonModeTurnsTheTpvReportIntoAPositionFix(@TempDir Path storage) throws Exception {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        String now = iso.format(new Date());
        PositionDeviceAdapter2 adapter = startWithGpsd(storage, false, "JSON",
                "{\"class\":\"WATCH\",\"enable\":true,\"json\":true,\"time\":\"" + now + "\"}",
                "{\"class\":\"TPV\",\"mode\":3,\"time\":\"" + now + "\",\"lat\":55.68,\"lon\":12.57,\"alt\":10.0,\"speed\":10.0,\"track\":90.0}");

        assertEquals(55.68, adapter.getPosition().getLatitude(), 1e-9);
        assertEquals(12.57, adapter.getPosition().getLongitude(), 1e-9);
        assertEquals(36.0f, adapter.getSpeed(), 1e-3);
    }

    @Test
    void rawModeTurnsTheNmeaSentencesIntoAPositionFix(@TempDir Path storage) throws Exception {
        PositionDeviceAdapter2 adapter = startWithGpsd(storage, true, "NMEA",
                "$GPRMC,123519,A,4807.038,N,01131.000,E,022.4,084.4,230394,003.1,W*6A");

        assertEquals(48.1173, adapter.getPosition().getLatitude(), 1e-4);
        assertEquals(11.5167, adapter.getPosition().getLongitude(), 1e-4);
        assertEquals(84.4f, adapter.getHeading(), 1e-3);
    }

    private PositionDeviceAdapter2 startWithGpsd(Path storage, boolean rawMode, String rawFormat, String... replies) throws Exception {
        ServerSocket gpsd = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        CompletableFuture<String> watch = new CompletableFuture<>();
        Thread standIn = new Thread(() -> {
            try (Socket client = gpsd.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.US_ASCII));
                PrintWriter out = new PrintWriter(client.getOutputStream(), true);
                StringBuilder command = new StringBuilder();
                for (int c; (c = in.read()) != -1 && c != '}'; ) {
                    command.append((char) c);
                }
                watch.complete(command.toString());
                for (String reply : replies) {
                    out.print(reply + "\r\n");
                    out.flush();
                }
                Thread.sleep(10000);
            } catch (Exception ignored) {
                // the adapter closed the connection
            }
        });
        standIn.setDaemon(true);
        standIn.start();

        GpsdConfiguration configuration = new GpsdConfiguration("127.0.0.1", gpsd.getLocalPort(), rawMode, rawFormat, 2.0f);
        ConfigurationService configurationService = (ConfigurationService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ConfigurationService.class},
                (proxy, method, args) -> args != null && args[0] == GpsdSettings.GPSD_CONFIGURATION_ARR ? new GpsdConfiguration[] {configuration} : null);
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, storage.toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            context.registerService(ConfigurationService.class, configurationService, null);
            new Activator().start(context);

            assertTrue(watch.get(20, java.util.concurrent.TimeUnit.SECONDS).matches("\\?WATCH=\\{.*\"enable\":true.*"));
            PositionDeviceAdapter2 adapter = null;
            for (int i = 0; i < 100 && (adapter == null || adapter.getDeviceStatus() != DeviceStatus.FIXAVAILABLE); i++) {
                Thread.sleep(100);
                adapter = context.getServiceReference(PositionDeviceAdapter2.class) == null ? null
                        : context.getService(context.getServiceReference(PositionDeviceAdapter2.class));
            }
            assertEquals(DeviceStatus.FIXAVAILABLE, adapter.getDeviceStatus());
            return adapter;
        } finally {
            framework.stop();
            framework.waitForStop(5000);
            gpsd.close();
        }
    }
}
