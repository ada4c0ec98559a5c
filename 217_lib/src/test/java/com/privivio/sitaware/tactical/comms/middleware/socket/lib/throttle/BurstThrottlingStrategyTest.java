/*
 * Checks BurstThrottlingStrategy with a SleepDelegate that only records the requested waits, so
 * the test sees the waits without sleeping.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.throttle;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.tactical.comms.middleware.socket.lib.udp.SleepDelegate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class BurstThrottlingStrategyTest {

    @Test
    void bandwidthBelowOneBytePerSecondWaitsForThePeriod() throws IOException {
        List<Long> sleeps = new ArrayList<>();
        BurstThrottlingStrategy strategy = new BurstThrottlingStrategy(2, 4, new SleepDelegate() {
            @Override
            public void sleep(long millis) {
                sleeps.add(millis);
            }
        });

        strategy.datagramSubmittedForTransfer(100);
        strategy.waitForAvailableBandwidth(true);

        // Exactly one recorded sleep means that, after 100 bytes were submitted, the strategy
        // waits once instead of skipping the wait or looping.
        assertEquals(1, sleeps.size());
    }
}
