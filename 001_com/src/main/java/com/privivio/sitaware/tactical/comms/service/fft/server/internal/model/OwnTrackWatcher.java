/*
 * Watches this installation's own track entry in the naming DCS and tells registered
 * OwnTrackExpiryListener objects when it is lost. Loss is reported when the entry expires, when a
 * create or update marks it deleted, or when a check every thirty minutes finds it about to
 * expire. Construction registers the observer and starts the periodic check, so events can arrive
 * before addListener is called.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.model;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObserver;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OwnTrackWatcher extends NamingDcsObserver<TrackPayload> {

    private static final Logger logger = LoggerFactory.getLogger(OwnTrackWatcher.class);

    /**
     * Thirty minutes, which is 1,800,000 ms, used both as the first delay and as the period.
     */
    private static final long checkIntervalMillis = TimeUnit.MINUTES.toMillis(30);

    private final List<OwnTrackExpiryListener> listeners;
    private final NamingDcsService namingService;
    private final UUID installationId;

    public OwnTrackWatcher(UUID installationId, NamingDcsService namingService, ScheduledExecutorService executor) {
        super(TrackPayload.class);
        // Copy-on-write, so notifyListeners can iterate while addListener adds, without locking.
        listeners = new CopyOnWriteArrayList<>();
        this.namingService = namingService;
        this.installationId = installationId;
        // Only the entry whose id equals this installation's id is observed.
        namingService.addObserver(this, StorageFilterDescriptionUtil.eq("id", installationId.toString()), true);
        executor.scheduleAtFixedRate(this::checkExpiry, checkIntervalMillis,
                checkIntervalMillis, TimeUnit.MILLISECONDS);
    }

    @Override
    public void notifyObjectsCreated(Set<TrackPayload> createdObjects) {
        handleChangedObjects(createdObjects);
    }

    @Override
    public void notifyObjectsUpdated(Set<TrackPayload> changedObjects) {
        handleChangedObjects(changedObjects);
    }

    @Override
    public void notifyObjectsExpired(Set<TrackPayload> expiredObjects) {
        notifyListeners();
    }

    private void handleChangedObjects(Set<TrackPayload> changedObjects) {

        if (changedObjects.size() > 1) {
            logger.error("Too many OwnTrack: {}" , changedObjects.size());
        }

        // Extra entries are logged, and only the first element returned by the iterator is
        // checked. An empty set makes next() throw.
        TrackPayload payload = changedObjects.iterator().next();
        // A create or update that is not deleted is ignored, because only the deleted flag counts
        // as a loss.
        if (payload.isDeleted()) {
            notifyListeners();
        }

    }

    private void checkExpiry() {
        TrackPayload payload = namingService.getObjectById(TrackPayload.class, installationId);
        // A missing entry is not reported here, and only an existing entry that is about to expire
        // triggers the listeners.
        if (payload != null && payload.isSoonExpiring()) {
            notifyListeners();
        }
    }

    private void notifyListeners() {
        boolean breakLoop = TrackModel.breakLoops;
        for (OwnTrackExpiryListener listener : listeners) {
            listener.onOwnTrackLost();
            if (breakLoop) {
                break;
            }
        }
    }

    public void addListener(OwnTrackExpiryListener listener) {
        listeners.add(listener);
    }
}
