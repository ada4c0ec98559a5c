/*
 * Two tests of the zeroize Activator working with the naming DCS service. The first uses a
 * framework from MessagingStcActivatorTest whose network service factory answers joinDcs with a
 * DCS that the dcs helper builds over a map. It follows orders from creation into the DCS and on
 * to providers registered before and after them. The second runs two framework starts on one
 * storage directory with the STC core started by hand. It checks that an order created in the
 * first start reaches the provider in the second, and that a naming payload of another type also
 * comes back.
 */
package com.privivio.sitaware.tactical.comms.service.zeroize.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static com.privivio.sitaware.tactical.comms.service.messaging.internal.MessagingStcActivatorTest.dcs;
import static com.privivio.sitaware.tactical.comms.service.messaging.internal.MessagingStcActivatorTest.service;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.StcActivator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.StcActivatorTest;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.CustomFieldMapper;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.payload.CallSignUserPayloadDescriptor;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.payload.OrganizationUserPayloadDescriptor;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.payload.TrackPayloadDescriptor;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.CallSignUserPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.OrganizationUserPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessagingStcActivatorTest;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectV2;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObserver;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataProvider;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataType;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeInfo;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeService;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;

/**
 * The zeroize service as its Activator registers it, started before the naming DCS is joined (the FFT server's payload
 * descriptors join it; the STC core that joins DCSs is licensed, so the network service factory is a stand-in whose DCS
 * keeps what it is given after a trip through the naming encoder). Once joined, an order is set in the naming DCS and
 * handed to the provider of its data type, also to one that registers later.
 */
class ActivatorTest {

    @Test
    void ordersGoThroughTheNamingDcsOnceJoinedToTheProvidersOfTheirType(@TempDir Path dir) throws Exception {
        Framework framework = MessagingStcActivatorTest.startFramework(dir, "");
        try {
            BundleContext context = framework.getBundleContext();
            // Receives the naming objects the DCS holds, keyed by UUID; the size check below
            // counts the written orders.
            Map<UUID, NamingDcsObjectV2> objects = new ConcurrentHashMap<>();
            // Configuration is the real implementation over SYSTEM_DATA persistence storage.
            context.registerService(ConfigurationService.class,
                    new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl())), null);
            // Only joinDcs gets an answer: the dcs helper builds the DCS from the map and from
            // arguments 1, 2 and 6, the network service id, the encoder factory and the custom
            // field mapper. Every other factory call returns null.
            context.registerService(NetworkServiceFactory.class, service(NetworkServiceFactory.class, (proxy, method, args) ->
                    method.getName().equals("joinDcs") ? dcs(objects, (NetworkServiceId) args[1], (DcsEncoderFactory) args[2],
                            (CustomFieldMapper) args[6]) : null), null);
            new com.privivio.sitaware.tactical.comms.service.naming.dcs.service.internal.Activator().start(context);
            new Activator().start(context);
            ZeroizeService zeroize = context.getService(await(context, ZeroizeService.class));
            assertFalse(zeroize.canCreateZeroizes(), "not before the naming DCS is joined");

            NamingDcsService naming = context.getService(await(context, NamingDcsService.class));
            // After these three descriptors the naming DCS joins, as the canCreateZeroizes
            // assertion below confirms.
            naming.addNamingPayloadClassDescriptor(TrackPayload.class, new TrackPayloadDescriptor());
            naming.addNamingPayloadClassDescriptor(CallSignUserPayload.class, new CallSignUserPayloadDescriptor());
            naming.addNamingPayloadClassDescriptor(OrganizationUserPayload.class, new OrganizationUserPayloadDescriptor());
            // A concurrent map, since providers may be called from naming DCS threads as well as
            // from the test thread.
            Map<ZeroizableDataType, Long> handled = new ConcurrentHashMap<>();
            // The provider is registered as an OSGi service; the handled FFT entry below shows
            // that the Activator passes it on to the zeroize service.
            context.registerService(ZeroizableDataProvider.class, provider(ZeroizableDataType.FFT, handled), null);
            long now = System.currentTimeMillis();
            // The timestamps differ, now for FFT and now - 1 for SIT, so the value a provider
            // records shows which order reached it.
            zeroize.createZeroizes(List.of(new ZeroizeInfo(ZeroizableDataType.FFT, now, Set.of(MissionId.A)),
                    new ZeroizeInfo(ZeroizableDataType.SIT, now - 1, Set.of(MissionId.A))));

            assertTrue(zeroize.canCreateZeroizes());
            assertEquals(2, objects.size());
            // Only FFT is handled, because no SIT provider is registered yet and the SIT order is
            // skipped.
            assertEquals(Map.of(ZeroizableDataType.FFT, now), handled);
            // Registering the SIT provider replays the DCS's orders, so it receives the SIT
            // order's timestamp, now - 1.
            context.registerService(ZeroizableDataProvider.class, provider(ZeroizableDataType.SIT, handled), null);
            assertEquals(now - 1, handled.get(ZeroizableDataType.SIT));
        } finally {
            framework.stop();
            framework.waitForStop(5000);
        }
    }

    /**
     * A restart on the STC core, begun behind its licence check: the orders that the naming DCS wrote as the core stopped
     * are read back as it joins at the next start, where the zeroize service starts after the FFT server's payload
     * descriptors are registered, and are handed to the provider with their payload; the naming observers of the
     * other payloads, the FFT's, get the stored objects of their type.
     */
    @Test
    void ordersWrittenAtAStopAreHandedToTheProviderAfterTheNextStart(@TempDir Path dir) throws Exception {
        // One timestamp serves both starts, so the order created in the first start can be matched
        // with what the second start hands over.
        long now = System.currentTimeMillis();
        Map<ZeroizableDataType, Long> handled = new ConcurrentHashMap<>();
        // Not cleared between starts; only the second start adds an observer that fills it.
        Set<CallSignUserPayload> users = ConcurrentHashMap.newKeySet();
        // Two starts on the same storage directory. Start 0 writes a user payload and an order,
        // and start 1 reads them back.
        for (int start = 0; start < 2; start++) {
            // Cleared at each start, so the final assertion sees only what the second start
            // handled.
            handled.clear();
            Framework framework = StcActivatorTest.frameworkWithTheCoresServices(dir, "");
            // Exposes onFeatureStart, so the test can run the part of the core's start that lies
            // behind its licence check.
            var core = new StcActivator() {
                void startBehindTheLicenceCheck() {
                    onFeatureStart();
                }
            };
            try {
                BundleContext context = framework.getBundleContext();
                core.start(context);
                core.startBehindTheLicenceCheck();
                new com.privivio.sitaware.tactical.comms.service.naming.dcs.service.internal.Activator().start(context);
                NamingDcsService naming = context.getService(await(context, NamingDcsService.class));
                naming.addNamingPayloadClassDescriptor(TrackPayload.class, new TrackPayloadDescriptor());
                naming.addNamingPayloadClassDescriptor(CallSignUserPayload.class, new CallSignUserPayloadDescriptor());
                naming.addNamingPayloadClassDescriptor(OrganizationUserPayload.class, new OrganizationUserPayloadDescriptor());
                // Unlike the first test, the zeroize Activator starts here only after the
                // descriptors are registered.
                new Activator().start(context);
                ZeroizeService zeroize = context.getService(await(context, ZeroizeService.class));
                context.registerService(ZeroizableDataProvider.class, provider(ZeroizableDataType.FFT, handled), null);
                if (start == 0) {
                    // A CallSignUserPayload named BRAVO, written so the second start can check
                    // that payloads of another type come back too.
                    naming.setPayloadObject(new CallSignUserPayload(UUID.randomUUID(), 1L, "BRAVO", new HashMap<>(), false, null,
                            new HashMap<>(), NamingDcsObjectV2.DEFAULT_EXTRA_DATA), true);
                    // The FFT provider handles this order in the first start as well, but handled
                    // is cleared before the second start.
                    zeroize.createZeroizes(List.of(new ZeroizeInfo(ZeroizableDataType.FFT, now, Set.of(MissionId.A))));
                } else {
                    // Collects the CallSignUserPayload objects the naming DCS reports as created
                    // after the restart.
                    naming.addObserver(new NamingDcsObserver<CallSignUserPayload>(CallSignUserPayload.class) {
                        @Override
                        public void notifyObjectsCreated(Set<CallSignUserPayload> payloads) {
                            users.addAll(payloads);
                        }

                        @Override
                        public void notifyObjectsUpdated(Set<CallSignUserPayload> payloads) {
                        }

                        @Override
                        public void notifyObjectsExpired(Set<CallSignUserPayload> payloads) {
                        }
                    }, true);
                    // Polls up to 100 times at 50 ms, five seconds in all, and stops as soon as a
                    // user payload arrives.
                    for (int i = 0; i < 100 && users.isEmpty(); i++) {
                        Thread.sleep(50);
                    }
                }
            } finally {
                // The framework did not start this activator instance and would not stop it, so it
                // is stopped here first; its stop is when the naming DCS writes the orders out.
                core.stop(framework.getBundleContext());
                framework.stop();
                framework.waitForStop(5000);
            }
        }

        // The FFT provider of the second start received the first start's order with its
        // timestamp.
        assertEquals(Map.of(ZeroizableDataType.FFT, now), handled);
        // Exactly one user payload, BRAVO, came back.
        assertEquals(1, users.size());
    }

    /**
     * Provider proxy: getDataType answers its type, handleZeroize records its first argument, the
     * timestamp, under that type, and every other call returns null.
     */
    private static ZeroizableDataProvider provider(ZeroizableDataType type, Map<ZeroizableDataType, Long> handled) {
        return service(ZeroizableDataProvider.class, (proxy, method, args) -> {
            if (method.getName().equals("handleZeroize")) {
                handled.put(type, (Long) args[0]);
            }
            return method.getName().equals("getDataType") ? type : null;
        });
    }
}
