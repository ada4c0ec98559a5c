package com.privivio.sitaware.framework.eventlogging.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EventLogSplitterTest {

    /**
     * A message longer than one record is split into records within the byte limit, and their texts
     * after the headers give the whole message back.
     */
    @Test
    void longMessageIsSplitIntoRecordsThatKeepEveryCharacter() {
        StringBuilder message = new StringBuilder();
        for (int i = 0; message.length() < 3000; i++) {
            message.append("event ").append(i).append(' ');
        }

        // As the syslog logger splits: records of at most 1024 bytes, header and text parted by '|'.
        String[] records = EventLogSplitter.splitMessage(message.toString(), 1025, "|");

        StringBuilder joined = new StringBuilder();
        for (String record : records) {
            assertTrue(record.getBytes().length <= 1024);
            joined.append(record.substring(record.indexOf('|') + 1));
        }
        assertTrue(records.length > 1);
        assertEquals(message.toString(), joined.toString());
    }
}
