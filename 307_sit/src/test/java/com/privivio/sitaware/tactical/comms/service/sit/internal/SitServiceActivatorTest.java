/*
 * Boots an OSGi framework, starts the SIT service activator in it, and registers dynamic proxy
 * implementations of the services the activator depends on. The tests then check, through the
 * published SitService and SitSearchService, what is stored, indexed, attached to networks and
 * heard by listeners. start wires the common services and takes the search service factory as a
 * Registration: one test records index calls, others ignore them, and the disk storage tests run
 * the search bundle's own activator. The instance fields are state shared between the proxies and
 * the tests: missions drives the mission manager, stored keeps each SIT DCS's objects across
 * framework restarts, attached records network associations and indexed records keywords.
 */
package com.privivio.sitaware.tactical.comms.service.sit.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.service.xerial.internal.XerialDriver;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.BandwidthReservation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkListener;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeListener;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.DiskStorageFactory;
import com.privivio.sitaware.tactical.comms.service.disk.storage.service.internal.DiskStorageFactoryImpl;
import com.privivio.sitaware.tactical.comms.service.fft.imc.FftProximity;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Area;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Line;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Location;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Report;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TacticalGraphic;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Unit;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFiltersService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.QosConfiguration;
import com.privivio.sitaware.tactical.comms.service.search.internal.Activator;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchService;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchServiceFactory;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.SymbolDcsObject;
import com.privivio.sitaware.tactical.comms.service.sit.search.internalapi.SitSearchService;
import com.privivio.sitaware.tactical.comms.service.sit.search.internalapi.model.SitSearchResult;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SitService;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SymbolDeletion;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The STC core that hands the SIT service its DCSs is licensed, so the test begins behind the
 * licence check: the network service factory is a stand-in whose SIT DCS keeps what it is given
 * after a trip through the SIT encoder. The activator then serves symbols set in a mission from
 * the mission's SIT DCS and indexes them for search.
 */
class SitServiceActivatorTest {

    /**
     * Holds the keyword list passed as the second argument of each addOrUpdateObject call on the
     * recording search service.
     */
    private final List<Object> indexed = new ArrayList<>();
    /**
     * Read by the mission manager proxy on every call. A comes first, so it is the primary
     * mission; index 1 is B, which tests drop with missions.remove(1). The copy-on-write list lets
     * tests change it while the service iterates over it.
     */
    private final List<MissionState> missions = new CopyOnWriteArrayList<>(List.of(new MissionState(MissionId.A, true, Collections.emptyMap()),
            new MissionState(MissionId.B, true, Collections.emptyMap())));
    /**
     * What each SIT DCS holds, kept over a restart as the STC keeps it on disk.
     */
    private final Map<NetworkServiceId, Map<UUID, SymbolDcsObject>> stored = new ConcurrentHashMap<>();
    /**
     * The DCSs the STC was told to attach to a network, each as its id and the network's.
     */
    private final List<String> attached = new CopyOnWriteArrayList<>();

    @Test
    void symbolsSetInAMissionAreEncodedIntoItsSitDcsServedAndIndexed(@TempDir Path dir) throws Exception {
        // The factory proxy returns a search service proxy that records keywords and otherwise
        // does nothing.
        Framework framework = start(dir, context -> context.registerService(SearchServiceFactory.class, service(SearchServiceFactory.class,
                (proxy, method, args) -> service(SearchService.class, (searchService, searchMethod, searchArgs) -> {
                    if (searchMethod.getName().equals("addOrUpdateObject")) {
                        indexed.add(searchArgs[1]);
                    }
                    // A proxy handler that returns null for a primitive return type makes the call
                    // throw NullPointerException, so boolean methods answer true.
                    return searchMethod.getReturnType() == boolean.class ? Boolean.TRUE : null;
                })), null));
        try {
            SitService sit = framework.getBundleContext().getService(await(framework.getBundleContext(), SitService.class));

            Symbol stored = sit.setSymbol(MissionId.A, unit("Alpha"));
            MissionChangeSet<Symbol, SymbolDeletion> changes = sit.getSymbols(MissionId.A, 10);

            assertEquals("Alpha", stored.getName());
            // The symbol may be reported as either created or updated, so both sets are counted
            // and exactly one symbol is required.
            assertEquals(1, changes.getCreated().size() + changes.getUpdated().size());
            Symbol served = changes.getCreated().isEmpty() ? changes.getUpdated().iterator().next() : changes.getCreated().iterator().next();
            assertEquals(stored.getId(), served.getId());
            // 55.5 is the latitude that unit gives; it must survive the encode and decode inside
            // the DCS.
            assertEquals(55.5, ((Point) served.getLocation()).getLatitude());
            // The keyword lists are checked as text, so any list containing the name passes.
            assertTrue(indexed.toString().contains("Alpha"), indexed.toString());
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * The STC reports network mc, active, to a new network listener at once, as it may after a restart, while the
     * service is being started: the SIT DCS of each mission on it is attached to it.
     */
    @Test
    void theSitDcsOfEachMissionIsAttachedToANetworkActiveAtTheStart(@TempDir Path dir) throws Exception {
        // A search service that indexes nothing, so only the network associations matter.
        Framework framework = start(dir, context -> context.registerService(SearchServiceFactory.class, service(SearchServiceFactory.class,
                (proxy, method, args) -> service(SearchService.class, (searchService, searchMethod, searchArgs) ->
                        searchMethod.getReturnType() == boolean.class ? Boolean.TRUE : null)), null));
        try {
            await(framework.getBundleContext(), SitService.class);

            // The StcManager proxy reports network "mc" from inside addNetworkListener, so the
            // associations are made during start. Each entry is the DCS id and the network id
            // joined by a space, expected in mission order A then B.
            assertEquals(List.of(sitDcsId(MissionId.A) + " mc", sitDcsId(MissionId.B) + " mc"), attached);
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * Of two symbol listeners on the primary mission, the one left still hears of a symbol set after the other is
     * removed, and removing that other once more is no fault.
     */
    @Test
    void aSymbolListenerLeftHearsOfSymbolsAfterAnotherIsRemoved(@TempDir Path dir) throws Exception {
        Framework framework = start(dir, context -> context.registerService(SearchServiceFactory.class, service(SearchServiceFactory.class,
                (proxy, method, args) -> service(SearchService.class, (searchService, searchMethod, searchArgs) ->
                        searchMethod.getReturnType() == boolean.class ? Boolean.TRUE : null)), null));
        try {
            SitService sit = framework.getBundleContext().getService(await(framework.getBundleContext(), SitService.class));
            CreatedNames removed = new CreatedNames();
            CreatedNames left = new CreatedNames();
            sit.addSymbolListener(removed);
            sit.addSymbolListener(left);

            sit.removeSymbolListener(removed);
            // Removing a listener that is already gone must not throw.
            sit.removeSymbolListener(removed);
            sit.setSymbol(MissionId.A, unit("Alpha"));

            // The removed listener heard nothing; the one left heard Alpha exactly once.
            assertEquals(List.of(), removed.names);
            assertEquals(List.of("Alpha"), left.names);
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * Over the search service of the disk storage, a line and an area sent beside a point are found by name and code,
     * without coordinates, and a symbol deleted is found no more; a point deleted in mission B is found at its location
     * in mission A, which still holds it, until it is deleted there too.
     */
    @Test
    void linesAndAreasAreFoundBesideAPointAndADeletedSymbolIsNot(@TempDir Path dir) throws Exception {
        // Disposed in finally, only after the framework has stopped.
        DiskStorageFactoryImpl diskStorageFactory = new DiskStorageFactoryImpl();
        Framework framework = startOverDiskStorage(dir, diskStorageFactory);
        try {
            BundleContext context = framework.getBundleContext();
            SitService sit = context.getService(await(context, SitService.class));
            SitSearchService search = context.getService(await(context, SitSearchService.class));
            // The line Bravo and the area Charlie share these three points.
            List<Point> points = List.of(new Point(null, null, null, 55.5, 12.5), new Point(null, null, null, 55.6, 12.6),
                    new Point(null, null, null, 55.5, 12.7));

            sit.setSymbols(MissionId.A, List.of(unit("Alpha"), graphic("Bravo", "GFGPGLP--------", new Line(null, null, new ArrayOfPoint(points))),
                    graphic("Charlie", "GFGPGAG--------", new Area(null, null, new ArrayOfPoint(points)))));

            // The index may lag behind the set, so the test polls for up to 100 tries of 50 ms,
            // about five seconds, until Alpha appears.
            for (int i = 0; i < 100 && search.search("alpha", null, 10).getData().isEmpty(); i++) {
                Thread.sleep(50);
            }
            assertEquals(55.5, search.search("alpha", null, 10).getData().iterator().next().getLatitude());
            SitSearchResult line = search.search("bravo", null, 10).getData().iterator().next();
            assertEquals("GFGPGLP--------", line.getSymbolCode().getSymbolCodeString());
            // A line has no Point location, so its coordinates are null.
            assertNull(line.getLatitude());
            // The query matches only the area's code and not the line's, which differs after its
            // first five characters.
            assertEquals(List.of("GFGPGAG--------"), search.search("GFGPGA", null, 10).getData().stream()
                    .map(found -> found.getSymbolCode().getSymbolCodeString()).collect(Collectors.toList()));

            // The deletion is timestamped one second after now, later than the line's timestamp
            // set at creation; the search is checked at once, without polling.
            sit.deleteSymbol(MissionId.A, new SymbolDeletion(line.getId(), SymbolUtils.convertToXmlGregorianCalendar(System.currentTimeMillis() + 1000)));
            assertTrue(search.search("bravo", null, 10).getData().isEmpty());

            // Reuses Alpha's id with a new location and a later timestamp, then sets it in mission
            // B, so both DCSs hold a copy under one index row.
            Symbol alpha = unit("Alpha");
            alpha.setId(search.search("alpha", null, 10).getData().iterator().next().getId());
            alpha.setLocation(new Point(null, null, null, 56.5, 13.5));
            alpha.setTimestamp(SymbolUtils.convertToXmlGregorianCalendar(System.currentTimeMillis() + 1000));
            sit.setSymbol(MissionId.B, alpha);
            // Polls until the row shows B's latitude 56.5; an empty result here would throw from
            // next().
            for (int i = 0; i < 100 && search.search("alpha", null, 10).getData().iterator().next().getLatitude() != 56.5; i++) {
                Thread.sleep(50);
            }
            // After the deletion in B, update removes the row and re-indexes A's live copy, so the
            // latitude returns to 55.5.
            sit.deleteSymbol(MissionId.B, new SymbolDeletion(alpha.getId(), SymbolUtils.convertToXmlGregorianCalendar(System.currentTimeMillis() + 2000)));
            for (int i = 0; i < 100 && search.search("alpha", null, 10).getData().isEmpty(); i++) {
                Thread.sleep(50);
            }
            assertEquals(55.5, search.search("alpha", null, 10).getData().iterator().next().getLatitude());
            // With A's copy deleted as well, no live copy remains and the row stays gone.
            sit.deleteSymbol(MissionId.A, new SymbolDeletion(alpha.getId(), SymbolUtils.convertToXmlGregorianCalendar(System.currentTimeMillis() + 2000)));
            assertTrue(search.search("alpha", null, 10).getData().isEmpty());
        } finally {
            framework.stop();
            framework.waitForStop(5000);
            diskStorageFactory.dispose();
        }
    }

    /**
     * After a restart without mission B, and after B is joined and left again, a point that only B held is not found
     * and a point that A holds too is found at A's location.
     */
    @Test
    void symbolsOfAMissionLeftAreFoundNoMoreAndASharedOneAtTheCopyOfAMissionStillJoined(@TempDir Path dir) throws Exception {
        // One Symbol object is kept across both runs, so the id it got in the first run is known
        // in the second.
        Symbol shared = unit("Shared");
        // The framework runs twice over the same directory; stored survives on the test instance
        // and the disk storage survives under dir.
        for (boolean restarted : List.of(false, true)) {
            DiskStorageFactoryImpl diskStorageFactory = new DiskStorageFactoryImpl();
            Framework framework = startOverDiskStorage(dir, diskStorageFactory);
            try {
                BundleContext context = framework.getBundleContext();
                SitServiceImpl sit = (SitServiceImpl) context.getService(await(context, SitService.class));
                SitSearchService search = context.getService(await(context, SitSearchService.class));
                // First run: Leaver exists only in B, while Shared is set in A at 55.5 and then in
                // B at 56.5.
                if (!restarted) {
                    sit.setSymbol(MissionId.B, unit("Leaver"));
                    shared.setId(sit.setSymbol(MissionId.A, shared).getId());
                    shared.setLocation(new Point(null, null, null, 56.5, 13.5));
                    shared.setTimestamp(SymbolUtils.convertToXmlGregorianCalendar(System.currentTimeMillis() + 1000));
                    sit.setSymbol(MissionId.B, shared);
                    assertEquals(55.5, latitude(search, "leaver", 55.5));
                    assertEquals(56.5, latitude(search, "shared", 56.5));
                    // B is dropped before the restart, so the second start joins only A's DCS.
                    missions.remove(1);
                    continue;
                }
                // The index is emptied at construction and only A's DCS is indexed, so Leaver is
                // not found.
                assertNull(latitude(search, "leaver", null));
                assertEquals(55.5, latitude(search, "shared", 55.5));

                // The mission manager proxy never calls change listeners, so the test calls
                // clearCache itself after changing the list; search then finds Shared at B's later
                // location.
                missions.add(new MissionState(MissionId.B, true, Collections.emptyMap()));
                sit.clearCache();
                assertEquals(56.5, latitude(search, "shared", 56.5));
                // When B leaves again, removing its DCS rebuilds the index from A alone.
                missions.remove(1);
                sit.clearCache();
                assertNull(latitude(search, "leaver", null));
                assertEquals(55.5, latitude(search, "shared", 55.5));
            } finally {
                framework.stop();
                framework.waitForStop(5000);
                diskStorageFactory.dispose();
            }
        }
    }

    /**
     * Starts the SIT service with the search service of the given disk storage factory, over SQLite.
     */
    private Framework startOverDiskStorage(Path dir, DiskStorageFactoryImpl diskStorageFactory) throws Exception {
        diskStorageFactory.addDiskStorageDriver(new XerialDriver());
        return start(dir, context -> {
            context.registerService(DiskStorageFactory.class, diskStorageFactory, null);
            // Runs the search bundle's activator in this context after the disk storage factory is
            // registered.
            new Activator().start(context);
        });
    }

    /**
     * Starts the SIT service in a framework beside the stand-ins of the services it needs, all but the search service
     * factory, which the given registration adds.
     */
    private Framework start(Path dir, Registration searchServiceFactory) throws Exception {
        // Points system data at the temporary directory. The settings file sets the search persist
        // time to 50 ms, and ISO 8859-1 is the encoding Java properties files use.
        System.setProperty(DataType.SYSTEM_DATA.getKey(), dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        Files.write(dir.resolve("settings/System.properties"), "search.service.max.time.before.persist.ms=50\n"
                .getBytes(StandardCharsets.ISO_8859_1));
        // Uses the first FrameworkFactory that ServiceLoader finds; framework storage under
        // dir/osgi is reused by a restart in the same directory.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        BundleContext context = framework.getBundleContext();
        // The SIT activator starts before any service it depends on is registered, so it has to
        // pick them up as they arrive.
        new SitServiceActivator().start(context);
        PersistenceStorageInternalImpl persistence = new PersistenceStorageInternalImpl();
        context.registerService(ConfigurationService.class,
                new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA, persistence)), null);
        context.registerService(PersistenceStorageInternal.class, persistence, null);
        // Only joinDcs returns something: a SIT DCS built from its id and encoder factory
        // arguments; every other method returns null.
        context.registerService(NetworkServiceFactory.class, service(NetworkServiceFactory.class, (proxy, method, args) ->
                method.getName().equals("joinDcs") ? sitDcs((NetworkServiceId) args[1], (DcsEncoderFactory) args[2]) : null), null);
        // Active missions and missions referencing a network are both the full list, and the
        // primary mission is its first entry. isActiveMission compares ids with ==, and every
        // other method, listener registration included, returns null.
        context.registerService(MissionManager.class, service(MissionManager.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getActiveMissions":
                    return missions;
                case "isActiveMission":
                    return missions.stream().anyMatch(mission -> mission.getMissionId() == args[0]);
                case "getPrimaryMissionState":
                    return missions.get(0);
                case "getMissionsReferencingNetwork":
                    return missions;
                default:
                    return null;
            }
        }), null);
        searchServiceFactory.register(context);
        // addNetworkListener immediately reports an active UDP network "mc", and setAssociation
        // records each DCS and network pair in attached.
        context.registerService(StcManager.class, service(StcManager.class, (proxy, method, args) -> {
            if (method.getName().equals("addNetworkListener")) {
                ((NetworkListener) args[0]).networkConfigurationAdded(new NetworkConfiguration("UDP", "mc", "mc", true, 60, null, false));
            } else if (method.getName().equals("setAssociation")) {
                NsNetworkAssociation association = (NsNetworkAssociation) args[0];
                attached.add(association.getNetworkServiceId() + " " + association.getNetworkId());
            }
            return null;
        }), null);
        // Answers with an enabled configuration and the same bandwidth reservation for any data
        // type and network passed in.
        context.registerService(QosManagementService.class, service(QosManagementService.class, (proxy, method, args) ->
                method.getName().equals("getQosConfiguration") ? new QosConfiguration((String) args[0], (String) args[1], true, new BandwidthReservation(3, 50)) : null), null);
        // The remaining services answer null to every method.
        for (Class<?> idle : new Class<?>[]{NetworkCompatibilityService.class, MissionSharingFiltersService.class, FftProximity.class}) {
            context.registerService(idle.getName(), service(idle, (proxy, method, args) -> null), null);
        }
        return framework;
    }

    /**
     * A symbol listener that keeps the names of the symbols it hears created.
     */
    private static class CreatedNames implements MissionChangeListener<Symbol, Id> {
        private final List<String> names = new CopyOnWriteArrayList<>();

        @Override
        public void created(Symbol object, MissionId missionId) {
            names.add(object.getName());
        }

        @Override
        public void updated(Symbol object, MissionId missionId) {
        }

        @Override
        public void deleted(Id id, MissionId missionId) {
        }
    }

    /**
     * Lets start take a registration step that may throw a checked exception.
     */
    private interface Registration {
        void register(BundleContext context) throws Exception;
    }

    private static NetworkServiceId sitDcsId(MissionId missionId) {
        return NetworkServiceIdFactory.create(MissionDcsIds.getSitDcsId(missionId));
    }

    private static Symbol unit(String name) {
        // Every unit sits at latitude 55.5, longitude 12.5, which the tests assert.
        return symbol(new Unit(), name, "SFGPU----------", new Point(null, null, null, 55.5, 12.5));
    }

    private static Symbol graphic(String name, String symbolCode, Location location) {
        return symbol(new TacticalGraphic(), name, symbolCode, location);
    }

    /**
     * The timestamp and report time are now; later updates use now plus one or two seconds so that
     * they are newer.
     */
    private static Symbol symbol(Symbol symbol, String name, String symbolCode, Location location) {
        symbol.setName(name);
        symbol.setSymbolCode(new SymbolCode(symbolCode, "", null));
        symbol.setLocation(location);
        symbol.setTimestamp(SymbolUtils.convertToXmlGregorianCalendar(System.currentTimeMillis()));
        symbol.setReport(new Report(null, null, null, SymbolUtils.convertToXmlGregorianCalendar(System.currentTimeMillis()), null, null, null));
        return symbol;
    }

    /**
     * A mission's SIT DCS that keeps the objects set in it, as decoded from their encoding, over a restart, and reports
     * them to its observers, those already held to a new observer that asks for them.
     */
    @SuppressWarnings("unchecked")
    private Dcs<SymbolDcsObject, UUID> sitDcs(NetworkServiceId id, DcsEncoderFactory<SymbolDcsObject, UUID> encoderFactory) {
        // Each set passes through encode and then decode, so the DCS holds what a round trip
        // through the SIT encoding yields.
        DcsEncoder<SymbolDcsObject, UUID> encoder = encoderFactory.createEncoder(false, NetworkCompatibilityService.StcCompatibilityVersion.CurrentVersion);
        // Objects are kept in stored under the DCS id, so the same id joined again, even after a
        // restart within one test, starts with what it held before.
        Map<UUID, SymbolDcsObject> dcsObjects = stored.computeIfAbsent(id, kept -> new ConcurrentHashMap<>());
        // Observers belong to this DCS instance and are not kept across joins.
        List<DcsObserver<Set<SymbolDcsObject>>> dcsObservers = new ArrayList<>();
        return service(Dcs.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getNetworkServiceId":
                    return id;
                case "getObjectById":
                    return dcsObjects.get(args[0]);
                case "getObjectsById":
                    Set<SymbolDcsObject> found = new HashSet<>();
                    for (Object objectId : (Set<?>) args[0]) {
                        if (dcsObjects.containsKey(objectId)) {
                            found.add(dcsObjects.get(objectId));
                        }
                    }
                    return found;
                case "set":
                    // set accepts either a collection or a single object.
                    List<SymbolDcsObject> objects = args[0] instanceof Collection
                            ? new ArrayList<>((Collection<SymbolDcsObject>) args[0]) : List.of((SymbolDcsObject) args[0]);
                    Set<SymbolDcsObject> decoded = new HashSet<>(encoder.decode(encoder.encode(objects)));
                    decoded.forEach(object -> dcsObjects.put(object.getId(), object));
                    // Every set is reported as created, even for an id already held, so observers
                    // see updates as creations.
                    dcsObservers.forEach(observer -> observer.notifyObjectsCreated(decoded));
                    return CompletableFuture.completedFuture(null);
                case "getChangeSet":
                    // The change set lists all held objects as created.
                    return changes(new HashSet<>(dcsObjects.values()));
                case "getConsistencySet":
                    return new HashSet<>(dcsObjects.values());
                case "addObserver":
                    dcsObservers.add((DcsObserver<Set<SymbolDcsObject>>) args[0]);
                    // With true as the second argument and objects held, the new observer is told
                    // of all of them as created, as SitSearchServiceImpl.index asks.
                    if (args[1] == Boolean.TRUE && !dcsObjects.isEmpty()) {
                        ((DcsObserver<Set<SymbolDcsObject>>) args[0]).notifyObjectsCreated(new HashSet<>(dcsObjects.values()));
                    }
                    return null;
                case "removeObserver":
                    dcsObservers.remove(args[0]);
                    return null;
                default:
                    return null;
            }
        });
    }

    /**
     * The latitude at which the search finds the named symbol, null where it finds none, once it is the expected one
     * or after five seconds.
     */
    private static Double latitude(SitSearchService search, String name, Double expected) throws InterruptedException {
        // Only the first result is read. After 100 tries of 50 ms it returns the last latitude
        // seen, which may differ from the one expected.
        Double latitude = null;
        for (int i = 0; i < 100; i++) {
            Iterator<SitSearchResult> found = search.search(name, null, 10).getData().iterator();
            latitude = found.hasNext() ? found.next().getLatitude() : null;
            if (Objects.equals(latitude, expected)) {
                break;
            }
            Thread.sleep(50);
        }
        return latitude;
    }

    private static DcsChanges<Set<SymbolDcsObject>, UUID> changes(Set<SymbolDcsObject> created) {
        return new DcsChanges<Set<SymbolDcsObject>, UUID>() {
            @Override
            public Set<SymbolDcsObject> getCreatedObjects() {
                return created;
            }

            @Override
            public Set<SymbolDcsObject> getUpdatedObjects() {
                return Collections.emptySet();
            }

            @Override
            public Set<UUID> getExpiredIds() {
                return Collections.emptySet();
            }

            @Override
            public long getChangeTime() {
                // The change time is the number of created objects; for example, three held
                // objects give a change time of 3.
                return created.size();
            }

            @Override
            public boolean hasMoreData() {
                return false;
            }
        };
    }

    /**
     * Builds a dynamic proxy that implements only the given interface and routes every call to the
     * handler.
     */
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
