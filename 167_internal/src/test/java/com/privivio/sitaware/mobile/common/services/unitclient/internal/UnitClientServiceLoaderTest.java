/*
 * Runs the unit client modules end to end. Each test starts a ClientTestPlatform with proxy stubs
 * for the server's UnitService, TrackService and FftClientService, a TimeProviderService that
 * returns the local clock, the TimeClientLoader and the UnitClientServiceLoader. It then drives
 * the client through its HTTP API under /api. The stubs answer by method name through a Handler.
 * Because the task organisation arrives by polling, the tests wait in loops of up to 100 tries of
 * 100 ms for the expected units before they act. Each test clears the global time service in
 * finally.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.admin.unit.HoldingEntry;
import com.privivio.sitaware.bm.admin.unit.HoldingType;
import com.privivio.sitaware.bm.admin.unit.Holdings;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.admin.unit.UnitReference;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.services.fftclient.FftClientService;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.TimeClientLoader;
import com.privivio.sitaware.tactical.comms.service.time.TimeProviderService;
import com.privivio.sitaware.tactical.comms.service.unit.AvailableHoldingsForUnit;
import com.privivio.sitaware.tactical.comms.service.unit.UnitChanges;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.datatype.DatatypeFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UnitClientServiceLoaderTest {

    /**
     * JUnit's temporary client home. The holding types test writes its file here before the
     * platform starts.
     */
    @TempDir
    Path home;

    /**
     * The battalion lists the company only as a reference by fqn, while getUnits delivers both
     * units as full objects. The client has to nest the company under the battalion as a single
     * root.
     */
    @Test
    void theTaskOrganisationPolledFromTheServerIsServedFromItsRootUnits() throws Exception {
        // Both units get symbol code and time from the unit helper; only the battalion gets a
        // subordinate reference.
        Unit battalion = unit("1BN", "1st Battalion");
        UnitReference company = new UnitReference();
        company.setFQN("1BN.A");
        battalion.getSubordinates().add(company);
        UnitService server = service(UnitService.class, (method, args) -> method.equals("getUnits")
                ? new UnitChanges(1, List.of(battalion, unit("1BN.A", "A Company")), List.of()) : null);
        try (ClientTestPlatform platform = start(server)) {
            // Starts as the empty-array body, so the loop keeps asking until the first poll has
            // filled the model, or gives up after about ten seconds.
            String roots = "[]";
            for (int i = 0; i < 100 && roots.equals("[]"); i++) {
                Thread.sleep(100);
                roots = platform.call("GET", "/api/unit-organization/root-units", null).body();
            }
            // one root, the battalion, with its company below it
            assertTrue(roots.startsWith("[{") && roots.indexOf("\"fqn\":\"1BN\"") < roots.indexOf("\"fqn\":\"1BN.A\"")
                    && roots.contains("\"superiorFqn\":\"1BN\""), roots);
        } finally {
            // Resets the time service that the started TimeClientLoader may have set on
            // SystemTimeProvider, so it does not leak into other tests.
            SystemTimeProvider.setTimeService(null);
        }
    }

    /**
     * The server holds Otter Section's holdings, Diesel 400, but serves them only through
     * getCurrentHoldingsReportForUnit. After the own unit is set to Lynx Platoon with Otter below
     * it, the report first lists Otter with no Diesel. After the download POST it must carry
     * Diesel 400.
     */
    @Test
    void theSubordinatesReportsAreFetchedAgainFromTheServerOnRequest() throws Exception {
        Unit lynx = unit("1.4", "Lynx Platoon");
        UnitReference otter = new UnitReference();
        otter.setFQN("1.4.1");
        lynx.getSubordinates().add(otter);
        // Server-side holdings with one Diesel entry of value 400, stamped with the current time.
        Holdings diesel = holdings("Diesel", "400");
        // Dispatches on method name; any other call returns null, which service() turns into an
        // empty list or false where the return type asks for one.
        UnitService server = service(UnitService.class, (method, args) -> {
            switch (method) {
                case "getUnits":
                    return new UnitChanges(1, List.of(lynx, unit("1.4.1", "Otter Section")), List.of());
                case "isNewerHoldingsReportAvailableForUnit":
                case "isNewerTemplateAvailableForUnit":
                    // the poller finds nothing new: only the request fetches the report
                    return new AvailableHoldingsForUnit(true, 0);
                case "getCurrentHoldingsReportForUnit":
                    return diesel;
                default:
                    return null;
            }
        });
        try (ClientTestPlatform platform = start(server)) {
            // Waits until Otter Section is in the model, so the own unit can name it as a known
            // subordinate.
            for (int i = 0; i < 100 && !platform.call("GET", "/api/unit-organization/root-units", null).body().contains("Otter"); i++) {
                Thread.sleep(100);
            }
            // Makes Lynx Platoon the own unit. The holdings report covers the own unit's
            // subordinates, so Otter Section then appears in it.
            platform.call("PUT", "/api/unit-organization/own-unit", "{\"newUnit\":{\"fqn\":\"1.4\",\"name\":\"Lynx Platoon\","
                    + "\"unitSubordinates\":[{\"fqn\":\"1.4.1\",\"name\":\"Otter Section\"}]}}");
            String before = platform.call("GET", "/api/unit-holdings/report", null).body();

            // Triggers the fetch of the subordinates' reports, which answers with the Diesel
            // holdings.
            platform.call("POST", "/api/unit-holdings/report/download", null);

            String report = platform.call("GET", "/api/unit-holdings/report", null).body();
            assertTrue(before.contains("\"unitName\":\"Otter Section\"") && !before.contains("Diesel"), before);
            // The regex needs Otter's fqn and unit name side by side, followed later in the body
            // by Diesel's name and its value 400.
            assertTrue(report.matches(".*\"fqn\":\"1.4.1\",\"unitName\":\"Otter Section\".*\"name\":\"Diesel\".*\"holdingValue\":\"400\".*"), report);
        } finally {
            SystemTimeProvider.setTimeService(null);
        }
    }

    /**
     * The own unit is sent with two subordinates, and the server never listed one of them, 1.5.9.
     * The updateUnit stub records each unit the client saves and echoes it back. The saved Puma
     * Platoon must list only 1.5.1.
     */
    @Test
    void theOwnUnitIsSavedWithOnlyTheSubordinatesThatTheModelHolds() throws Exception {
        // A list that is safe to add to while the client's own threads call the stub.
        List<Unit> saved = new CopyOnWriteArrayList<>();
        UnitService server = service(UnitService.class, (method, args) -> {
            if (method.equals("updateUnit")) {
                saved.add((Unit) args[0]);
                return args[0];
            }
            // getUnits returns both platoon-level units without subordinates, so Otter joins Puma
            // only through the PUT below.
            return method.equals("getUnits")
                    ? new UnitChanges(1, List.of(unit("1.5", "Puma Platoon"), unit("1.5.1", "Otter Section")), List.of()) : null;
        });
        try (ClientTestPlatform platform = start(server)) {
            for (int i = 0; i < 100 && !platform.call("GET", "/api/unit-organization/root-units", null).body().contains("Otter"); i++) {
                Thread.sleep(100);
            }
            // 1.5.9 is no unit of the model
            platform.call("PUT", "/api/unit-organization/own-unit", "{\"newUnit\":{\"fqn\":\"1.5\",\"name\":\"Puma Platoon\","
                    + "\"unitSubordinates\":[{\"fqn\":\"1.5.1\",\"name\":\"Otter Section\"},{\"fqn\":\"1.5.9\",\"name\":\"Gone Section\"}]}}");

            // The list may hold other saved units, so the one for 1.5 is picked out; orElseThrow
            // fails the test if it was never saved.
            Unit puma = saved.stream().filter(unit -> unit.getFQN().equals("1.5")).findFirst().orElseThrow();
            assertEquals(1, puma.getSubordinates().size());
            // Subordinates come back as UnitReference objects, so the entry is cast to read its
            // fqn.
            assertEquals("1.5.1", ((UnitReference) puma.getSubordinates().get(0)).getFQN());
        } finally {
            SystemTimeProvider.setTimeService(null);
        }
    }

    /**
     * Writes a holding types file into the user data before the client starts, then expects the
     * types endpoint to return the type parsed from its attributes. Name, Category, Class,
     * SubClass and UnitOfMeasure map to name, category, holdingClass, holdingSubclass and
     * unitOfMeasure, with some id.
     */
    @Test
    void theHoldingTypesAreReadFromTheHoldingsFileOfTheUserDataAsTheClientStarts() throws Exception {
        // the file that the README names, var/var/Holdings/holdingTypeFile.shf under the client's home (user data var here)
        Files.writeString(Files.createDirectories(home.resolve("var/Holdings")).resolve("holdingTypeFile.shf"),
                "<holdingTypes><holdings Name=\"Diesel\" Category=\"Fuel\" Class=\"III\" SubClass=\"Bulk\" UnitOfMeasure=\"l\"/></holdingTypes>");
        // The UnitService stub answers null, an empty list or false to every call, so only the
        // file can supply holding types.
        try (ClientTestPlatform platform = start(service(UnitService.class, (method, args) -> null))) {
            String types = platform.call("GET", "/api/unit-holdings/types", null).body();
            // String.matches needs the whole body to match. The array must therefore hold exactly
            // this one type, with its keys in this order and no holdingSubSubClass key, since the
            // file gives no third level.
            assertTrue(types.matches("\\[\\{\"id\":\"[^\"]+\",\"name\":\"Diesel\",\"category\":\"Fuel\",\"holdingClass\":\"III\","
                    + "\"holdingSubclass\":\"Bulk\",\"unitOfMeasure\":\"l\"}]"), types);
        } finally {
            SystemTimeProvider.setTimeService(null);
        }
    }

    /**
     * Builds a server-side Holdings of the bm.admin.unit types, not the client's, with one entry
     * of the given name and value under category Fuel, class III and subclass Bulk.
     */
    private static Holdings holdings(String name, String value) throws Exception {
        HoldingType type = new HoldingType();
        type.setName(name);
        type.setCategory("Fuel");
        type.setClazz("III");
        type.setSubClass("Bulk");
        HoldingEntry entry = new HoldingEntry();
        entry.setHoldingType(type);
        entry.setValue(value);
        Holdings holdings = new Holdings();
        // DatatypeFactory.newInstance throws a checked configuration exception, which is why this
        // helper declares throws Exception.
        holdings.setHoldingsTimestamp(DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar()));
        holdings.getHoldings().add(entry);
        return holdings;
    }

    /** The client's unit modules against the given unit service of a connected STC. */
    private ClientTestPlatform start(UnitService server) throws Exception {
        // The one-second poll delay keeps the wait loops short. TrackService and FftClientService
        // are stubs with default answers, and the time provider returns the local clock.
        ClientTestPlatform platform = ClientTestPlatform.start(home, "unit.poll.delay.seconds=1\n",
                ClientTestPlatform.provide(server, UnitService.class),
                ClientTestPlatform.provide(service(TrackService.class, (method, args) -> null), TrackService.class),
                ClientTestPlatform.provide(service(FftClientService.class, (method, args) -> null), FftClientService.class),
                ClientTestPlatform.provide(System::currentTimeMillis, TimeProviderService.class),
                new TimeClientLoader(), new UnitClientServiceLoader());
        // Connects UnitService and TrackService as STC services before the platform is returned,
        // so every test starts online.
        platform.connectStc(UnitService.class, TrackService.class);
        return platform;
    }

    /**
     * Server-side unit with a fixed symbol code, update time 1000 and an empty subordinate list
     * that callers add references to.
     */
    private static Unit unit(String fqn, String name) {
        Unit unit = new Unit();
        unit.setFQN(fqn);
        unit.setDisplayName(name);
        unit.setSymbolCode("SFGPUCI----D---");
        unit.setLastUnitUpdateTimeStamp(1000L);
        return unit;
    }

    /**
     * Answers a stubbed call from its method name and arguments; returning null falls back to the
     * defaults in service().
     */
    private interface Handler {
        Object answer(String method, Object[] args);
    }

    /**
     * Builds a JDK dynamic proxy for the interface. Every call goes to the handler by method name
     * alone, so overloaded methods share one answer. A null answer becomes an empty list for
     * methods declared to return List, and false for methods returning boolean, since a proxy may
     * not return null for a primitive.
     */
    private static <T> T service(Class<T> type, Handler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Object result = handler.answer(method.getName(), args);
            // Only the exact types List and boolean are covered. A method declared to return
            // ArrayList or Boolean still gets null.
            return result == null && method.getReturnType() == List.class ? Collections.emptyList()
                    : result == null && method.getReturnType() == boolean.class ? Boolean.FALSE : result;
        }));
    }
}
