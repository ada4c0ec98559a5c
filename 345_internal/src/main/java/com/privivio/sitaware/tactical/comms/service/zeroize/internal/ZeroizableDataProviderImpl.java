/*
 * Test-style provider for one data type that keeps, per mission, the newest zeroize timestamp it
 * has been handed and reports mission A as its only zeroizable mission. Reads and writes of the
 * map both lock on the map itself.
 */
package com.privivio.sitaware.tactical.comms.service.zeroize.internal;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataProvider;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataType;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Simple zeroizable data provider that records the last zeroize timestamp per mission.
 */
public class ZeroizableDataProviderImpl implements ZeroizableDataProvider {
    private static final Logger LOG = LoggerFactory.getLogger(ZeroizableDataProviderImpl.class);

    private final ZeroizableDataType dataType;
    /**
     * Guarded by synchronizing on this map; an EnumMap holds at most one entry per MissionId
     * constant.
     */
    private final Map<MissionId, Long> lastZeroizedByMission = new EnumMap<>(MissionId.class);

    public ZeroizableDataProviderImpl(ZeroizableDataType dataTypeToMock) {
        dataType = dataTypeToMock;
    }

    @Override
    public ZeroizableDataType getDataType() {
        return dataType;
    }

    @Override
    public Collection<MissionId> getZeroizableMissions() {
        // Returns mission A regardless of which missions handleZeroize has recorded.
        return Collections.singleton(MissionId.A);
    }

    @Override
    public Map<MissionId, Long> getLastZeroized() {
        synchronized (lastZeroizedByMission) {
            // Returns a copy, so callers can read it without the lock and edits to it do not reach
            // the stored map.
            return new EnumMap<>(lastZeroizedByMission);
        }
    }

    @Override
    public void handleZeroize(long timestamp, Collection<MissionId> missions) {
        synchronized (lastZeroizedByMission) {
            // An empty mission collection leaves the map unchanged.
            for (MissionId mission : missions) {
                Long lastForTopic = lastZeroizedByMission.get(mission);
                // Only a strictly newer timestamp wins: with 1000 stored, 1000 is ignored with a
                // warning, while 1500 replaces it.
                if (lastForTopic == null || lastForTopic < timestamp) {
                    lastZeroizedByMission.put(mission, timestamp);
                } else {
                    LOG.warn("Ignoring zeroize for mission: {} because a newer zeroize exists: {}", mission, lastForTopic);
                }
            }
        }
    }
}
