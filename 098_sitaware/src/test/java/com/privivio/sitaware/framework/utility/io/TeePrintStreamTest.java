/*
 * Checks that a TeePrintStream copies each print, println, printf and raw write to the second
 * stream exactly once.
 */
package com.privivio.sitaware.framework.utility.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class TeePrintStreamTest {

    @Test
    void copyGetsTheSameTextOnceAsThePrimaryStream() throws Exception {
        ByteArrayOutputStream primary = new ByteArrayOutputStream();
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        TeePrintStream tee = new TeePrintStream(primary, new PrintStream(copy));

        tee.print("status ");
        tee.println(7);
        tee.printf("%s;", "done");
        tee.write("end".getBytes());
        tee.flush();

        // Each call's output appears once and in order, so a print that went to the copy both
        // directly and through write would show up here.
        assertEquals("status 7" + System.lineSeparator() + "done;end", primary.toString());
        assertEquals(primary.toString(), copy.toString());
    }
}
