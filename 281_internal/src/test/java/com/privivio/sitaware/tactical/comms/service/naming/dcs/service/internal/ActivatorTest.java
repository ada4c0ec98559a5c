/*
 * Starts an OSGi framework, registers a configuration service over system-data persistence and a
 * network service factory proxy, then starts the naming DCS Activator and fetches the service it
 * registers. The first test sets one call-sign user, one organization user and one zeroize
 * payload. It checks that each is stored and can be read back by type and by id. The second test
 * checks that an observer adapter forwards updated and expired notices to the matching observer
 * callbacks. The framework is stopped in a finally block, so a failing assertion still shuts it
 * down.
 */
package com.privivio.sitaware.tactical.comms.service.naming.dcs.service.internal;

import static com.privivio.sitaware.framework.osgi.ServiceAwait.await;
import static com.privivio.sitaware.tactical.comms.service.messaging.internal.MessagingStcActivatorTest.dcs;
import static com.privivio.sitaware.tactical.comms.service.messaging.internal.MessagingStcActivatorTest.service;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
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
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataType;
import com.privivio.sitaware.tactical.comms.service.zeroize.internal.a.ZeroizePayload;
import com.privivio.sitaware.tactical.comms.service.zeroize.internal.a.ZeroizePayloadDescriptor;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;

/**
 * The naming DCS service as its Activator registers it; the STC core that joins DCSs is licensed, so the
 * network service factory is a stand-in whose DCS keeps what it is given after a trip through the naming
 * encoder and filters it with the storage filter of the STC's DCS storage. Once the track, user and zeroize payload
 * descriptors are registered the naming DCS is joined, once, and payloads set in it are read back by their type.
 */
class ActivatorTest {

    @Test
    void payloadsSetAreEncodedIntoTheNamingDcsAndReadBackByType(@TempDir Path dir) throws Exception {
        // The framework comes from the messaging STC activator test helper, built for the
        // temporary directory, and is stopped in the finally block.
        Framework framework = MessagingStcActivatorTest.startFramework(dir, "");
        try {
            BundleContext context = framework.getBundleContext();
            // Objects held by the joined DCS, keyed by UUID; three entries means each payload set
            // was kept.
            Map<UUID, NamingDcsObjectV2> objects = new ConcurrentHashMap<>();
            // Service ids passed to joinDcs; its size counts how often the naming DCS was joined.
            List<Object> joins = new CopyOnWriteArrayList<>();
            context.registerService(ConfigurationService.class,
                    new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl())), null);
            // joins.add always returns true, so the && only records the id before returning the
            // DCS for joinDcs, and every other factory method returns null. The indexes 1, 2 and 6
            // tie this handler to the parameter order of joinDcs, and a changed signature breaks
            // these casts.
            context.registerService(NetworkServiceFactory.class, service(NetworkServiceFactory.class, (proxy, method, args) ->
                    method.getName().equals("joinDcs") && joins.add(args[1]) ? dcs(objects, (NetworkServiceId) args[1], (DcsEncoderFactory) args[2],
                            (CustomFieldMapper) args[6]) : null), null);
            // The Activator is started directly on the framework's bundle context, and its service
            // is then awaited rather than read at once.
            new Activator().start(context);
            NamingDcsService naming = context.getService(await(context, NamingDcsService.class));
            // All four descriptors are registered before any payload is set, and joins is checked
            // only after all of them.
            naming.addNamingPayloadClassDescriptor(TrackPayload.class, new TrackPayloadDescriptor());
            naming.addNamingPayloadClassDescriptor(CallSignUserPayload.class, new CallSignUserPayloadDescriptor());
            naming.addNamingPayloadClassDescriptor(OrganizationUserPayload.class, new OrganizationUserPayloadDescriptor());
            naming.addNamingPayloadClassDescriptor(ZeroizePayload.class, new ZeroizePayloadDescriptor());
            // Id of the call-sign user, used to look it up by id below.
            UUID id = UUID.randomUUID();

            // One payload of each of three types; the ZeroizePayload's 5L is the timestamp read
            // back below.
            naming.setPayloadObjects(List.of(new CallSignUserPayload(id, 1L, "BRAVO", new HashMap<>(), false, null, new HashMap<>(),
                    NamingDcsObjectV2.DEFAULT_EXTRA_DATA), new OrganizationUserPayload(1L, "ORG1", Set.of("BRAVO"), new HashMap<>(), false, new HashMap<>()),
                    new ZeroizePayload(UUID.randomUUID(), 1L, ZeroizableDataType.FFT, 5L, List.of(MissionId.A))));
            // Read right after setPayloadObjects returns, before any assertion.
            Collection<CallSignUserPayload> users = naming.getConsistencySet(CallSignUserPayload.class);

            // One join despite four descriptors and one set call.
            assertEquals(1, joins.size());
            assertEquals(3, objects.size());
            // Reads the zeroize payload back by its class and checks that its timestamp came
            // through the encoding unchanged.
            assertEquals(5L, naming.getConsistencySet(ZeroizePayload.class).iterator().next().getZeroizeTimestamp());
            // Only the call-sign user comes back for its class, not the organization user or the
            // zeroize payload.
            assertEquals(1, users.size());
            assertEquals("BRAVO", users.iterator().next().getCallSign());
            assertEquals("BRAVO", naming.getObjectById(CallSignUserPayload.class, id).getCallSign());
        } finally {
            framework.stop();
            // Waits up to 5000 ms for the framework to finish stopping.
            framework.waitForStop(5000);
        }
    }

    @Test
    void anObserverIsToldOfUpdatedAndExpiredPayloadsAsSuch() {
        // Records which observer callbacks ran, in order.
        List<String> told = new ArrayList<>();
        ObserverAdapter<CallSignUserPayload> adapter = new ObserverAdapter<>(new NamingDcsObserver<CallSignUserPayload>(CallSignUserPayload.class) {
            @Override
            public void notifyObjectsCreated(Set<CallSignUserPayload> objects) {
                told.add("created");
            }

            @Override
            public void notifyObjectsUpdated(Set<CallSignUserPayload> objects) {
                told.add("updated");
            }

            @Override
            public void notifyObjectsExpired(Set<CallSignUserPayload> objects) {
                told.add("expired");
            }
        });
        // A single object wrapping a call-sign user payload, passed as is to both adapter calls.
        Set<NamingDcsObjectV2> objects = Set.of(new NamingDcsObjectV2(new CallSignUserPayload(UUID.randomUUID(), 1L, "BRAVO", new HashMap<>(),
                false, null, new HashMap<>(), NamingDcsObjectV2.DEFAULT_EXTRA_DATA), 0));

        // The same set is sent as updated, then as expired; no create notice is ever sent.
        adapter.notifyObjectsUpdated(objects);
        adapter.notifyObjectsExpired(objects);

        // No "created" appears: an update reaches notifyObjectsUpdated only, even for an object
        // this observer was never told about.
        assertEquals(List.of("updated", "expired"), told);
    }
}
