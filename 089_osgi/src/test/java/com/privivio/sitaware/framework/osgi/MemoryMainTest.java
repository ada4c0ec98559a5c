/*
 * Runs MemoryMain with threshold arguments, catching what it prints on System.out, and checks
 * which heap size it picks.
 */
package com.privivio.sitaware.framework.osgi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class MemoryMainTest {

    /**
     * System.out is put back in finally, so a main that throws leaves later tests printing
     * normally.
     */
    private static String run(String... args) {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            MemoryMain.main(args);
        } finally {
            System.setOut(original);
        }
        return out.toString().trim();
    }

    @Test
    void printsTheHeapOfTheLastThresholdAboveThePhysicalMemory() {
        // No machine has 1 MB or less, every machine has less than Integer.MAX_VALUE MB.
        assertEquals("2048", run("\"1,2147483647\"", "\"512,2048\"", "\"1024\""));
        // Plain values with no quotes or commas are read as well; here 1024, the last, is printed.
        assertEquals("1024", run("1", "512", "1024"));
    }
}
