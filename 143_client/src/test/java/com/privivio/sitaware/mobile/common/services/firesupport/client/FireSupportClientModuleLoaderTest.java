/*
 * Runs the fire support client module on a ClientTestPlatform in a temporary home and checks it
 * through HTTP calls to its API paths, with each STC service built as a java.lang.reflect.Proxy.
 * The shared service helper answers list methods with an empty list, boolean methods with false
 * and anything else with null; two tests use their own handlers to feed targets or a gun status.
 * Tests that wait on polling connect the STC service first and then retry up to 100 times, 50 ms
 * apart, about 5 seconds in all. One test drives TransactionModelImpl directly with its own
 * executor and timer.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.internal.api.FcsIntegrationServiceApi;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.FireSupportUtil;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionIdItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionIdResultItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionModelImpl;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.availability.FireSupportFeatureAvailabilityService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.Gun;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunStatus;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.RecordedTarget;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TargetChangeSet;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionResult;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.datatype.DatatypeFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FireSupportClientModuleLoaderTest {

    /**
     * JUnit injects a fresh temporary directory for each test, and each platform uses it as its
     * home.
     */
    @TempDir
    Path home;

    @Test
    void aForwardObserversTargetTakesTheNextNatoTargetNameAndIsStored() throws Exception {
        // The prefix property is lowercase "ab", while the names the test expects are uppercase
        // "AB" followed by four digits.
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "dafss.target.nato.id.prefix=ab\n",
                ClientTestPlatform.provide(service(FireSupportService.class), FireSupportService.class),
                ClientTestPlatform.provide(service(FireSupportFeatureAvailabilityService.class), FireSupportFeatureAvailabilityService.class),
                ClientTestPlatform.provide(service(TrackService.class), TrackService.class),
                ClientTestPlatform.provide(service(FcsIntegrationServiceApi.class), FcsIntegrationServiceApi.class),
                new FireSupportClientModuleLoader())) {
            // The body is a JSON string, hence the escaped quotes around the name.
            assertEquals("\"AB0001\"", platform.call("GET", "/api/fire-support-fo/targets-name", null).body());
            // Stores a target that uses the name just offered; its uuid is random, so repeated
            // runs never reuse one.
            platform.call("POST", "/api/fire-support-fo/targets", "{\"uuid\":\"" + UUID.randomUUID() + "\",\"targetId\":\"AB0001\","
                    + "\"lastModified\":1000,\"targetLocation\":{\"latitude\":55.7,\"longitude\":12.6},\"description\":\"bunker\"}");

            // With AB0001 stored, the next name offered is AB0002.
            assertEquals("\"AB0002\"", platform.call("GET", "/api/fire-support-fo/targets-name", null).body());
            String targets = platform.call("GET", "/api/fire-support-fo/all-targets", null).body();
            // Passing the body as the message shows the whole list when the check fails.
            assertTrue(targets.contains("\"targetId\":\"AB0001\"") && targets.contains("\"description\":\"bunker\""), targets);
        }
    }

    /** The client offers the gun names beside the global max ordinate, under the fire support path. */
    @Test
    void theGunNamesAreServedUnderTheFireSupportPath() throws Exception {
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "",
                ClientTestPlatform.provide(service(FireSupportService.class), FireSupportService.class),
                ClientTestPlatform.provide(service(FireSupportFeatureAvailabilityService.class), FireSupportFeatureAvailabilityService.class),
                ClientTestPlatform.provide(service(TrackService.class), TrackService.class),
                ClientTestPlatform.provide(service(FcsIntegrationServiceApi.class), FcsIntegrationServiceApi.class),
                new FireSupportClientModuleLoader())) {
            // Only the status is checked, not the content of the answer.
            assertEquals(200, platform.call("GET", "/api/fire-support/gun-names", null).statusCode());
        }
    }

    /** A target from the STC with an invalid number is left out, and the targets after it in the change set are still stored. */
    @Test
    void theStcsTargetsAfterOneWithAnInvalidNumberAreStored() throws Exception {
        // A1 comes before AB0007 in the same created list, so finding AB0007 stored shows the loop
        // goes on past the rejected target.
        TargetChangeSet changes = new TargetChangeSet();
        changes.getCreated().add(recordedTarget("A1"));
        changes.getCreated().add(recordedTarget("AB0007"));
        // getTargetsSince always answers with the same change set; every other method gets the
        // same defaults as service().
        FireSupportService stc = FireSupportService.class.cast(Proxy.newProxyInstance(FireSupportService.class.getClassLoader(),
                new Class<?>[] {FireSupportService.class}, (proxy, method, args) -> method.getName().equals("getTargetsSince") ? changes
                        : List.class.equals(method.getReturnType()) ? Collections.emptyList() : boolean.class.equals(method.getReturnType()) ? false : null));
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "dafss.target.nato.id.prefix=ab\nfiresupport.client.poller.interval=1\n",
                ClientTestPlatform.provide(stc, FireSupportService.class),
                ClientTestPlatform.provide(service(FireSupportFeatureAvailabilityService.class), FireSupportFeatureAvailabilityService.class),
                ClientTestPlatform.provide(service(TrackService.class), TrackService.class),
                ClientTestPlatform.provide(service(FcsIntegrationServiceApi.class), FcsIntegrationServiceApi.class),
                new FireSupportClientModuleLoader())) {
            platform.connectStc(FireSupportService.class);
            String targets = "";
            // At most 100 rounds of 50 ms, about 5 s, after which the assertion below reports the
            // last body read.
            for (int i = 0; i < 100 && !targets.contains("AB0007"); i++) {
                Thread.sleep(50);
                targets = platform.call("GET", "/api/fire-support-fo/all-targets", null).body();
            }
            // A1 is searched with its quotes, so only a stored value exactly equal to A1 would
            // match.
            assertTrue(targets.contains("\"targetId\":\"AB0007\"") && !targets.contains("\"A1\""), targets);
        }
    }

    /**
     * Each target gets an STC id made from a random UUID, lastModified 1000 and the same location.
     */
    private static RecordedTarget recordedTarget(String targetId) {
        RecordedTarget target = new RecordedTarget();
        target.setId(FireSupportUtil.toStcIdFromUuid(UUID.randomUUID()));
        target.setLastModified(1000);
        target.setTargetId(targetId);
        Point location = new Point();
        location.setLatitude(55.7);
        location.setLongitude(12.6);
        target.setTargetLocation(location);
        return target;
    }

    /** The gun commander takes its gun's status from the STC, met data time and all, and each change of it reaches the STC. */
    @Test
    void eachChangeOfTheGunCommandersStatusReachesTheStc() throws Exception {
        GunStatus fromStc = new GunStatus();
        fromStc.setState(GunState.READY);
        // The met data time is set only here, in the STC's status, so the later check can tell
        // whether reports keep it.
        fromStc.setMeteorologicalDataTime(DatatypeFactory.newInstance().newXMLGregorianCalendar("2026-12-15T10:00:00Z"));
        Gun localGun = new Gun();
        localGun.setStatus(fromStc);
        // polls counts getLocalGun calls; reported receives each status handed to setOwnGunStatus,
        // in order.
        AtomicInteger polls = new AtomicInteger();
        BlockingQueue<GunStatus> reported = new LinkedBlockingQueue<>();
        FireSupportService stc = FireSupportService.class.cast(Proxy.newProxyInstance(FireSupportService.class.getClassLoader(),
                new Class<?>[] {FireSupportService.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getLocalGun": polls.incrementAndGet(); return localGun;
                        case "setOwnGunStatus": reported.add((GunStatus) args[0]); return null;
                        default: return List.class.equals(method.getReturnType()) ? Collections.emptyList() : null;
                    }
                }));
        // The predicate answers false only for the capability forward-observer; the gun status
        // poller interval property is set to 1.
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "firesupport.client.gun.status.poller.interval=1\n",
                (feature, capability) -> !capability.equals("forward-observer"),
                ClientTestPlatform.provide(stc, FireSupportService.class),
                ClientTestPlatform.provide(service(FireSupportFeatureAvailabilityService.class), FireSupportFeatureAvailabilityService.class),
                ClientTestPlatform.provide(service(TrackService.class), TrackService.class),
                ClientTestPlatform.provide(service(FcsIntegrationServiceApi.class), FcsIntegrationServiceApi.class),
                new FireSupportClientModuleLoader())) {
            platform.connectStc(FireSupportService.class);
            // Waits at most about 5 s until getLocalGun has been called at least twice; the loop
            // itself never fails, only the assertions below do.
            for (int i = 0; i < 100 && polls.get() < 2; i++) {
                Thread.sleep(50);
            }

            // 204 means the request was accepted with no body; the reported status is then taken
            // from the queue with a 10 s limit rather than read at once.
            assertEquals(204, platform.call("POST", "/api/fire-mission-gun-status/state", "MOVING").statusCode());
            assertEquals(GunState.MOVING, reported.poll(10, TimeUnit.SECONDS).getState());
            assertEquals(204, platform.call("POST", "/api/fire-mission-gun-status/accuracy", "25").statusCode());
            // The second report must carry both the new accuracy 25 and the met data time from the
            // STC, so each change is applied to the current status rather than to an empty one.
            GunStatus second = reported.poll(10, TimeUnit.SECONDS);
            assertEquals(25, second.getAccuracy());
            assertEquals(fromStc.getMeteorologicalDataTime(), second.getMeteorologicalDataTime());
        }
    }

    /** A result that came before its transaction is reported once, and not again when the same transaction id is sent anew. */
    @Test
    void aTransactionResultThatCameFirstIsReportedOnlyOnce() throws Exception {
        // new Timer(true) runs as a daemon, so a leftover timer thread does not keep the JVM
        // alive.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Timer timer = new Timer(true);
        TransactionModelImpl transactions = new TransactionModelImpl(executor, timer);
        List<TransactionIdResultItem> reported = new CopyOnWriteArrayList<>();
        // Every batch the model reports is appended to reported.
        transactions.putTransactionModelObserver(reported::addAll);

        // The result for id 7 is put before transaction 7 is added, and the transaction is then
        // added twice.
        transactions.putTransactionResults(Collections.singletonList(new TransactionResult(new TransactionId(7), true, null, null)));
        transactions.addOngoingTransaction(new TransactionIdItem(7, null));
        transactions.addOngoingTransaction(new TransactionIdItem(7, null));
        // Shutting down and awaiting termination lets every task queued on the single thread
        // finish before the assertions read reported.
        executor.shutdown();
        executor.awaitTermination(10, TimeUnit.SECONDS);
        timer.cancel();

        // One report in total: the second addOngoingTransaction with id 7 produced none.
        assertEquals(1, reported.size());
        assertTrue(reported.get(0).hasSucceeded());
    }

    /**
     * Builds a proxy of the interface: list methods answer an empty list, boolean methods false,
     * and all others null.
     */
    private static <T> T service(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) ->
                List.class.equals(method.getReturnType()) ? Collections.emptyList() : boolean.class.equals(method.getReturnType()) ? false : null));
    }
}
