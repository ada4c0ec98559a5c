/*
 * Checks how the schedule service advances a schedule by one run. Each step moves the next time on
 * by the delay and either uses up one iteration or stops once the next time would pass the last
 * allowed time. The service answers null when the schedule is done.
 */
package com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.privivio.sitaware.tactical.comms.service.ccm.DataSelection;
import com.privivio.sitaware.tactical.comms.service.ccm.RecipientId;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model.DateTermination;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model.IterationsTermination;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model.Schedule;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model.ScheduleTermination;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class CcmSchedulesServiceImplTest {

    @Test
    void aScheduleRunsItsIterationsOrUpToItsLastTimeOneDelayApart() {
        // Starting at 1,000,000 ms with 3 iterations and a 60,000 ms delay, one step gives
        // 1,060,000 with 2 iterations left.
        Schedule twice = CcmSchedulesServiceImpl.next(schedule(new IterationsTermination(3)));
        assertEquals(1_060_000, twice.getNextScheduledTime());
        assertEquals(2, ((IterationsTermination) twice.getScheduleTermination()).getNumberOfIterations());
        // Two more steps from two remaining iterations end in null.
        assertNull(CcmSchedulesServiceImpl.next(CcmSchedulesServiceImpl.next(twice)));

        // The last allowed time equals the start plus one delay, so the first step lands exactly
        // on it and is still kept. The step after that, at 1,120,000, would pass it and gives
        // null.
        Schedule last = CcmSchedulesServiceImpl.next(schedule(new DateTermination(1_060_000)));
        assertEquals(1_060_000, last.getNextScheduledTime());
        assertNull(CcmSchedulesServiceImpl.next(last));
    }

    private static Schedule schedule(ScheduleTermination termination) {
        // Recipient arguments, an empty data selection, a start of 1,000,000 ms and a one-minute
        // delay shown in Minutes are shared by both cases.
        return new Schedule(UUID.randomUUID(), new RecipientId("HF-1", "BRAVO-2"), new DataSelection(), 1_000_000, termination, 60_000, "Minutes");
    }
}
