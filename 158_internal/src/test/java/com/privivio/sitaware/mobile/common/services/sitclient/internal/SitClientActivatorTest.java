/*
 * Runs the SIT client activator, together with the zeroize and network configuration loaders,
 * against dynamic-proxy server stubs. The first test adds a symbol through SitClientService. It
 * checks that the stubbed SitService stored the symbol in the primary mission and that the web API
 * later serves it back. The SitService stub keeps each setSymbol argument array in stored and
 * answers getSymbols and getSymbolChanges from it. The second test checks that a missionsupdate
 * subscriber sees the server's full active mission list, and that SIT polls only the missions in
 * its settings.
 */
package com.privivio.sitaware.mobile.common.services.sitclient.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.NetworkConfigurationServiceModuleLoader;
import com.privivio.sitaware.mobile.common.services.networkconfiguration.notification.MissionUpdate;
import com.privivio.sitaware.mobile.common.services.sitclient.SitClientService;
import com.privivio.sitaware.mobile.common.services.unitclient.UnitOrganizationService;
import com.privivio.sitaware.mobile.common.services.zeroize.internal.ZeroizeClientModuleLoader;
import com.privivio.sitaware.symbol.common.c2.C2Type;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.service.NetworkConfigurationManager;
import com.privivio.sitaware.tactical.comms.service.sit.search.internalapi.SitSearchService;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SitService;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeService;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SitClientActivatorTest {

    @TempDir
    Path home;

    /** The symbols the server keeps, by the missions they were set in. */
    private final List<Object[]> stored = Collections.synchronizedList(new ArrayList<>());

    @Test
    void aSymbolAddedInThePrimaryMissionIsStoredOnTheServerAndServed() throws Exception {
        // the active missions come as a list of the client's own, as received from the server
        MissionManager missionManager = service(MissionManager.class, (method, args) -> method.equals("getPrimaryMissionState")
                ? new MissionState(MissionId.B, true, null) : method.equals("getActiveMissionIdList") ? new ArrayList<>(List.of(MissionId.B)) : null);
        // setSymbol takes the mission id as its first argument and the server-side Symbol as its
        // second. The stub gives the symbol a fresh random Id built from the UUID's two halves,
        // records the whole argument array, and returns the same symbol.
        SitService sitService = service(SitService.class, (method, args) -> {
            if (method.equals("setSymbol")) {
                com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol symbol =
                        (com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol) args[1];
                UUID id = UUID.randomUUID();
                symbol.setId(new Id(id.getMostSignificantBits(), id.getLeastSignificantBits()));
                stored.add(args);
                return symbol;
            }
            if (method.equals("getSymbols") || method.equals("getSymbolChanges")) {
                List<Object> created = new ArrayList<>();
                // Only symbols stored under the requested mission are returned, compared with ==,
                // so a match needs the same MissionId instance in both calls. All of them go into
                // the change set's first list, with the other two lists empty.
                stored.stream().filter(set -> set[0] == args[0]).forEach(set -> created.add(set[1]));
                return new MissionChangeSet<>(new Token("1"), created, List.of(), List.of(), false, (MissionId) args[0]);
            }
            return null;
        });
        // FFT is set to missions A and B, while SIT is set to B alone, the primary mission the
        // stub reports.
        try (ClientTestPlatform platform = start("fft.client.mission.ids=2\nfft.client.mission.ids.0=A\n"
                + "fft.client.mission.ids.1=B\nsit.client.missions=1\nsit.client.missions.0=B\nsit.client.refresh.rate=1\n", missionManager, sitService)) {
            platform.connectStc(MissionManager.class, SitService.class);
            SitClientService sit = platform.service(SitClientService.class);
            Symbol added = null;
            // Up to 100 attempts 100 ms apart, about ten seconds in all. If every attempt throws,
            // added stays null and stored.get(0) below fails with an IndexOutOfBoundsException.
            for (int i = 0; i < 100 && added == null; i++) {
                try {
                    added = sit.addSymbol(symbol());
                } catch (RuntimeException e) {
                    // the primary mission is not known until the mission poller has reported it
                    Thread.sleep(100);
                }
            }
            // The first stored call must be in mission B, the primary mission reported by the
            // MissionManager stub.
            assertEquals(MissionId.B, stored.get(0)[0]);
            // The symbol code set on the C2 object must survive the conversion to the server-side
            // symbol.
            assertEquals("SHGPUCI----D***", ((com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol) stored.get(0)[1])
                    .getSymbolCode().getSymbolCodeString());
            String served = "";
            // served starts empty, so the GET runs at least once. It is then repeated every 100
            // ms, for at most 100 tries, until the code appears.
            for (int i = 0; i < 100 && !served.contains("SHGPUCI----D***"); i++) {
                Thread.sleep(100);
                served = platform.call("GET", "/api/sit/symbols", null).body();
            }
            // RECCE is the name set in the C2 attributes, so the served entry must carry the name
            // as well as the code.
            assertTrue(served.contains("SHGPUCI----D***") && served.contains("RECCE"), served);
        }
    }

    @Test
    void eachSubscriberOfTheMissionUpdateGetsAllActiveMissionsAndSitPollsItsOwn() throws Exception {
        // All three missions A, B and C are active on the server, with A as the primary.
        MissionManager missionManager = service(MissionManager.class, (method, args) -> method.equals("getPrimaryMissionState")
                ? new MissionState(MissionId.A, true, null) : method.equals("getActiveMissionIdList")
                ? new ArrayList<>(List.of(MissionId.A, MissionId.B, MissionId.C)) : null);
        // A thread-safe set, because the stub records polls from the client while the test thread
        // reads the set.
        Set<MissionId> polled = ConcurrentHashMap.newKeySet();
        SitService sitService = service(SitService.class, (method, args) -> {
            if (method.equals("getSymbols") || method.equals("getSymbolChanges")) {
                polled.add((MissionId) args[0]);
                // Each poll gets an empty change set for the mission it asked about; only the
                // polled mission ids matter here.
                return new MissionChangeSet<>(new Token("1"), List.of(), List.of(), List.of(), false, (MissionId) args[0]);
            }
            return null;
        });
        // SIT is set to missions A and B, and FFT to A alone. C is active on the server but
        // appears in neither setting.
        try (ClientTestPlatform platform = start("fft.client.mission.ids=1\nfft.client.mission.ids.0=A\n"
                + "sit.client.missions=2\nsit.client.missions.0=A\nsit.client.missions.1=B\nsit.client.refresh.rate=1\n", missionManager, sitService)) {
            // the server's missions A, B and C are active; a subscriber after SIT's narrows the
            // notification's list to its own mission A, as the FFT client's does
            List<List<MissionId>> seen = Collections.synchronizedList(new ArrayList<>());
            // The list is copied before retainAll, because retainAll narrows the very collection
            // the notification carries; a copy taken afterwards would hold only A.
            platform.service(NotificationService.class).subscribe("missionsupdate", notification -> {
                Collection<MissionId> missions = ((MissionUpdate) notification.getData()).getActiveMissions();
                seen.add(new ArrayList<>(missions));
                missions.retainAll(Set.of(MissionId.A));
            });
            platform.connectStc(MissionManager.class, SitService.class);
            // Waits until a mission update has arrived and B has been polled, for at most about
            // ten seconds.
            for (int i = 0; i < 100 && (seen.isEmpty() || !polled.contains(MissionId.B)); i++) {
                Thread.sleep(100);
            }
            // Exactly one update must have been seen, and it must hold A, B and C in that order.
            assertEquals(List.of(List.of(MissionId.A, MissionId.B, MissionId.C)), seen);
            // SIT polled A and B but not C. It therefore follows its own settings, rather than the
            // full active list or the list narrowed to A.
            assertEquals(Set.of(MissionId.A, MissionId.B), polled);
        }
    }

    /**
     * Starts a platform on the test's temporary home with the given settings and the two stubs
     * passed in. SitSearchService, NetworkConfigurationManager, UnitOrganizationService and
     * ZeroizeService get all-null stubs.
     */
    private ClientTestPlatform start(String settings, MissionManager missionManager, SitService sitService) throws Exception {
        return ClientTestPlatform.start(home, settings,
                ClientTestPlatform.provide(missionManager, MissionManager.class),
                ClientTestPlatform.provide(sitService, SitService.class),
                ClientTestPlatform.provide(service(SitSearchService.class, (method, args) -> null), SitSearchService.class),
                ClientTestPlatform.provide(service(NetworkConfigurationManager.class, (method, args) -> null), NetworkConfigurationManager.class),
                ClientTestPlatform.provide(service(UnitOrganizationService.class, (method, args) -> null), UnitOrganizationService.class),
                ClientTestPlatform.provide(service(ZeroizeService.class, (method, args) -> null), ZeroizeService.class),
                new SitClientActivator(), new ZeroizeClientModuleLoader(), new NetworkConfigurationServiceModuleLoader());
    }

    /**
     * Builds a client symbol for a C2 unit named RECCE on layer "layer", at longitude 10 and
     * latitude 55. No id is set here; the server stub gives the stored copy its id.
     */
    private static Symbol symbol() {
        C2Attributes attributes = new C2Attributes();
        attributes.setType(C2Type.UNIT.getOrdinate());
        attributes.setName("RECCE");
        C2Object c2Object = new C2Object();
        c2Object.setSymbolCode("SHGPUCI----D***");
        c2Object.setC2Attributes(attributes);
        c2Object.setGeometry(new Point(10.0, 55.0));
        Symbol symbol = new Symbol();
        symbol.setLayerId("layer");
        symbol.setProperties(c2Object);
        return symbol;
    }

    private interface Handler {
        Object answer(String method, Object[] args);
    }

    /**
     * The same proxy stub helper as in the video feed test: a null answer becomes an empty list
     * for List methods and false for boolean ones, and stays null otherwise.
     */
    private static <T> T service(Class<T> type, Handler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Object result = handler.answer(method.getName(), args);
            return result == null && method.getReturnType() == List.class ? Collections.emptyList()
                    : result == null && method.getReturnType() == boolean.class ? Boolean.FALSE : result;
        }));
    }
}
