package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.csma;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class CsmaStrategyTest {

    /**
     * A 1 byte MTU at 1000 kbit/s gives a back-off below 1 ms; both waits still take 1 ms and
     * return, so a free channel is sent on.
     */
    @Test
    void backOffBelowOneMillisecondStillWaitsAndReturns() {
        CsmaStrategy strategy = new CsmaStrategy(new CsmaIO() {
            @Override
            public int getCarrierDetection() {
                return 0;
            }

            @Override
            public int getTransmissionBufferSize() {
                return 0;
            }

            @Override
            public int getNumberOfNodes() {
                return 2;
            }
        }, 1, 1000, 1, 1);

        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
            strategy.waitForAvailable(false);
            strategy.afterSendWait();
        });
    }
}
