package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.installation.ShortInstallationIdChangeListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.internalapi.ShortInstallationIdCollisionDetectionConsumer;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.IdMapper;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maps the track ids of the naming DCS to the volatile (short) ids their positions carry. The map follows the
 * track payloads of the naming DCS and this installation's short id, and it detects another track using this
 * installation's short id: the collision handler is then told a free id to use instead.
 */
public class FftIdMapperService extends NamingDcsObserver<TrackPayload>
        implements IdMapper, ShortInstallationIdChangeListener<Integer>, PositionCounter {

    private static final Logger logger = LoggerFactory.getLogger(FftIdMapperService.class);
    /**
     * Volatile ids are 18 bit and never 0.
     */
    static final int MAX_VOLATILE_ID = (1 << 18) - 1;

    private final Map<UUID, Long> volatileIdByTrack = new HashMap<>();
    private final Map<Long, UUID> trackByVolatileId = new HashMap<>();
    private final ExecutorService executorService;
    private final UUID installationId;
    private final FftTrackUpdateHub updateHub;

    volatile ShortInstallationIdCollisionDetectionConsumer<Integer> collisionHandler;
    private volatile long ownVolatileId;
    private long nextFreeId = 1;

    @SuppressWarnings("unchecked")
    public FftIdMapperService(PlatformInformationService platformInformationService, ExecutorService executorService,
            UUID installationId, FftTrackUpdateHub updateHub) {
        super(TrackPayload.class);
        this.executorService = executorService;
        this.installationId = installationId;
        this.updateHub = updateHub;
        Object shortId = platformInformationService.getShortInstallationId();
        if (shortId instanceof Integer) {
            shortInstallationIdChanged((Integer) shortId);
        }
    }

    @SuppressWarnings("unchecked")
    public void addCollisionDetectionConsumer(ShortInstallationIdCollisionDetectionConsumer consumer) {
        this.collisionHandler = consumer;
    }

    @Override
    public void shortInstallationIdChanged(Integer shortInstallationId) {
        ownVolatileId = shortInstallationId;
        connect(installationId, shortInstallationId);
    }

    @Override
    public void notifyObjectsCreated(Set<TrackPayload> createdObjects) {
        for (TrackPayload payload : createdObjects) {
            if (!payload.isDeleted()) {
                connect(payload.getId(), payload.getVolatileId());
                checkCollision(payload);
            }
        }
    }

    @Override
    public void notifyObjectsUpdated(Set<TrackPayload> changedObjects) {
        notifyObjectsCreated(changedObjects);
    }

    @Override
    public void notifyObjectsExpired(Set<TrackPayload> expiredObjects) {
        for (TrackPayload payload : expiredObjects) {
            if (!installationId.equals(payload.getId())) {
                release(payload.getId());
            }
        }
    }

    /**
     * Another track carrying this installation's short id makes this installation move to a free one.
     */
    private void checkCollision(TrackPayload payload) {
        if (payload.getVolatileId() == ownVolatileId && !installationId.equals(payload.getId())
                && collisionHandler != null) {
            logger.warn("Track {} uses this installation's short id {}.", payload.getId(), ownVolatileId);
            executorService.execute(new ShortIdCollisionTask(this));
        }
    }

    /**
     * @return a short id no known track uses, for this installation to use instead of its colliding one
     */
    Integer getCollidingShortIds() {
        return count();
    }

    @Override
    public Long tryMapToVolatileId(UUID trackId) {
        synchronized (volatileIdByTrack) {
            return volatileIdByTrack.get(trackId);
        }
    }

    @Override
    public UUID tryMapToTrackId(long volatileId) {
        return tryMapToTrackId(volatileId, true);
    }

    /**
     * Unless only the mapped ids count, this installation's own short id maps to its track even before the own
     * track payload is seen.
     */
    @Override
    public UUID tryMapToTrackId(long volatileId, boolean onlyById) {
        UUID trackId;
        synchronized (volatileIdByTrack) {
            trackId = trackByVolatileId.get(volatileId);
        }
        if (trackId == null && !onlyById && volatileId == ownVolatileId) {
            return installationId;
        }
        return trackId;
    }

    @Override
    public void connect(UUID trackId, long volatileId) {
        Long previousVolatileId;
        synchronized (volatileIdByTrack) {
            previousVolatileId = volatileIdByTrack.put(trackId, volatileId);
            if (previousVolatileId != null && previousVolatileId != volatileId) {
                trackByVolatileId.remove(previousVolatileId, trackId);
            }
            trackByVolatileId.put(volatileId, trackId);
        }
        if (previousVolatileId != null && previousVolatileId != volatileId) {
            updateHub.trackRemoved(previousVolatileId);
        }
        updateHub.trackAdded(volatileId);
    }

    private void release(UUID trackId) {
        Long volatileId;
        synchronized (volatileIdByTrack) {
            volatileId = volatileIdByTrack.remove(trackId);
            if (volatileId != null) {
                trackByVolatileId.remove(volatileId, trackId);
            }
        }
        if (volatileId != null) {
            updateHub.trackRemoved(volatileId);
        }
    }

    /**
     * @return the next volatile id that no track uses, counting round from 1 to the largest 18 bit id
     */
    @Override
    public int count() {
        synchronized (volatileIdByTrack) {
            for (int tries = 0; tries < MAX_VOLATILE_ID; tries++) {
                long candidate = nextFreeId;
                nextFreeId = nextFreeId >= MAX_VOLATILE_ID ? 1 : nextFreeId + 1;
                if (!trackByVolatileId.containsKey(candidate) && candidate != ownVolatileId) {
                    return (int) candidate;
                }
            }
        }
        throw new IllegalStateException("No free volatile id left");
    }
}
