/*
 * Checks that parseLines returns the entry lines of rasdial output and that createErrorCode maps
 * exit codes, with unknown codes going to UNKNOWN.
 */
package com.privivio.sitaware.tactical.comms.drivers.ppp.rasdial;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.List;

import org.junit.jupiter.api.Test;

class RasDialOutputParserTest {

    /**
     * rasdial lists the connected entries between a header and a footer line.
     */
    @Test
    void connectedEntriesAreTheLinesBetweenHeaderAndFooter() throws Exception {
        String output = "Connected to\n\nradio-link\nbackup link\n\nCommand completed successfully.\n";

        // The blank lines around the entries are not returned.
        assertEquals(List.of("radio-link", "backup link"), RasDialOutputParser.parseLines(new BufferedReader(new StringReader(output))));
        // Output without the header line gives an empty list.
        assertEquals(List.of(), RasDialOutputParser.parseLines(new BufferedReader(new StringReader("No connections\nCommand completed successfully.\n"))));
    }

    @Test
    void exitCodesMapToTheirErrors() {
        assertEquals(ErrorCode.ERROR_CANNOT_FIND_PHONEBOOK_ENTRY, ErrorCode.createErrorCode(623));
        // 1 has no named error, so it maps to UNKNOWN.
        assertEquals(ErrorCode.UNKNOWN, ErrorCode.createErrorCode(1));
    }
}
