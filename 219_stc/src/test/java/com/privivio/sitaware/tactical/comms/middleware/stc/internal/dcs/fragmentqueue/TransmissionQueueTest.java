/*
 * Pins every clock source to one millisecond and checks how getNextTime sets the mark that
 * hasPending compares fragments against. A fragment offered after a mark counts as pending, while
 * fragments offered before the latest mark do not, even though every timestamp is equal. The time
 * service is cleared after each test.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.time.TimeService;

import java.nio.ByteBuffer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The pending mark that the peek controller reads from a queue of outgoing fragments.
 */
class TransmissionQueueTest {

    @AfterEach
    void clock() {
        // Clearing the fixed time service keeps the frozen clock from carrying into other tests.
        SystemTimeProvider.setTimeService(null);
    }

    @Test
    void fragmentsAddedInTheSameMillisecondAsTheMarkArePendingOnlyWhenAddedAfterIt() {
        // All four methods return 1000, so every offer and every mark share one millisecond and
        // only the order of calls can tell them apart.
        SystemTimeProvider.setTimeService(new TimeService() {
            public long getTime() {
                return 1000L;
            }

            public long getRealTime() {
                return 1000L;
            }

            public long getSystemTime() {
                return 1000L;
            }

            public boolean isReliable() {
                return true;
            }
        });
        TransmissionQueue<String> queue = new TransmissionQueue<>(null);

        // The mark is set before any fragment exists, so fragment 1, offered after it, must count
        // as pending.
        queue.getNextTime();
        queue.offer(fragment(1), null);
        assertTrue(queue.hasPending());

        queue.offer(fragment(2), null);
        queue.offer(fragment(3), null);
        // This mark follows fragments 1, 2 and 3, so with equal timestamps none of them may count
        // as pending any more.
        queue.getNextTime();
        assertFalse(queue.hasPending());
    }

    private static Fragment<String> fragment(int number) {
        // The fragments are parts of 3 of one object id and differ only in their part number and
        // the byte holding it.
        return new Fragment<>(number, 3, 7, "object", ByteBuffer.wrap(new byte[] {1}), 1L,
                ByteBuffer.wrap(new byte[] {1}), ByteBuffer.wrap(new byte[] {(byte) number}), null, null);
    }
}
