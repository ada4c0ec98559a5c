/*
 * Checks end to end that the SIT REST API serves a symbol in its REST form and takes it back into
 * the model. It writes a web port into a settings folder under a temporary directory, starts an
 * embedded OSGi framework and the activator, and registers proxy SitService and
 * ApplicationFrameworkService implementations whose handlers record calls or answer at once. It
 * then reads a symbol twice, posts it back and asks for a symbol the service lacks. The shared
 * calls list records the order of service calls that the assertions expect.
 */
package com.privivio.sitaware.tactical.comms.service.sit.rest.a;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.utility.registration.LocalRestServices;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AltitudeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.IEDAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.IntendedOutcome;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Priority;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Unit;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.internalmodel.InternalSymbolExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;
import com.privivio.sitaware.tactical.comms.service.sit.SitService;
import com.privivio.sitaware.tactical.comms.service.sit.SymbolMissionId;
import com.privivio.sitaware.tactical.comms.service.sit.rest.SitRestService;
import com.privivio.sitaware.tactical.comms.sit.model.rest.SymbolMissionIdRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.location.PointRest;
import com.privivio.sitaware.tactical.comms.sit.model.rest.symbol.SymbolRestModel;
import com.privivio.sitaware.tactical.comms.sit.model.rest.symbol.UnitRest;
import java.util.Collection;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import javax.ws.rs.core.GenericEntity;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The activator publishes the v1 SIT REST API over the v1 SIT service; symbols travel as JSON in their REST form both ways,
 * their timestamps as epoch milliseconds.
 */
class SitRestServiceActivatorTest {

    /**
     * The SitService proxy fills this with each method name, and after addOrUpdateSymbols also
     * with the first symbol posted, so after two reads and one write the stored Unit lands at
     * index 3.
     */
    private final List<Object> calls = new ArrayList<>();

    @Test
    void symbolsAreServedAndTakenInTheirRestForm(@TempDir Path dir) throws Exception {
        // The REST services are registered for the web port of the system settings.
        System.setProperty("SYSTEM_DATA", dir.toString());
        // Settings are read from SYSTEM_DATA/settings/System.properties, which this line and the
        // next create.
        Files.createDirectories(dir.resolve("settings"));
        Files.write(dir.resolve("settings/System.properties"), "web.secure.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        // Takes the first FrameworkFactory on the class path and keeps its bundle storage under
        // the temporary directory.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        try {
            BundleContext context = framework.getBundleContext();
            LocalRestServices rest = new LocalRestServices(context);
            new SitRestServiceActivator().start(context);
            // The handler answers both getSymbolWithMissionId and addOrUpdateSymbols; for a read,
            // args[0] is the requested Id, whose second long 2 or 3 matches the last path segment.
            context.registerService(SitService.class, service(SitService.class, (proxy, method, args) -> {
                calls.add(method.getName());
                if (method.getName().equals("addOrUpdateSymbols")) {
                    calls.add(((Collection<?>) args[1]).iterator().next());
                    return null;
                }
                // A second long of 3 yields no symbol, which the last request expects to come back
                // as status 204.
                if (((Id) args[0]).getSecondLong() == 3) {
                    return null;
                }
                Unit unit = new Unit();
                unit.setId((Id) args[0]);
                unit.setName("Alpha");
                unit.setPriority(Priority.HIGH);
                // The assertions read 55.5 as latitude and 12.5 as longitude, with a
                // mean-sea-level altitude of 40.
                unit.setLocation(new Point(null, null, new Altitude(AltitudeType.MEAN_SEA_LEVEL, 40, null), 55.5, 12.5));
                // A symbol received from another STC holds its extension as 256's descriptor decodes it.
                unit.setSymbolExtensionPoint(new InternalSymbolExtensionPoint(new IEDAttributes(IntendedOutcome.ANTI_ARMOUR,
                        null, null, null, null, null, null, null), null, null, null));
                // This is 5000 ms after the epoch, which must come back as the plain number 5000
                // in both the REST object and the JSON text.
                unit.setTimestamp(SymbolUtils.convertToXmlGregorianCalendar(5000L));
                // Mission id 3 is the value that found.missionId must show.
                return new SymbolMissionId(3, unit);
            }), null);
            // The web services are published once the application runs, which is at once here.
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                if (method.getName().equals("addApplicationRunningListener")) {
                    ((Runnable) args[0]).run();
                }
                // Every other call on this service is ignored and gives null.
                return null;
            }), null);
            // Requests start only after a SitRestService is found in the context.
            await(context, SitRestService.class);

            // The same request is made twice, once as raw text to inspect the JSON and once typed;
            // each reaches getSymbolWithMissionId, which is why calls holds two entries for it.
            String json = rest.request("/v1/sit/symbols/1/2").query("includeMissionId", true).get(String.class);
            SymbolMissionIdRest found = rest.request("/v1/sit/symbols/1/2").query("includeMissionId", true).get(SymbolMissionIdRest.class);

            assertEquals(3, found.missionId);
            // The cast holds because the converter picks UnitRest for a Unit.
            UnitRest unit = (UnitRest) found.symbol;
            assertEquals("Alpha", unit.name);
            assertEquals(Priority.HIGH.value(), unit.priority);
            assertEquals(2, unit.id.secondLong);
            assertEquals(5000L, unit.timestamp);
            assertEquals(55.5, ((PointRest) unit.location).latitude);
            assertEquals(AltitudeType.MEAN_SEA_LEVEL.value(), ((PointRest) unit.location).altitude.altitudeType);
            // The extension arrives in the REST class of its nearest mirrored superclass, with its
            // IEDAttributes under the field iedAttributes.
            assertEquals(IntendedOutcome.ANTI_ARMOUR.value(), unit.symbolExtensionPoint.iedAttributes.intendedOutcome);
            // The time must appear in the JSON as an epoch-millisecond number, not a date string.
            assertTrue(json.contains("\"timestamp\":5000"), json);

            // The symbol comes back from its REST form as it was.
            rest.request("/v1/sit/missions/7/symbols").post(new GenericEntity<List<SymbolRestModel>>(List.of(unit)) { });
            // Index 3 holds the symbol recorded after the three method names checked on the next
            // line.
            Unit stored = (Unit) calls.get(3);
            assertEquals(List.of("getSymbolWithMissionId", "getSymbolWithMissionId", "addOrUpdateSymbols"), calls.subList(0, 3));
            assertEquals("Alpha", stored.getName());
            assertEquals(Priority.HIGH, stored.getPriority());
            assertEquals(12.5, ((Point) stored.getLocation()).getLongitude());
            assertEquals(AltitudeType.MEAN_SEA_LEVEL, ((Point) stored.getLocation()).getAltitude().getType());
            assertEquals(IntendedOutcome.ANTI_ARMOUR, stored.getSymbolExtensionPoint().getIEDAttributes().getIntendedOutcome());
            // The timestamp survives the round trip: 5000 ms goes out as the number 5000 and comes
            // back as the same instant.
            assertEquals(5000L, SymbolUtils.convertToLong(stored.getTimestamp()));

            // A symbol the service does not hold (e.g. deleted) is no symbol, with its mission id asked for too.
            assertEquals(204, rest.request("/v1/sit/symbols/1/3").query("includeMissionId", true).get().getStatus());
        } finally {
            // Runs even when an assertion fails, and waits up to 5000 ms for the framework to
            // stop.
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * Builds a dynamic proxy of the interface that sends every interface call to the handler.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
