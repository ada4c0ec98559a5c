/*
 * Tests FireSupportServiceImpl built over a proxy network factory whose DCS stores objects in one
 * map and tells its registered observers about each write. Every DCS the factory hands out shares
 * this test's map and observer list, so a command sent through a second DCS reaches the service
 * the way a peer's would. Each test builds a fresh service in a temp dir, creates a fire mission
 * or forward observer, acts through the service or the DCS, and reads the outcome back from the
 * service's getters and transaction results. The helpers at the end build the fixed missions, the
 * service, the factory and the DCS proxy.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internal;

import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.service.fcs.firemission.pending.FireMissionStateReporter;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FftGunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ForwardObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.RecordedTarget;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionResult;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObject;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectPayloadType;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.id.HashFireId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.ForwardObserverPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges.EOM;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The activator is licensed (fire support), so the test begins behind the check: it builds the
 * service as the activator does, over a fire-support DCS stand-in that keeps what it is given after
 * a trip through the fire-support encoder and tells its observers, as the STC's DCS does.
 */
class FireSupportServiceImplTest {

    /**
     * JUnit makes a new instance for each test, so each test starts with an empty map; all access
     * to it and to the observer list is synchronized on the map.
     */
    private final Map<FireDcsObjectId, FireDcsObject> dcsObjects = new HashMap<>();
    /**
     * Filled by addObserver; the forward observer test also calls these observers directly.
     */
    private final List<DcsObserver<java.util.Set<FireDcsObject>>> observers = new ArrayList<>();

    @Test
    void aFireMissionIsCreatedChangedAndServed(@TempDir Path dir) throws Exception {
        FireSupportServiceImpl service = service(dir);
        FireMission fm = fireMission();

        // fireMission always gives id (1,2), so the second create meets the stored first mission
        // and returns false.
        assertTrue(service.createFireMission(fm));
        assertFalse(service.createFireMission(fireMission()), "an existing mission is not created again");
        assertEquals(fm.getId(), service.getFireMissions().getCreated().get(0).getId());

        // The mission was created here, so this STC applies the EOM itself and the state has
        // changed by the time requestEOM returns.
        TransactionId transactionId = service.requestEOM(fm.getId(), "JFC");

        assertEquals(FireMissionState.END_OF_MISSION, service.getFireMissionById(fm.getId()).getState());
        assertTrue(result(service, transactionId).isAccepted());
    }

    @Test
    void aCommandFromAnotherStcIsAppliedByTheResponsibleStc(@TempDir Path dir) throws Exception {
        FireSupportServiceImpl service = service(dir);
        FireMission fm = fireMission();
        service.createFireMission(fm);

        // Sent through the DCS as another STC does; the command poller hands it to the transaction service.
        Dcs<FireDcsObject, FireDcsObjectId> dcs = FireServiceUtil.tryGetDcs(null, factory(), 10);
        // Transaction number 77 is chosen here, and the result is looked up by the same number
        // below.
        FireServiceUtil.sendCommand(fm.getId(), 77L, Collections.singletonList(new EOM(service.getFireMissionById(fm.getId()), "FO")), dcs, 10);

        // The command is applied away from this thread, so the state is polled every 50 ms for up
        // to 5 s.
        long end = System.currentTimeMillis() + 5000;
        while (service.getFireMissionById(fm.getId()).getState() != FireMissionState.END_OF_MISSION && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(FireMissionState.END_OF_MISSION, service.getFireMissionById(fm.getId()).getState());
        assertTrue(result(service, new TransactionId(77L)).isAccepted());
    }

    /** The FCS integration (239) reports its gun's states without a gun id: they reach the gun fire mission of this STC's own gun. */
    @Test
    void aStateReportOfTheFcsWithoutGunIdReachesTheOwnGunsFireMission(@TempDir Path dir) throws Exception {
        FireSupportServiceImpl service = service(dir);
        FireMission fm = fireMission();
        // The first gun fire mission belongs to track (9,9), the second to this STC's own track.
        fm.getGunFireMissions().add(gunFireMission(new FftGunId(8L), new Id(9L, 9L)));
        fm.getGunFireMissions().add(gunFireMission(new FftGunId(7L), service.getOwnTrackId()));
        service.createFireMission(fm);

        // Reported with gun name GUN1 and no gun id; only the gun fire mission on the own track is
        // expected to change.
        TransactionId transactionId = new FireMissionStateReporter(service.getFireMissionById(fm.getId()), "GUN1",
                GunFireMissionState.CANNOT_COMPLY, service).report();

        assertTrue(result(service, transactionId).isAccepted());
        List<GunFireMission> gfms = service.getFireMissionById(fm.getId()).getGunFireMissions();
        // The gun fire mission on the other track keeps ACCEPTED.
        assertEquals(GunFireMissionState.ACCEPTED, gfms.get(0).getState());
        assertEquals(GunFireMissionState.CANNOT_COMPLY, gfms.get(1).getState());
    }

    @Test
    void aCommandOnAnUnknownFireMissionIsRejected(@TempDir Path dir) throws Exception {
        FireSupportServiceImpl service = service(dir);
        service.createFireMission(fireMission());

        // No mission with id (9,9) was created, so the FFE request has nothing to act on.
        TransactionId transactionId = service.requestFFE(new Id(9L, 9L), "JFC");

        // A transaction result is still recorded, with isAccepted false.
        assertFalse(result(service, transactionId).isAccepted());
    }

    /**
     * The fire support gateway deletes a forward observer by setting its payload without an observer; the STC's DCS
     * hands a locally set object to its observers as it was set, not through the encoder.
     */
    @Test
    void aForwardObserverPayloadWithoutObserverRemovesTheObserver(@TempDir Path dir) throws Exception {
        FireSupportServiceImpl service = service(dir);
        ForwardObserver fo = new ForwardObserver();
        fo.setCallSign("FO1");
        fo.setLastModified(1000L);
        service.addForwardObserver(fo);
        assertEquals("FO1", service.getForwardObservers().getCreated().get(0).getCallSign());

        // Same call sign and payload type as the stored observer, a time of 2000 after its 1000,
        // and a payload with no observer in it.
        java.util.Set<FireDcsObject> deletion = java.util.Set.of(new FireDcsObject(new HashFireId("FO1",
                FireDcsObjectPayloadType.ForwardObserver), 2000L, new ForwardObserverPayload(null, null), 10));
        // Sent straight to the observers, bypassing the proxy's set and its encoder round trip.
        observers.forEach(observer -> observer.notifyObjectsUpdated(deletion));

        assertTrue(service.getForwardObservers().getCreated().isEmpty());
        assertEquals(List.of("FO1"), service.getForwardObservers().getDeleted());
        // So does the deletion when it expires, after the observer is gone.
        observers.forEach(observer -> observer.notifyObjectsExpired(deletion));
        // Still a single entry: the expiry neither brings the observer back nor lists it as
        // deleted twice.
        assertEquals(List.of("FO1"), service.getForwardObservers().getDeleted());
    }

    /**
     * Searches the results by transaction number; a missing result fails the test with that
     * number.
     */
    private static TransactionResult result(FireSupportServiceImpl service, TransactionId transactionId) {
        for (TransactionResult result : service.getTransactions().getTransactionResults()) {
            if (result.getId().getId() == transactionId.getId()) {
                return result;
            }
        }
        throw new AssertionError("no result for transaction " + transactionId.getId());
    }

    /**
     * Every call builds an equal mission with id (1,2), state INITIALIZED, fire count 0 and a
     * target at a fixed point.
     */
    private static FireMission fireMission() {
        FireMission fm = new FireMission();
        fm.setId(new Id(1L, 2L));
        fm.setState(FireMissionState.INITIALIZED);
        fm.setLastModifiedBy("FO");
        fm.setFireCount(0L);
        RecordedTarget target = new RecordedTarget();
        target.setId(new Id(3L, 4L));
        target.setTargetLocation(new Point(null, null, null, 55.7, 12.5));
        fm.setTarget(target);
        return fm;
    }

    /**
     * State ACCEPTED, with the track id held in the GunFireMissionExtensionPoint1 extension.
     */
    private static GunFireMission gunFireMission(GunId gunId, Id trackId) {
        GunFireMission gfm = new GunFireMission();
        gfm.setGunId(gunId);
        gfm.setState(GunFireMissionState.ACCEPTED);
        GunFireMissionExtensionPoint1 extension = new GunFireMissionExtensionPoint1();
        extension.setTrackId(trackId);
        gfm.setExtension(extension);
        return gfm;
    }

    @SuppressWarnings("unchecked")
    private FireSupportServiceImpl service(Path dir) throws Exception {
        // Same layout as the activator test: system data folder in the temp dir with an empty
        // settings/System.properties.
        System.setProperty(DataType.SYSTEM_DATA.getKey(), dir.toString());
        Files.createDirectories(dir.resolve("settings"));
        Files.write(dir.resolve("settings/System.properties"), new byte[0]);
        ConfigurationServiceImpl configurationService = new ConfigurationServiceImpl(
                new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl()));
        UUID installationId = new UUID(5L, 6L);
        // Answers the installation id and short id 7; every other method gives null.
        PlatformInformationService<Integer> platform = proxy(PlatformInformationService.class, (p, method, args) -> {
            switch (method.getName()) {
                case "getInstallationId":
                    return installationId;
                case "getShortInstallationId":
                    return 7;
                default:
                    return null;
            }
        });
        // Uses the same factory method the second test calls for its own DCS, so both reach the
        // shared map.
        return new FireSupportServiceImpl(factory(), configurationService, platform,
                proxy(TrackService.class, (p, method, args) -> null));
    }

    @SuppressWarnings("unchecked")
    private NetworkServiceFactory factory() {
        // Only joinDcs is answered, taking its third argument as the fire-support encoder factory;
        // each call makes a new DCS proxy over the shared map.
        return proxy(NetworkServiceFactory.class, (p, method, args) ->
                method.getName().equals("joinDcs") ? fireDcs((DcsEncoderFactory<FireDcsObject, FireDcsObjectId>) args[2]) : null);
    }

    @SuppressWarnings("unchecked")
    private Dcs<FireDcsObject, FireDcsObjectId> fireDcs(DcsEncoderFactory<FireDcsObject, FireDcsObjectId> encoderFactory) {
        // One encoder per DCS, built for the current compatibility version.
        DcsEncoder<FireDcsObject, FireDcsObjectId> encoder = encoderFactory.createEncoder(false,
                NetworkCompatibilityService.StcCompatibilityVersion.CurrentVersion);
        return proxy(Dcs.class, (p, method, args) -> {
            switch (method.getName()) {
                case "set":
                    // set accepts either a single object or a collection of them.
                    List<FireDcsObject> objects = args[0] instanceof Collection
                            ? new ArrayList<>((Collection<FireDcsObject>) args[0])
                            : Collections.singletonList((FireDcsObject) args[0]);
                    // Encoded and decoded before storing, so the map and the observers get what a
                    // peer would decode, not the caller's instances.
                    java.util.Set<FireDcsObject> decoded = new HashSet<>(encoder.decode(encoder.encode(objects)));
                    List<DcsObserver<java.util.Set<FireDcsObject>>> current;
                    synchronized (dcsObjects) {
                        // Keyed by object id, so setting an object again replaces the earlier one.
                        decoded.forEach(o -> dcsObjects.put(o.getId(), o));
                        // Observers are copied under the lock and told outside it, so an observer
                        // that adds another during notification cannot break the loop.
                        current = new ArrayList<>(observers);
                    }
                    // Every set reports the objects as created, even when they replaced earlier
                    // ones.
                    current.forEach(o -> o.notifyObjectsCreated(decoded));
                    // Returns an already completed future, so callers see the write as done at
                    // once.
                    return CompletableFuture.completedFuture(null);
                case "getObjectById":
                    synchronized (dcsObjects) {
                        return dcsObjects.get(args[0]);
                    }
                case "getConsistencySet":
                    synchronized (dcsObjects) {
                        // Returns a copy, so callers can iterate while the map changes.
                        return new HashSet<>(dcsObjects.values());
                    }
                case "addObserver":
                    synchronized (dcsObjects) {
                        observers.add((DcsObserver<java.util.Set<FireDcsObject>>) args[0]);
                    }
                    return null;
                default:
                    return null;
            }
        });
    }

    private static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
