/*
 * Checks that a wait which times out on a full QueueMonitor leaves its count and its refusal of
 * new items unchanged.
 */
package com.privivio.sitaware.framework.utility.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class QueueMonitorTest {

    @Test
    void waitThatTimesOutOnAFullQueueLeavesItFull() throws Exception {
        QueueMonitor monitor = new QueueMonitor(2, 1);
        monitor.itemAdded();
        monitor.itemAdded();

        assertFalse(monitor.waitForAvailability(10));
        assertEquals(2, monitor.getLength());
        // A third add is refused, so the failed wait freed no place.
        assertFalse(monitor.itemAdded());
    }
}
