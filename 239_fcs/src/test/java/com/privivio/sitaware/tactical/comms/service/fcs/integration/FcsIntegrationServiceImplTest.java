/*
 * Checks FcsIntegrationServiceImpl wired with the real fire mission controller, pending commands
 * handler, reporter and file store, but with dynamic proxies for fire support, storage and the FCS
 * proxy. The fire support proxy answers from a map keyed by method name, the storage proxy keeps
 * files in a map, and the default FCS proxy only records each call's name and first argument. Each
 * test drives the service, the controller or the handler, then checks the returned HTTP status and
 * what reached these proxies. One test swaps in a proxy connected over TCP to a local FcsPeer so
 * that fire orders and gun reports make the full round trip.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.integration;

import com.privivio.sitaware.bm.admin.stc.fcs.settings.FcsIntegrationSettings;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.tactical.comms.service.fcs.firemission.FireMissionController;
import com.privivio.sitaware.tactical.comms.service.fcs.firemission.pending.FireMissionReporter;
import com.privivio.sitaware.tactical.comms.service.fcs.firemission.pending.PendingCommandsHandler;
import com.privivio.sitaware.tactical.comms.service.fcs.gunstatus.LocalGunStatusReporter;
import com.privivio.sitaware.tactical.comms.service.fcs.integration.files.FcsFileStore;
import com.privivio.sitaware.tactical.comms.service.fcs.metdata.MetFileTransferer;
import com.privivio.sitaware.tactical.comms.service.fcs.model.FireMissionProgressState;
import com.privivio.sitaware.tactical.comms.service.fcs.model.MetFile;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.ActiveFireMissionState;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsProxy;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.FcsProxyActivatorTest.WiredProxy;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsFireOrder;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsGunReportCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.LocalFireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GlobalFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunStatus;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.RecordedTarget;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;

import devices.FcsPeer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The jobs of the FCS integration, wired as FcsIntegrationActivator wires them once both fire
 * support licence features are present (the tests begin behind that check).
 */
class FcsIntegrationServiceImplTest {

    /**
     * Returned by getOwnTrackId and set as the track of the gun fire mission in fireMission(); a
     * mission whose gun track differs, such as (9, 9), is refused with 400.
     */
    private static final Id OWN_TRACK = new Id(7, 8);

    /**
     * Filled in step with proxyArgs, so index i of both lists describes the same call.
     */
    private final List<String> proxyCalls = new ArrayList<>();
    /**
     * Holds only the first argument of each call, or null for a call without arguments.
     */
    private final List<Object> proxyArgs = new ArrayList<>();
    /**
     * Keyed by fire support method name: tests put the values the getters return, and the three
     * reporting methods store their argument here.
     */
    private final Map<String, Object> fireSupport = new HashMap<>();
    /**
     * Keyed by folder and file name joined with a slash, as the storage proxy builds the key.
     */
    private final Map<String, byte[]> storedFiles = new HashMap<>();
    private FcsIntegrationServiceImpl service;
    private FcsFileStore fileStore;
    private FireMissionController controller;
    private PendingCommandsHandler handler;

    /**
     * Runs before each test; a test that needs another FCS proxy calls wire again, which replaces
     * the service and its collaborators.
     */
    @BeforeEach
    void wire() {
        // Answers every FCS proxy call with null after recording it.
        wire(proxy(FcsProxy.class, (name, args) -> {
            proxyCalls.add(name);
            proxyArgs.add(args == null ? null : args[0]);
            return null;
        }));
    }

    /**
     * Builds every collaborator afresh on each call, but the maps and lists in the final fields
     * are not cleared, so a rewired service still sees what was put or recorded before.
     */
    private void wire(FcsProxy fcsProxy) {
        LocalFireSupportService fireSupportService = proxy(LocalFireSupportService.class, (name, args) -> {
            switch (name) {
                case "getOwnTrackId": return OWN_TRACK;
                case "getFftId": return 3L;
                // Returns a new GlobalFields with max ordinate 500 on each call.
                case "getGlobalFields": GlobalFields g = new GlobalFields(); g.setMaxOrdinate(500); return g;
                // Stores the first argument under the method's name so that tests can read what
                // was reported.
                case "setOwnGunStatus": case "reportShotFiredWithSnapshot": case "reportEOMWithSnapshot": fireSupport.put(name, args[0]); return null;
                // Any other call returns the map entry or null; getFireMissionById returns null
                // until a test puts a mission, which the service answers with 400.
                default: return fireSupport.get(name);
            }
        });
        PersistenceStorage storage = proxy(PersistenceStorage.class, (name, args) -> {
            // Takes the first two arguments as folder and file name, so every storage call used
            // here must pass both.
            String key = args[0] + "/" + args[1];
            switch (name) {
                // The bytes reach storedFiles only when the stream is closed; a stream left open
                // stores nothing.
                case "createOutputStream": return new ByteArrayOutputStream() {
                    @Override public void close() { storedFiles.put(key, toByteArray()); }
                };
                case "createInputStream":
                    // Reading a file that was never written raises FileNotFoundException instead
                    // of returning null.
                    if (!storedFiles.containsKey(key)) throw new FileNotFoundException(key);
                    return new ByteArrayInputStream(storedFiles.get(key));
                // Reports whether a file with that key existed and was removed.
                case "deleteFile": return storedFiles.remove(key) != null;
                default: return null;
            }
        });
        // Keeps two fire mission logs, so after log1, log2 and log3 only log2 and log3 remain.
        fileStore = new FcsFileStore(storage, 2);
        handler = new PendingCommandsHandler(fireSupportService);
        // The reporter and the service share this handler, so pending commands recorded through
        // reports show in getFmExecutionState.
        FireMissionReporter reporter = new FireMissionReporter(handler, fireSupportService);
        // the MRSI system's name as read with nothing set
        controller = new FireMissionController(fireSupportService, fcsProxy, reporter, OWN_TRACK, FcsIntegrationSettings.FCS_MRSI_SYSTEM_NAME.getDefaultValue());
        // Starts the local gun status reporter from an empty GunStatus.
        LocalGunStatusReporter gunStatusReporter = new LocalGunStatusReporter(fireSupportService, new GunStatus());
        // The service shares the controller, handler, file store and FCS proxy held in the fields,
        // so tests can call the controller or the handler directly and read the effect through the
        // service.
        service = new FcsIntegrationServiceImpl(controller, fireSupportService, handler, fileStore, fcsProxy,
                gunStatusReporter, new MetFileTransferer(fcsProxy));
    }

    @Test
    void activatedFireMissionIsSentToTheFcsAsFireOrder() {
        FireMission fireMission = fireMission();
        fireSupport.put("getFireMissionById", fireMission);

        // 202 means the mission was accepted for execution.
        assertEquals(202, service.activateFireMission(1, 2).getStatus());

        // Exactly one proxy call, the fire order, is made on activation.
        assertEquals(List.of("sendFireOrder"), proxyCalls);
        // The FCS mission id joins prefix "AB", sequence number 42 padded to five digits and "-1":
        // "AB" + "00042" + "-1" = "AB00042-1".
        assertEquals("AB00042-1", ((FcsFireOrder) proxyArgs.get(0)).getMissionId());
        ActiveFireMissionState state = service.getFmExecutionState().getActiveFireMissionState();
        assertEquals(fireMission.getId(), state.getFireMissionId());
        // A mission activated in state CLEAR_TO_FIRE is reported as FFE1.
        assertEquals(FireMissionProgressState.FFE1, state.getFireMissionProgressState());
    }

    /** Through the FCS proxy to the FCS stand-in: the fire order reaches the gun; a check fire ordered in fire support is sent as a gun command, and the gun's acknowledgement comes back as a check fire report for fire support. */
    @Test
    void aFireMissionActivatedThroughFireSupportReachesTheFcsAndItsCheckFireIsAcknowledged(@TempDir Path dir) throws Exception {
        // Port 0 is handed to the peer, and its getPort() gives the proxy the port it must reach.
        try (FcsPeer fcs = new FcsPeer(0, "GUN1").start(); WiredProxy wired = WiredProxy.connectTo(dir, fcs.getPort())) {
            // Rewires the service onto the connected proxy; the controller becomes a gun report
            // listener so the gun's replies come back through it.
            wire(wired.proxy());
            wired.proxy().addGunReportListener(controller);
            // Waits up to 100 × 50 ms = 5 s for the connection; the loop does not fail on timeout,
            // the later assertions do.
            for (int i = 0; i < 100 && !wired.connectionController().isConnected(); i++) {
                Thread.sleep(50);
            }
            FireMission fireMission = fireMission();
            // Prefix "A" makes the FCS mission id "A00042-1".
            fireMission.setSequenceNumberPrefix("A");
            fireSupport.put("getFireMissionById", fireMission);

            assertEquals(202, service.activateFireMission(1, 2).getStatus());
            // Fire orders reach the peer asynchronously, so this polls up to 5 s before checking.
            for (int i = 0; i < 100 && fcs.getMissions().isEmpty(); i++) {
                Thread.sleep(50);
            }
            assertEquals(Map.of("A00042-1", "GETRDY"), fcs.getMissions());

            FireMission checkFire = fireMission();
            checkFire.setSequenceNumberPrefix("A");
            checkFire.setState(FireMissionState.CHECK_FIRE);
            fireSupport.put("getFireMissionById", checkFire);
            // Calls fmUpdated directly because the fire support proxy has no way to notify
            // listeners of the change.
            controller.fmUpdated(checkFire);
            // A pending command appears only once the gun's reply to the check fire has come back,
            // so waiting on it also waits for the round trip.
            for (int i = 0; i < 100 && service.getFmExecutionState().getPendingCommands().isEmpty(); i++) {
                Thread.sleep(50);
            }
            // The peer now holds the mission in state CHK.
            assertEquals(Map.of("A00042-1", "CHK"), fcs.getMissions());
            assertEquals(1, service.getFmExecutionState().getPendingCommands().size());
        }
    }

    @Test
    void gunReportOfTheActiveMissionIsReportedToFireSupport() {
        FireMission fireMission = fireMission();
        fireSupport.put("getFireMissionById", fireMission);
        service.activateFireMission(1, 2);
        List<String> unexpected = new ArrayList<>();

        // A report on the active mission's id passes; the callback collects the texts of reports
        // that cannot be matched.
        controller.report("AB00042-1", FcsGunReportCommand.SHOT, unexpected::add, null);
        // An id that no active mission has goes to the callback as "Unknown fire mission:
        // ZZ00001-1".
        controller.report("ZZ00001-1", FcsGunReportCommand.SHOT, unexpected::add, null);

        assertEquals(fireMission, fireSupport.get("reportShotFiredWithSnapshot"));
        assertEquals(List.of("Unknown fire mission: ZZ00001-1"), unexpected);
        // Only the matched shot report leaves a pending command; the unknown one adds none.
        assertEquals(1, service.getFmExecutionState().getPendingCommands().size());
    }

    @Test
    void endOfMissionAckIsReportedAndPendingUntilTheMissionIsDeleted() {
        FireMission fireMission = fireMission();
        fireSupport.put("getFireMissionById", fireMission);
        service.activateFireMission(1, 2);

        // The callback ignores its message, since this report names the active mission.
        controller.report("AB00042-1", FcsGunReportCommand.ACKEOM, message -> { }, null);

        assertEquals(fireMission, fireSupport.get("reportEOMWithSnapshot"));
        assertEquals(1, service.getFmExecutionState().getPendingCommands().size());
        // Deleting the mission through the handler removes its pending command.
        handler.fmDeleted(fireMission.getId());
        assertEquals(0, service.getFmExecutionState().getPendingCommands().size());
    }

    @Test
    void fireMissionOfAnotherGunOrUnknownIsRefused() {
        // No mission has been put yet, so getFireMissionById answers null and activation is
        // refused.
        assertEquals(400, service.activateFireMission(1, 2).getStatus());
        FireMission other = fireMission();
        // Gives the gun fire mission another track, so the mission no longer belongs to this gun.
        other.getGunFireMissions().get(0).getExtension().setTrackId(new Id(9, 9));
        fireSupport.put("getFireMissionById", other);
        assertEquals(400, service.activateFireMission(1, 2).getStatus());
        // A refused mission makes no FCS call.
        assertEquals(List.of(), proxyCalls);
    }

    @Test
    void aMissionWhoseFireOrderFailsValidationIsRefusedAndTheActiveMissionStays() {
        // A one-element array lets the lambda read a flag that the test changes after wiring,
        // which a captured local could not.
        boolean[] invalid = {false};
        wire(proxy(FcsProxy.class, (name, args) -> {
            if (invalid[0]) {
                throw new FcsValidationException("Target location is missing");
            }
            return null;
        }));
        FireMission active = fireMission();
        fireSupport.put("getFireMissionById", active);
        assertEquals(202, service.activateFireMission(1, 2).getStatus());

        FireMission refused = fireMission();
        // A different id ensures the later assertion tells the refused mission from the active
        // one.
        refused.setId(new Id(3, 4));
        fireSupport.put("getFireMissionById", refused);
        invalid[0] = true;

        assertEquals(400, service.activateFireMission(3, 4).getStatus());
        // A failed validation leaves the earlier active mission in place.
        assertEquals(active.getId(), service.getFmExecutionState().getActiveFireMissionState().getFireMissionId());
    }

    @Test
    void metFileIsSentByItsHeaderType() {
        // The bytes begin with the METGM marker, which selects sendMetGMData.
        byte[] metGm = "METGM header of the file".getBytes(StandardCharsets.ISO_8859_1);
        assertEquals(200, service.transferMetFile(new MetFile("met1", metGm)).getStatus());
        assertEquals(List.of("sendMetGMData"), proxyCalls);
        // Without a known marker the transfer is refused with 415.
        assertEquals(415, service.transferMetFile(new MetFile("x", "no marker in this file".getBytes())).getStatus());
    }

    @Test
    void localGunStatusIsPushedToFireSupport() {
        GunStatus status = new GunStatus();
        // Pushing a status answers 200.
        assertEquals(200, service.reportLocalGunStatus(status).getStatus());
        assertEquals(status, fireSupport.get("setOwnGunStatus"));
    }

    @Test
    void fcsFilesAreStoredAndOnlyTheNewestLogsKept() {
        // With two logs kept, writing log3 drops log1.
        fileStore.fireMissionLog("log1", new byte[]{1});
        fileStore.fireMissionLog("log2", new byte[]{2});
        fileStore.fireMissionLog("log3", new byte[]{3});
        fileStore.ammunitionStatus("ammo", new byte[]{4});

        // Log files are listed oldest first by name.
        assertEquals(List.of("log2", "log3"), service.getLogFiles().stream().map(f -> f.getName()).toList());
        // The ammunition file's id fetches its content back through the service.
        long ammoId = service.getAmmunitionFiles().iterator().next().getFileId();
        assertArrayEquals(new byte[]{4}, service.getFileContent(ammoId));
        // Three files remain: two logs and the ammunition file, so the dropped log is also deleted
        // from storage.
        assertEquals(3, storedFiles.size());
    }

    /**
     * Builds a mission that activateFireMission(1, 2) finds: id (1, 2), prefix "AB", number 42,
     * state CLEAR_TO_FIRE, a target point with 55.0 and 12.0, and one gun fire mission on
     * OWN_TRACK.
     */
    private static FireMission fireMission() {
        FireMission fireMission = new FireMission();
        fireMission.setId(new Id(1, 2));
        fireMission.setSequenceNumberPrefix("AB");
        fireMission.setSequenceNumber(42);
        fireMission.setState(FireMissionState.CLEAR_TO_FIRE);
        RecordedTarget target = new RecordedTarget();
        target.setTargetLocation(new Point(null, null, null, 55.0, 12.0));
        fireMission.setTarget(target);
        GunFireMission gunFireMission = new GunFireMission();
        GunFireMissionExtensionPoint1 extension = new GunFireMissionExtensionPoint1();
        extension.setTrackId(OWN_TRACK);
        gunFireMission.setExtension(extension);
        fireMission.getGunFireMissions().add(gunFireMission);
        return fireMission;
    }

    /**
     * Allows the answering lambdas to throw checked exceptions such as FileNotFoundException and
     * FcsValidationException.
     */
    interface Answer {
        Object answer(String name, Object[] args) throws Exception;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answer answer) {
        // Methods declared on Object run on the answer itself, so equals, hashCode and toString
        // work; all others are answered by method name alone, so overloads of one name are not
        // told apart.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (p, m, args) -> m.getDeclaringClass() == Object.class ? m.invoke(answer, args) : answer.answer(m.getName(), args));
    }
}
