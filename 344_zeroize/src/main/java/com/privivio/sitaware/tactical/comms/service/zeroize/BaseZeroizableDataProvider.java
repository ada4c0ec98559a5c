package com.privivio.sitaware.tactical.comms.service.zeroize;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescription;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageFilterDescriptionUtil;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract base class for zeroizable data providers.
 *
 */
public abstract class BaseZeroizableDataProvider implements ZeroizableDataProvider {
    private static final Logger logger = LoggerFactory.getLogger(BaseZeroizableDataProvider.class);

    protected static final int OBJECTS_LIMIT = 1000;

    private final Map<MissionId, Long> zeroizedMissions = new EnumMap<>(MissionId.class);
    private final Map<NetworkServiceId, Long> timeTokenMap = new ConcurrentHashMap<>();
    private final ZeroizableDataType dataType;
    private final MissionManager missionManager;

    /**
     * Only missionManager is checked, so dataType may be null and is then returned as is by
     * getDataType.
     */
    protected BaseZeroizableDataProvider(ZeroizableDataType dataType, MissionManager missionManager) {
        ArgumentValidation.assertNotNull("missionManager", missionManager);
        this.dataType = dataType;
        this.missionManager = missionManager;
    }

    /** {@inheritDoc} */
    @Override
    public ZeroizableDataType getDataType() {
        return dataType;
    }

    /** {@inheritDoc} */
    @Override
    public Collection<MissionId> getZeroizableMissions() {
        return missionManager.getActiveMissionIdList();
    }

    /** {@inheritDoc} */
    @Override
    public Map<MissionId, Long> getLastZeroized() {
        // The returned map is a read-only snapshot taken under the lock, so zeroizes recorded
        // later do not show through it.
        synchronized (zeroizedMissions) {
            return Collections.unmodifiableMap(new EnumMap<>(zeroizedMissions));
        }
    }

    /** {@inheritDoc} */
    @Override
    public void handleZeroize(long timestamp, Collection<MissionId> missions) {
        // Holds the lock for the whole pass, so two calls never zeroize the same mission at once
        // or record it twice.
        ArgumentValidation.assertNotNull("missions", missions);

        synchronized (zeroizedMissions) {

            List<MissionId> missionsToZeroize = new ArrayList<>();
            for (MissionId missionId : missions) {
                Long lastZeroizedTimestamp = zeroizedMissions.get(missionId);
                // We should skip the mission if the data has already been zeroized after the given timestamp
                if (lastZeroizedTimestamp == null || lastZeroizedTimestamp < timestamp) {
                    missionsToZeroize.add(missionId);
                }
            }

            if (!missionsToZeroize.isEmpty()) {
                // One audit entry lists every mission about to be zeroized, written before any of
                // them runs, so it may name missions that later fail.
                AuditLogUtil.auditLogZeroizeStarted(getDataType(), missionsToZeroize, timestamp);

                for (MissionId missionId : missionsToZeroize) {
                    logger.debug("Invoking zeroize for mission {}, timestamp {} ", missionId, timestamp);
                    try {
                        // The timestamp is only recorded after zeroizeMission returns, so a failed
                        // mission stays eligible and is retried on a later call. A failure is
                        // logged and does not stop the remaining missions.
                        zeroizeMission(missionId, timestamp);
                        zeroizedMissions.put(missionId, timestamp);
                    } catch (Exception e) {
                        logger.error("Could not finish zeroize of datatype: {} for mission: {} timestamp: {}", getDataType(), missionId, timestamp, e);
                    }
                }
            }
        }
    }

    /**
     * Will be called from the <code>handleZeroize</code> to inform the provider that it should perform zeroize
     * on the specified mission and timestamp. If the zeroize process throws an exception, the mission is not
     * recorded as zeroized and will be zeroized again on a later <code>handleZeroize</code> call.
     *
     * @param missionId The id of the mission that should be zeroized.
     * @param timestamp The timestamp that the zeroize filter should be done on.
     */
    protected abstract void zeroizeMission(MissionId missionId, long timestamp);

    /**
     * Retrieves the current timetoken.
     *
     * @param networkServiceId The networkServiceId of interest.
     * @return A timetoken, or -1 if none is set.
     */
    protected long getTimeToken(NetworkServiceId networkServiceId) {
        // ConcurrentHashMap rejects null keys, so a null networkServiceId throws here and in
        // setTimeToken.
        Long timeToken = timeTokenMap.get(networkServiceId);
        return timeToken != null ? timeToken : -1L;
    }

    /**
     * Stores the timetoken for the given network service.
     *
     * @param networkServiceId  The networkServiceId of interest.
     * @param timeToken         The timestamp of last processed.
     */
    protected void setTimeToken(NetworkServiceId networkServiceId, long timeToken) {
        timeTokenMap.put(networkServiceId, timeToken);
    }

    /**
     * Create filter for timestamp when querying for zeroizable data.
     * The filter filters messages that has version before the given timestamp.
     *
     * @param timestamp Zeroize is executed up to the data that has this timestamp.
     * @return The filter.
     */
    protected StorageFilterDescription createFilter(long timestamp) {
        // Strictly less than: with a timestamp of 500, data at version 499 matches and data at
        // version 500 is kept.
        return StorageFilterDescriptionUtil.lt("version", timestamp);
    }
}
