/*
 * Two tests of the web service position adapter. The first starts the activator in an OSGi
 * framework with proxy configuration and application framework services. It sets status, position
 * and heading through the published WSPositionAdapter and reads them back from the registered
 * PositionDeviceAdapter2, including a refused heading. The second drives
 * WsBasedPositionDeviceAdapter directly: an invalid position is refused and leaves the last good
 * one in place, and a manual position is reported after it.
 */
package com.privivio.sitaware.tactical.comms.service.wspositionadapter.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.privivio.sitaware.bm.admin.stc.core.settings.comms.WSPositionSettings;
import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.position.adapter.DeviceStatus;
import com.privivio.sitaware.tactical.comms.service.position.adapter.PositionDeviceAdapter2;
import com.privivio.sitaware.tactical.comms.service.wspositionadapter.WSPositionAdapter;
import com.privivio.sitaware.tactical.comms.service.wspositionadapter.util.SimplePosition;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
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
 * With the position web service activated, what is sent to the web service (fix status, position, heading)
 * is what the registered position adapter reports; a heading out of range is refused.
 */
class WsPositionAdapterActivatorTest {

    @Test
    void aPositionSentToTheWebServiceIsReportedByThePositionAdapter(@TempDir Path dir) throws Exception {
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            // Only the identical WS_POSITION_SERVICE_ACTIVE key answers TRUE; other keys get null.
            context.registerService(ConfigurationService.class, service(ConfigurationService.class,
                    (proxy, method, args) -> args[0] == WSPositionSettings.WS_POSITION_SERVICE_ACTIVE ? Boolean.TRUE : null), null);
            // Each handed Runnable runs on the caller's thread, so values set through the web
            // service can be read from the adapter on the next line.
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                ((Runnable) args[0]).run();
                return null;
            }), null);
            new WsPositionAdapterActivator().start(context);
            WSPositionAdapter webService = context.getService(await(context, WSPositionAdapter.class));
            // The web service is the input side and this adapter the reporting side of the same
            // registration.
            PositionDeviceAdapter2 adapter = context.getService(context.getServiceReference(PositionDeviceAdapter2.class));

            webService.setStatus(DeviceStatus.FIXAVAILABLE);
            // The third argument, 30, is the altitude read back below.
            webService.setPosition(new SimplePosition(55.5, 12.5, 30, null, null));
            webService.setHeading(270f);

            assertEquals(DeviceStatus.FIXAVAILABLE, adapter.getDeviceStatus());
            assertEquals(55.5, adapter.getPosition().getLatitude());
            assertEquals(30, adapter.getPosition().getAltitude());
            assertEquals(270f, adapter.getHeading());
            // A heading of 270 is accepted, while 400 is refused with IllegalArgumentException.
            assertThrows(IllegalArgumentException.class, () -> webService.setHeading(400f));
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    @Test
    void aManualPositionIsReportedAndABadPositionIsRefusedWhenSent() {
        WsBasedPositionDeviceAdapter adapter = new WsBasedPositionDeviceAdapter();
        adapter.setPosition(new SimplePosition(55.5, 12.5, null, null, null));

        // A latitude of 95 lies beyond 90, so the position is refused, and the next assertion
        // shows 55.5 is still reported.
        assertThrows(IllegalArgumentException.class, () -> adapter.setPosition(new SimplePosition(95.0, 12.5, null, null, null)));
        assertEquals(55.5, adapter.getPosition().getLatitude());
        // A manual position given as DevicePositionImpl replaces the reported one, so the latitude
        // becomes 56.0.
        adapter.setManualPosition(new DevicePositionImpl(56.0, 10.0, null, null, null));
        assertEquals(56.0, adapter.getPosition().getLatitude());
    }

    /**
     * Builds a dynamic proxy of the interface that sends every call to the handler.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
