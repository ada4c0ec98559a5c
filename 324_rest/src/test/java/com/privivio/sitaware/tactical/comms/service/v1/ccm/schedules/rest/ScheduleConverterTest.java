/*
 * Converts domain schedules to ScheduleDto, writes them as JSON with Jackson, reads them back and
 * converts them again, then compares what survived. The first case covers a date termination with
 * a destination filter. The second covers an iterations termination, a filter that has no values,
 * and a delay that is not a whole number of minutes. The third covers a termination type the
 * converter does not know.
 */
package com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.privivio.sitaware.tactical.comms.service.ccm.DataSelection;
import com.privivio.sitaware.tactical.comms.service.ccm.RecipientId;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model.DateTermination;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model.IterationsTermination;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model.Schedule;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model.ScheduleTermination;
import com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest.internalapi.model.ScheduleDto;

import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * A CCM schedule goes to the REST interface as JSON and comes back unchanged.
 */
class ScheduleConverterTest {

    /**
     * JavaTimeModule lets Jackson handle the OffsetDateTime next-run field. With timestamps
     * disabled, dates are written as ISO-8601 text, so the round trip also parses that text.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().registerModule(new JavaTimeModule())
            .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);

    @Test
    void scheduleSurvivesJsonRoundTrip() throws Exception {
        DataSelection selection = new DataSelection(Arrays.asList(1, 4),
                Collections.singletonMap("MsgDstFilter", Collections.singleton("ALPHA")), true);
        // Times are epoch milliseconds. The termination lies 86,400,000 ms, one day, after the
        // first run. The delay of 7,200,000 ms is exactly two hours, so the unit Hours loses
        // nothing.
        Schedule schedule = new Schedule(UUID.randomUUID(), new RecipientId("hf1", "BRAVO"), selection,
                1_700_000_000_000L, new DateTermination(1_700_086_400_000L), 7_200_000L, "Hours");

        String json = MAPPER.writeValueAsString(ScheduleConverter.convertSchedule(schedule));
        Schedule read = ScheduleConverter.convertScheduleDto(MAPPER.readValue(json, ScheduleDto.class));

        assertEquals(schedule.getScheduleId(), read.getScheduleId());
        // The first RecipientId argument comes back as the socket name and the second as the call
        // sign.
        assertEquals("hf1", read.getRecipientId().getSocketName());
        assertEquals("BRAVO", read.getRecipientId().getCallSign());
        assertArrayEquals(new int[] {1, 4}, read.getDataSelection().getDataTypesToUse());
        // The filter values go in as a set and come back as a list with the same element.
        assertEquals(Collections.singletonMap("MsgDstFilter", Collections.singletonList("ALPHA")),
                read.getDataSelection().getFiltersAsMap());
        assertEquals(1_700_000_000_000L, read.getNextScheduledTime());
        assertEquals(1_700_086_400_000L, ((DateTermination) read.getScheduleTermination()).getLastScheduledTime());
        assertEquals(7_200_000L, read.getDelayIntervalInMs());
        assertEquals("Hours", read.getDelayIntervalDisplayUnit());
    }

    @Test
    void iterationsTerminationAndTheOwnPositionFilterWithoutValuesAreKeptAndPartialUnitsAreCut() throws Exception {
        // A null schedule id and a filter mapped to null values are both accepted by the
        // conversion.
        Schedule schedule = new Schedule(null, new RecipientId("hf1", "BRAVO"),
                new DataSelection(Collections.singletonList(1), Collections.singletonMap("FftOnlyOwnPosition", null), false), 0L,
                new IterationsTermination(3), 90_000L, "Minutes");

        String json = MAPPER.writeValueAsString(ScheduleConverter.convertSchedule(schedule));
        Schedule read = ScheduleConverter.convertScheduleDto(MAPPER.readValue(json, ScheduleDto.class));

        assertEquals(3, ((IterationsTermination) read.getScheduleTermination()).getNumberOfIterations());
        // The filter without values keeps its key after the round trip.
        assertEquals(Collections.singleton("FftOnlyOwnPosition"), read.getDataSelection().getFiltersAsMap().keySet());
        // 90,000 ms is a minute and a half; only the whole minute survives, so 60,000 ms comes
        // back.
        assertEquals(60_000L, read.getDelayIntervalInMs());
    }

    @Test
    void unknownTerminationIsRejected() {
        // An anonymous termination subclass is neither a date nor an iterations termination.
        Schedule schedule = new Schedule(null, new RecipientId("hf1", "BRAVO"),
                new DataSelection(Collections.singletonList(2), Collections.emptyMap(), false), 0L,
                new ScheduleTermination() { }, 60_000L, "Minutes");

        // The converter refuses it before any JSON is written.
        assertThrows(IllegalArgumentException.class, () -> ScheduleConverter.convertSchedule(schedule));
    }
}
