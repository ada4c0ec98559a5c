/*
 * Tests the timestamp bookkeeping of BaseZeroizableDataProvider. An anonymous subclass records
 * each mission it zeroizes as mission@timestamp and fails for MissionId.C. The records and
 * getLastZeroized show which orders passed to handleZeroize went through.
 */
package com.privivio.sitaware.tactical.comms.service.zeroize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A zeroize order reaches each mission once per timestamp: older or repeated orders are ignored,
 * and a mission whose zeroize failed is not marked as zeroized.
 */
class BaseZeroizableDataProviderTest {

    /**
     * JUnit makes a new test instance per method by default, so each test starts with an empty
     * list and a fresh provider.
     */
    private final List<String> zeroized = new ArrayList<>();

    /**
     * The MissionManager proxy returns null for every call.
     */
    private final BaseZeroizableDataProvider provider = new BaseZeroizableDataProvider(ZeroizableDataType.SIT,
            (MissionManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {MissionManager.class},
                    (proxy, method, args) -> null)) {
        @Override
        protected void zeroizeMission(MissionId missionId, long timestamp) {
            if (missionId == MissionId.C) {
                throw new IllegalStateException("storage failed");
            }
            zeroized.add(missionId + "@" + timestamp);
        }
    };

    @Test
    void zeroizesEachMissionOncePerNewerTimestamp() {
        // Trace: A and B at 100 are zeroized. A again at 100 repeats its timestamp and B at 50 is
        // older, so both are ignored. B at 200 is newer and is recorded, so B's last zeroized time
        // becomes 200.
        provider.handleZeroize(100L, Arrays.asList(MissionId.A, MissionId.B));
        provider.handleZeroize(100L, Collections.singletonList(MissionId.A));
        provider.handleZeroize(50L, Collections.singletonList(MissionId.B));
        provider.handleZeroize(200L, Collections.singletonList(MissionId.B));

        assertEquals(Arrays.asList("A@100", "B@100", "B@200"), zeroized);
        assertEquals(Long.valueOf(200L), provider.getLastZeroized().get(MissionId.B));
    }

    @Test
    void failedMissionIsNotRecordedAsZeroized() {
        // C throws, yet D is still zeroized and handleZeroize does not throw, so one failure does
        // not stop the other missions and C is not recorded.
        provider.handleZeroize(100L, Arrays.asList(MissionId.C, MissionId.D));

        assertEquals(Collections.singletonList("D@100"), zeroized);
        assertFalse(provider.getLastZeroized().containsKey(MissionId.C));
    }
}
