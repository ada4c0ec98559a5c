/*
 * Starts an embedded OSGi framework, registers proxy services for what the unit activator uses,
 * and checks the unit bundle end to end. It checks what the activator registers without a licence,
 * and that a unit written through the unit service lands in its mission's unit DCS and comes back
 * over the unit REST API. It also checks that a mission made active at run time gets its unit DCS
 * attached to a network. Smaller tests cover a failed DCS write, the user service listener's
 * cleanup, and the shared flags of the unit descriptors. Every proxy comes from service, which
 * fills unhandled collection and primitive results with empty or zero values.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.framework.application.ApplicationFrameworkService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.configuration.internalapi.PerformanceLoggingController;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.BandwidthReservation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.StcManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.mission.internal.MissionManagementActivator;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFiltersService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.QosManagementService;
import com.privivio.sitaware.tactical.comms.service.qos.management.api.model.QosConfiguration;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;
import com.privivio.sitaware.tactical.comms.service.unit.internal.settings.UnitConfiguration;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.DcsRepository;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.UnitDcsCache;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.UnitDcsObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.codec.UnitDescriptor;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.codec.UnitPayloadDescriptor;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.unitdcs.UnitDcsIds;
import com.privivio.sitaware.tactical.comms.service.unit.internal.unitdcs.UnitDcsObjectFactory;
import com.privivio.sitaware.tactical.comms.service.unit.rest.UnitRestService;
import com.privivio.sitaware.tactical.comms.service.unit.rest.a.UnitRestActivator;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataProvider;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The unit service is licensed and the STC core that joins its DCS is too, so the test begins behind both: with no
 * licence the activator registers only the sharing filters and the zeroize provider; the unit service built as the
 * activator builds it, over a network service factory whose DCS keeps what it is given after a trip through the unit
 * DCS encoder, keeps a unit in its mission's unit DCS and serves it over the unit REST API, and attaches the unit DCS
 * of a mission that becomes active to its network.
 */
class ActivatorTest {

    /**
     * Shared by every DCS that unitDcs builds and keyed by object id. JUnit makes a new test
     * instance per test method, so each test starts with it empty.
     */
    private final Map<Object, UnitDcsObject> dcsObjects = new ConcurrentHashMap<>();
    /**
     * These three are set by start and read by unitService and unitDcs, so start must run first.
     */
    private PersistenceStorageInternalImpl persistence;
    private ConfigurationService configuration;
    private NetworkServiceFactory networkServiceFactory;

    @Test
    void aUnitIsKeptInTheMissionUnitDcsAndServedOverRest(@TempDir Path dir) throws Exception {
        MissionState missionA = new MissionState(MissionId.A, true, Collections.emptyMap());
        // Answers only two calls: the active missions are just A, and A is the primary mission;
        // every other call gets null or service's default.
        MissionManager missionManager = service(MissionManager.class, (proxy, method, args) ->
                method.getName().equals("getActiveMissions") ? List.of(missionA)
                        : method.getName().equals("getPrimaryMissionState") ? missionA : null);
        // The StcManager answers nothing here; the registration hook adds the mission manager
        // before the activator starts.
        Framework framework = start(dir, service(StcManager.class, (proxy, method, args) -> null),
                context -> context.registerService(MissionManager.class, missionManager, null));
        try {
            BundleContext context = framework.getBundleContext();
            // await blocks until the service is registered; the filters service and the zeroize
            // provider must appear although every License method returns null or a default.
            MissionSharingFiltersService filters = context.getService(await(context, MissionSharingFiltersService.class));
            assertNotNull(await(context, ZeroizableDataProvider.class));
            assertNull(context.getServiceReference(UnitService.class), "no licence, no unit service");

            // Built directly, as the activator would build it, because the activator registers
            // none here.
            UnitServiceImpl units = unitService(context, missionManager, filters);
            Unit alpha = new Unit();
            alpha.setDisplayName("Alpha");
            alpha.setFQN("1.2.3");
            // The unit's mission field holds the unit DCS id of A, the same number DcsRegistry
            // derives for mission A.
            alpha.setMissionId(MissionDcsIds.getUnitDcsId(MissionId.A));
            alpha.setLastUnitUpdateTimeStamp(1000L);
            // Exactly one object must reach dcsObjects, through the encode and decode round trip
            // in unitDcs.
            units.updateUnit(alpha);
            assertEquals(1, dcsObjects.size());

            context.registerService(UnitService.class, units, null);
            // Runs each application running listener the moment it is added, so whatever the REST
            // activator hangs on that listener happens during its start.
            context.registerService(ApplicationFrameworkService.class, service(ApplicationFrameworkService.class, (proxy, method, args) -> {
                if (method.getName().equals("addApplicationRunningListener")) {
                    ((Runnable) args[0]).run();
                }
                return null;
            }), null);
            new UnitRestActivator().start(context);
            UnitRestService api = context.getService(await(context, UnitRestService.class));

            // Asks for changes since version 0; the first updated unit must carry the name and FQN
            // set above.
            com.privivio.sitaware.tactical.comms.service.unit.rest.dto.UnitChanges changes = api.getUnits(0L);
            com.privivio.sitaware.tactical.comms.service.unit.rest.dto.Unit served = changes.getUpdatedUnits().iterator().next();
            assertEquals("Alpha", served.getDisplayName());
            assertEquals("1.2.3", served.getFQN());
        } finally {
            // Waits at most 5000 ms for the framework to stop before the temporary directory goes
            // away.
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * Mission B, given at run time to network mc, which the STC has active, becomes active in the mission manager: the
     * unit DCS of B is joined and attached to mc, with the QoS that the network has for units.
     */
    @Test
    void theUnitDcsOfAMissionGivenToANetworkAtRunTimeIsAttachedToIt(@TempDir Path dir) throws Exception {
        // Copy-on-write, because the association may be recorded on another thread while the test
        // polls.
        List<String> attached = new CopyOnWriteArrayList<>();
        // Reports one network, mc, and records each association as its network service id and
        // network id joined by a space.
        StcManager stcManager = service(StcManager.class, (proxy, method, args) -> {
            if (method.getName().equals("getNetworkIds")) {
                return Set.of("mc");
            }
            if (method.getName().equals("setAssociation")) {
                NsNetworkAssociation association = (NsNetworkAssociation) args[0];
                attached.add(association.getNetworkServiceId() + " " + association.getNetworkId());
            }
            return null;
        });
        Framework framework = start(dir, stcManager, context -> {
            // A PerformanceLoggingController proxy is registered first, then the mission
            // management activator registers the mission manager before the unit activator starts.
            context.registerService(PerformanceLoggingController.class, service(PerformanceLoggingController.class, (proxy, method, args) -> null), null);
            new MissionManagementActivator().start(context);
        });
        try {
            BundleContext context = framework.getBundleContext();
            MissionManager missionManager = context.getService(await(context, MissionManager.class));
            unitService(context, missionManager, context.getService(await(context, MissionSharingFiltersService.class)));

            // Giving B to mc at run time is the trigger; the unit DCS of B must then be joined and
            // attached.
            missionManager.updateNetworkToMissionsReference2("mc", List.of(MissionId.B));

            // The expected record, built the same way as in the StcManager proxy.
            String unitDcsOfB = NetworkServiceIdFactory.create(MissionDcsIds.getUnitDcsId(MissionId.B)) + " mc";
            // Polls up to 100 times every 50 ms, about five seconds, because the attach may arrive
            // after this call returns.
            for (int i = 0; i < 100 && !attached.contains(unitDcsOfB); i++) {
                Thread.sleep(50);
            }
            // Comparing with a one-element list also checks that nothing else was attached.
            assertEquals(List.of(unitDcsOfB), attached);
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * A unit that the unit DCS of its mission fails to store is reported to the caller, not taken as stored.
     */
    @Test
    void aUnitTheDcsFailsToStoreIsReported() {
        // A DCS whose set always returns a future failed with an IOException; every other call
        // gets null or a default.
        Dcs<?, ?> dcs = service(Dcs.class, (proxy, method, args) ->
                method.getName().equals("set") ? CompletableFuture.failedFuture(new IOException("not sent")) : null);
        // The configuration proxy answers 3 to every call, which UnitConfiguration reads as its
        // settings; the filters argument is null.
        DcsRepository repository = new DcsRepository(service(MissionManager.class, (proxy, method, args) -> null),
                service(NetworkServiceFactory.class, (proxy, method, args) -> method.getName().equals("joinDcs") ? dcs : null),
                new UnitConfiguration(service(ConfigurationService.class, (proxy, method, args) -> 3)), null);
        Unit alpha = new Unit();
        alpha.setDisplayName("Alpha");
        alpha.setFQN("1.2.3");
        alpha.setMissionId(MissionDcsIds.getUnitDcsId(MissionId.A));

        // The failed future must come out of setDcsObject as an IllegalStateException instead of a
        // normal return.
        assertThrows(IllegalStateException.class, () -> new UnitDcsCache(0, List.of(), null, repository)
                .setDcsObject(alpha.getMissionId(), UnitDcsObjectFactory.createUnitObject(alpha, false, 3)));
    }

    /**
     * A user service that goes away takes its installation id listener off the platform information service.
     */
    @Test
    @SuppressWarnings("unchecked")
    void aRemovedUserServiceLeavesNoInstallationIdListener() {
        List<Object> listeners = new ArrayList<>();
        // Mirrors the platform's listener list: add appends the argument and remove takes that
        // same object off.
        PlatformInformationService<Integer> platform = service(PlatformInformationService.class, (proxy, method, args) -> {
            if (method.getName().equals("addShortInstallationIdChangeListener")) {
                listeners.add(args[0]);
            } else if (method.getName().equals("removeShortInstallationIdChangeListener")) {
                listeners.remove(args[0]);
            }
            return null;
        });
        UserService users = service(UserService.class, (proxy, method, args) -> null);
        UserServiceListener listener = new UserServiceListener(new Activator(), platform);

        // true reports the user service as added and false as removed, which the two size checks
        // follow.
        listener.serviceAddedOrRemoved(users, true);
        assertEquals(1, listeners.size());
        listener.serviceAddedOrRemoved(users, false);
        // An empty list shows that removal passed the very listener that was added, since
        // List.remove matches by equals.
        assertEquals(List.of(), listeners);
    }

    /**
     * The unit DCS codec builds its unit and unit payload descriptors anew for each encoder; building them, however
     * often and whatever the shared flags hold, leaves those flags as they were.
     */
    @Test
    void buildingUnitDescriptorsLeavesTheSharedFlagsAlone() {
        // Saved so the finally block can put it back for later tests.
        boolean stateFlag = UnitDcsIds.stateFlag;
        // Set before building, so the test can check that building a UnitPayloadDescriptor leaves
        // it true.
        UnitDescriptor.instanceToggle = true;
        try {
            new UnitDescriptor();
            assertEquals(stateFlag, UnitDcsIds.stateFlag);
            UnitDcsIds.stateFlag = true;
            new UnitPayloadDescriptor();
            assertTrue(UnitDescriptor.instanceToggle);
        } finally {
            // Restores both static flags whether or not an assertion failed.
            UnitDescriptor.instanceToggle = false;
            UnitDcsIds.stateFlag = stateFlag;
        }
    }

    /**
     * Starts the unit activator, with no licence, beside the stand-ins of the services it needs and the given STC;
     * the given registration adds the mission manager.
     */
    private Framework start(Path dir, StcManager stcManager, Registration missionManager) throws Exception {
        // Points the system data directory at the temporary directory, so the configuration and
        // persistence below store there.
        System.setProperty(DataType.SYSTEM_DATA.getKey(), dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        // The settings file gives web.secure.port a value before any service reads the system
        // settings.
        Files.write(dir.resolve("settings/System.properties"), "web.secure.port=9090\n".getBytes(StandardCharsets.ISO_8859_1));
        // Takes the first FrameworkFactory found on the class path and keeps the framework's
        // storage under dir/osgi.
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, dir.resolve("osgi").toString()));
        framework.start();
        BundleContext context = framework.getBundleContext();
        persistence = new PersistenceStorageInternalImpl();
        configuration = new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA, persistence));
        context.registerService(ConfigurationService.class, configuration, null);
        context.registerService(PersistenceStorageInternal.class, persistence, null);
        // joinDcs gets the service id at index 1 and the encoder factory at index 2; both go to
        // unitDcs, so each joined DCS encodes with the real unit encoder.
        networkServiceFactory = service(NetworkServiceFactory.class, (proxy, method, args) ->
                method.getName().equals("joinDcs") ? unitDcs((NetworkServiceId) args[1], (DcsEncoderFactory<UnitDcsObject, ?>) args[2]) : null);
        context.registerService(NetworkServiceFactory.class, networkServiceFactory, null);
        context.registerService(StcManager.class, stcManager, null);
        // getQosConfiguration echoes its first two arguments with a fixed bandwidth reservation.
        context.registerService(QosManagementService.class, service(QosManagementService.class, (proxy, method, args) ->
                method.getName().equals("getQosConfiguration") ? new QosConfiguration((String) args[0], (String) args[1], true, new BandwidthReservation(3, 50)) : null), null);
        // Registered under their class names with every method returning null or a default, so the
        // activator finds them and the licence grants nothing.
        for (Class<?> idle : new Class<?>[]{License.class, PlatformInformationService.class}) {
            context.registerService(idle.getName(), service(idle, (proxy, method, args) -> null), null);
        }
        // The mission manager is registered before the activator starts.
        missionManager.register(context);
        new Activator().start(context);
        return framework;
    }

    private interface Registration {
        void register(BundleContext context) throws Exception;
    }

    /**
     * The unit service as the activator builds it when the licence allows it.
     */
    private UnitServiceImpl unitService(BundleContext context, MissionManager missionManager, MissionSharingFiltersService filters) {
        // Uses configuration, persistence and networkServiceFactory, so start must have run; the
        // QoS and STC services are the ones start registered.
        return new UnitServiceImpl(networkServiceFactory, new UnitConfiguration(configuration),
                new InitialUnitsStore(configuration, persistence), new StatusConfigurationReader(configuration, persistence),
                missionManager, context.getService(context.getServiceReference(QosManagementService.class)), configuration,
                context.getService(context.getServiceReference(StcManager.class)), filters,
                new DcsRepository(missionManager, networkServiceFactory, new UnitConfiguration(configuration), filters));
    }

    /**
     * A unit DCS that keeps the objects set in it, as decoded from their encoding, and hands out those newer than a
     * version as its change set.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Dcs<UnitDcsObject, ?> unitDcs(NetworkServiceId id, DcsEncoderFactory<UnitDcsObject, ?> encoderFactory) {
        // One encoder per joined DCS, built for the current compatibility version with false as
        // the first argument.
        DcsEncoder encoder = encoderFactory.createEncoder(false, NetworkCompatibilityService.StcCompatibilityVersion.CurrentVersion);
        return service(Dcs.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getNetworkServiceId":
                    return id;
                case "getObjectById":
                    return dcsObjects.get(args[0]);
                case "set":
                    // set may receive one object or a collection; either becomes a list for the
                    // encoder.
                    List<UnitDcsObject> given = args[0] instanceof Collection ? new ArrayList<>((Collection<UnitDcsObject>) args[0])
                            : List.of((UnitDcsObject) args[0]);
                    // Stores the result of encoding and decoding, so only what the encoder carries
                    // survives into dcsObjects.
                    for (Object object : encoder.decode(encoder.encode(given))) {
                        // Keyed by id, so setting an object again replaces the stored one.
                        dcsObjects.put(((UnitDcsObject) object).getId(), (UnitDcsObject) object);
                    }
                    return CompletableFuture.completedFuture(null);
                case "getChangeSet":
                    // Objects with a version strictly above args[0] are returned, and the change
                    // time is the highest version stored. For example, versions 1000 and 2000
                    // asked with 1000 give only the 2000 object and time 2000; an empty store
                    // gives time 0.
                    Set<UnitDcsObject> changed = new HashSet<>();
                    long time = 0;
                    for (UnitDcsObject object : dcsObjects.values()) {
                        time = Math.max(time, object.getVersion());
                        if (object.getVersion() > (Long) args[0]) {
                            changed.add(object);
                        }
                    }
                    return changes(changed, time);
                default:
                    return null;
            }
        });
    }

    /**
     * Created objects are the given set and hasMoreData is false, so one call returns everything;
     * any other call gets an empty set.
     */
    private static DcsChanges<Set<UnitDcsObject>, Object> changes(Set<UnitDcsObject> created, long time) {
        return service(DcsChanges.class, (proxy, method, args) -> method.getName().equals("getCreatedObjects") ? created
                : method.getName().equals("getChangeTime") ? (Object) time : method.getName().equals("hasMoreData") ? false
                : Collections.emptySet());
    }

    /**
     * A proxy answering through the handler; a collection or primitive result the handler leaves out is empty or the default.
     */
    @SuppressWarnings("unchecked")
    private static <T> T service(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(ActivatorTest.class.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Object methods are answered here with identity equality, identity hash and the
            // interface's simple name, so proxies work in maps, sets and log output.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode")
                        ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            Object result = handler.invoke(proxy, method, args);
            Class<?> returnType = method.getReturnType();
            // A non-null result, or any result of a void method, passes through unchanged.
            if (result != null || returnType == void.class) {
                return result;
            }
            // A List or Collection result left null becomes a new ArrayList, and a Set result a
            // new HashSet.
            if (returnType == List.class || returnType == Collection.class) {
                return new ArrayList<>();
            }
            if (returnType == Set.class) {
                return new HashSet<>();
            }
            // boolean, long and int get their zero values; reference types other than those above
            // get null.
            return returnType == boolean.class ? Boolean.FALSE : returnType == long.class ? (Object) 0L
                    : returnType == int.class ? (Object) 0 : returnType.isPrimitive() ? (Object) 0.0 : null;
        });
    }
}
