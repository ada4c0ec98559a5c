/*
 * Tests how NetworkStatus counts nodes by the time they were last heard, and the times it derives
 * from its first argument. The expected values trace as 9_000 = 10_000 - 1_000 for the uptime and
 * 500 = 10_000 - 9_500 since the last receive.
 */
package com.privivio.sitaware.tactical.comms.middleware.networkservice.management;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.ConnectionState;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class NetworkStatusTest {

    private static NetworkNode heardAt(Long lastReceived) {
        // Only the last-received time matters for counting, so address, platform id and last-sent
        // time are null.
        return new NetworkNode(null, null, lastReceived, null);
    }

    @Test
    void nodesCountWhileTheyWereHeardWithinTheAge() {
        NetworkStatus status = new NetworkStatus(10_000, 5, 7, 1_000L,
                new ArrayList<>(Arrays.asList(heardAt(9_500L), heardAt(null), heardAt(5_000L), heardAt(8_000L))),
                ConnectionState.Connected, 9_500L, null, true, NetworkCompatibilityService.StcCompatibilityVersion.CurrentVersion);

        // Without an age every node counts, including the one never heard (null).
        assertEquals(4, status.getNumberOfNodes());
        // The cutoff is 10_000 - 3_000 = 7_000: 9_500 and 8_000 count, while 5_000 and the null
        // node do not, giving 2.
        assertEquals(2, status.getNumberOfNodes(3_000));
        assertEquals(Long.valueOf(9_000), status.getUpTime());
        assertEquals(Long.valueOf(500), status.getTimeSinceLastReceived());
        assertEquals(null, status.getTimeSinceLastSent());
    }

    @Test
    void nodesHeardExactlyAtTheCutoffAllCount() {
        NetworkStatus status = new NetworkStatus(10_000, 0, 0, null,
                new ArrayList<>(Arrays.asList(heardAt(7_000L), heardAt(7_000L), heardAt(7_000L), heardAt(9_000L))),
                ConnectionState.Connected, null, null, true, NetworkCompatibilityService.StcCompatibilityVersion.CurrentVersion);

        // With the same cutoff of 7_000, the three nodes heard exactly at 7_000 count as well as
        // the one at 9_000, so the bound is inclusive.
        assertEquals(4, status.getNumberOfNodes(3_000));
    }
}
