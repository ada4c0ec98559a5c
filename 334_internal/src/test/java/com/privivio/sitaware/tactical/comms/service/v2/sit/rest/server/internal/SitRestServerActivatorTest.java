/*
 * Starts a real OSGi framework in a temporary directory, starts SitRestServerActivator in it, then
 * registers two proxy services: a SitService that answers getSymbolMissionId with a fixed unit in
 * mission B, and an ApplicationFrameworkService that runs its running listener at once. After
 * awaiting SitApi, it fetches one symbol's mission through LocalRestServices twice, once as raw
 * JSON and once as SymbolMissionIdDto. It then checks the mission, id, name, priority, latitude
 * and timestamp text. The settings are written before anything starts, and the framework is
 * stopped in finally.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.server.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.utility.registration.LocalRestServices;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Priority;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Unit;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SitService;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SymbolMissionId;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.MissionIdDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolMissionIdDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.server.internal.api.SitApi;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The activator publishes the v2 SIT REST API over the v2 SIT service; a symbol asked for by its UUID comes back
 * as JSON with the mission the service found it in, its timestamp as ISO-8601 text.
 */
class SitRestServerActivatorTest {

    @Test
    void aSymbolIsServedWithItsMission(@TempDir Path dir) throws Exception {
        // The REST services are registered for the web port of the system settings.
        System.setProperty("SYSTEM_DATA", dir.toString());
        // The SYSTEM_DATA property and settings/System.properties under it are both in place
        // before the framework and activator start, so the web port can be read from them;
        // ISO-8859-1 is the standard encoding of .properties files.
        Files.createDirectories(dir.resolve("settings"));
        Files.write(dir.resolve("settings/System.properties"), "web.secure.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        // Uses the first FrameworkFactory that ServiceLoader finds on the class path, and next()
        // throws NoSuchElementException if there is none; bundle storage goes under the temporary
        // directory.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            LocalRestServices rest = new LocalRestServices(context);
            // The activator starts before either service below is registered, so the test relies
            // on it picking them up as they appear.
            new SitRestServerActivator().start(context);
            // The id handed in by the REST layer becomes the unit's id, so the returned symbol
            // echoes the UUID from the request path.
            context.registerService(SitService.class, service(SitService.class, (proxy, method, args) -> {
                Unit unit = new Unit();
                unit.setId((Id) args[0]);
                unit.setName("Alpha");
                unit.setPriority(Priority.HIGH);
                unit.setLocation(new Point(null, null, null, 55.5, 12.5));
                // 5000 ms after the epoch is five seconds past midnight on 1970-01-01, which the
                // JSON check below expects as 00:00:05.
                unit.setTimestamp(SymbolUtils.convertToXmlGregorianCalendar(5000L));
                // Only getSymbolMissionId gets an answer; every other call on this proxy returns
                // null.
                return method.getName().equals("getSymbolMissionId") ? new SymbolMissionId(MissionId.B, unit) : null;
            }), null);
            // The web services are published once the application runs, which is at once here.
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                // Any Runnable passed to addApplicationRunningListener runs at once on the
                // caller's thread, as if the application were already running.
                if (method.getName().equals("addApplicationRunningListener")) {
                    ((Runnable) args[0]).run();
                }
                return null;
            }), null);
            // Requests are only sent after await on SitApi returns, so they do not race the
            // publication of the REST API.
            await(context, SitApi.class);

            // new UUID(1, 2) prints as 00000000-0000-0001-0000-000000000002, so the path is
            // /sit/v2/symbols/00000000-0000-0001-0000-000000000002/mission.
            String json = rest.request("/sit/v2/symbols/" + new UUID(1, 2) + "/mission").get(String.class);
            SymbolMissionIdDto found = rest.request("/sit/v2/symbols/" + new UUID(1, 2) + "/mission").get(SymbolMissionIdDto.class);

            assertEquals(MissionIdDto.B, found.getMissionId());
            SymbolDto symbol = found.getSymbol();
            assertEquals(new UUID(1, 2), symbol.getId());
            assertEquals("Alpha", symbol.getName());
            assertEquals(SymbolDto.PriorityEnum.HIGH, symbol.getPriority());
            assertEquals(55.5, ((PointDto) symbol.getLocation()).getLatitude());
            // Checked on the raw JSON because the DTO would hide the wire format; matching stops
            // at the seconds, so any fraction or offset after them is accepted.
            assertTrue(json.contains("\"timestamp\":\"1970-01-01T00:00:05"), json);
        } finally {
            // Stopping in finally shuts the framework down even when an assertion fails, waiting
            // at most 5000 ms for it to stop.
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * Builds a JDK dynamic proxy that implements only the given interface and sends each call to
     * the handler.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
