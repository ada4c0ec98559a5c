/*
 * Checks that a MessageFilter names a log file from the groups of a message matched by its pattern
 * and leaves only the rest as the message, both when an optional group takes no part in the match
 * and when the message holds only the first group.
 */
package com.privivio.sitaware.framework.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class MessageFilterTest {

    @Test
    void anOptionalGroupOutOfTheMatchOrAGroupEndingTheMessageStillNamesTheFile() {
        MessageFilter filter = new MessageFilter(Pattern.compile("(\\w+)(?:-(\\w+))?(: .*)?"), "{0}-{1}.log", null, null, 1, 0, false);

        LogRecord record = new LogRecord(Level.INFO, "radio: link up");
        // Group 2 takes no part in the match, yet {1} is still filled, as empty, so the name is
        // radio-.log; the message keeps only the text after ": ".
        assertEquals("radio-.log", filter.getLogFileName(record));
        assertEquals("link up", record.getMessage());

        LogRecord bare = new LogRecord(Level.INFO, "radio");
        assertEquals("radio-.log", filter.getLogFileName(bare));
        assertEquals("", bare.getMessage());
    }
}
