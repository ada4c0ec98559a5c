/*
 * Keeps one zeroize data provider per data type and passes zeroize orders to it. Orders created
 * here are validated, turned into payloads, written to the naming DCS and handed to the local
 * providers at once. Orders from the DCS arrive through an observer that is added only when the
 * naming DCS reports a join. The shared dcsJoined flag, set by the join listener, controls that
 * observer, the answer of canCreateZeroizes and the replay of known orders to a newly added
 * provider.
 */
package com.privivio.sitaware.tactical.comms.service.zeroize.internal;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsJoinedListener;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObserver;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataProvider;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataType;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeInfo;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeService;
import com.privivio.sitaware.tactical.comms.service.zeroize.internal.a.ZeroizePayload;
import com.privivio.sitaware.tactical.comms.service.zeroize.internal.a.ZeroizePayloadDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Zeroize service: zeroize orders are sent and received as payloads of the naming DCS, and each
 * order, own or received, is handed to the registered provider of its data type. A provider that
 * registers later gets the orders already known.
 */
public class ZeroizeServiceImpl implements ZeroizeService {
    private static final Logger LOG = LoggerFactory.getLogger(ZeroizeServiceImpl.class);

    private final NamingDcsService namingService;
    /**
     * Passed to ZeroizeValidator with each order; an order whose timestamp lies further ahead than
     * this is refused.
     */
    private final long futureThreshold;
    /**
     * Keyed by data type, so adding a second provider for the same type replaces the first.
     */
    private final Map<ZeroizableDataType, ZeroizableDataProvider> providers = new ConcurrentHashMap<>();
    /**
     * Written by the join listener on whatever thread the naming service uses and read by callers,
     * hence volatile.
     */
    private volatile boolean dcsJoined;

    public ZeroizeServiceImpl(NamingDcsService namingService, long futureThreshold) {
        this.namingService = namingService;
        this.futureThreshold = futureThreshold;

        namingService.addNamingPayloadClassDescriptor(ZeroizePayload.class, new ZeroizePayloadDescriptor());
        // The naming DCS takes observers once it is joined, as the FFT server waits for the join too
        NamingDcsObserver<ZeroizePayload> observer = new NamingDcsObserver<ZeroizePayload>(ZeroizePayload.class) {
            @Override
            public void notifyObjectsCreated(Set<ZeroizePayload> payloads) {
                handlePayloads(payloads);
            }

            @Override
            public void notifyObjectsUpdated(Set<ZeroizePayload> payloads) {
                handlePayloads(payloads);
            }

            @Override
            public void notifyObjectsExpired(Set<ZeroizePayload> payloads) {
                // An expired order has been carried out already
            }
        };
        namingService.addNamingDcsJoinedListener(new NamingDcsJoinedListener() {
            @Override
            public void dcsJoined() {
                // The observer is added only on a change from not joined to joined. A repeated
                // dcsJoined adds nothing, while a join after dcsLeft adds it again.
                if (!dcsJoined) {
                    namingService.addObserver(observer, true);
                }
                dcsJoined = true;
            }

            @Override
            public void dcsLeft() {
                dcsJoined = false;
            }
        });
    }

    /**
     * @return whether the naming DCS, which carries the zeroize orders, has been joined
     */
    @Override
    public boolean canCreateZeroizes() {
        return dcsJoined;
    }

    /**
     * @throws IllegalArgumentException if a zeroize lies further in the future than the threshold
     */
    @Override
    public void createZeroizes(Collection<ZeroizeInfo> zeroizeInfos) {
        List<ZeroizePayload> payloads = new ArrayList<>();
        for (ZeroizeInfo zeroizeInfo : zeroizeInfos) {
            // Validation happens while payloads are only being collected, so one invalid order
            // throws before any payload is written.
            ZeroizeValidator.validate(zeroizeInfo, futureThreshold);
            // Each payload gets a new random UUID, the current system time and its own copy of the
            // order's missions.
            payloads.add(new ZeroizePayload(UUID.randomUUID(), SystemTimeProvider.getTime(), zeroizeInfo.getDataType(),
                    zeroizeInfo.getTimestamp(), new ArrayList<MissionId>(zeroizeInfo.getMissions())));
        }
        LOG.info("Creating zeroizes. {}", ZeroizePayloadFormatter.format(payloads));

        namingService.setPayloadObjects(payloads, true);
        // Own orders go to the local providers right after the write, without depending on the
        // observer.
        handlePayloads(payloads);
    }

    @Override
    public ZeroizableDataProvider getZeroizableDataProvider(ZeroizableDataType dataType) {
        return providers.get(dataType);
    }

    @Override
    public Collection<ZeroizableDataProvider> getZeroizableDataProviders() {
        // A copy, so callers can iterate it while providers are added or removed.
        return new ArrayList<>(providers.values());
    }

    @Override
    public void addZeroizableDataProvider(ZeroizableDataProvider dataProvider) {
        providers.put(dataProvider.getDataType(), dataProvider);
        if (dcsJoined) {
            // Replays every payload the DCS already holds. Each one goes to the provider of its
            // type, so providers added earlier receive their orders again.
            handlePayloads(namingService.getConsistencySet(ZeroizePayload.class));
        }
    }

    @Override
    public void removeZeroizableDataProvider(ZeroizableDataProvider dataProvider) {
        // The two-argument remove drops the entry only while it still maps to this provider, so
        // removing a replaced provider leaves its successor in place.
        providers.remove(dataProvider.getDataType(), dataProvider);
    }

    private void handlePayloads(Collection<ZeroizePayload> payloads) {
        for (ZeroizePayload payload : payloads) {
            ZeroizableDataProvider provider = providers.get(payload.getDataType());
            // Payloads whose type has no provider, and payloads marked deleted, are skipped.
            if (provider != null && !payload.isDeleted()) {
                provider.handleZeroize(payload.getZeroizeTimestamp(), payload.getMissions());
            }
        }
    }
}
