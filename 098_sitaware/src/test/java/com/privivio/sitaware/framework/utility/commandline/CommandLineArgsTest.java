/*
 * Checks that a single one-character argument survives being packed with arrayToString and
 * unpacked with getArgs.
 */
package com.privivio.sitaware.framework.utility.commandline;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class CommandLineArgsTest {

    @Test
    void packedSingleCharacterArgumentUnpacksAgain() {
        assertEquals(List.of("x"), CommandLineArgs.getArgs(CommandLineArgs.arrayToString(new String[]{"x"})));
    }
}
