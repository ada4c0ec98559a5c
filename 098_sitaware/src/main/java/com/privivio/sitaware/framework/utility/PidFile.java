package com.privivio.sitaware.framework.utility;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Finds the id of this Java process and writes it to a pid file.
 */
public final class PidFile {

    private PidFile() {
    }

    /**
     * @return the id of this process, or null when the platform does not tell it
     */
    public static Integer getProcessId() {
        try {
            return Math.toIntExact(ProcessHandle.current().pid());
        } catch (UnsupportedOperationException | ArithmeticException e) {
            return null;
        }
    }

    /**
     * Writes the process id as text to the file, replacing what it held.
     */
    public static void write(int pid, File file) throws IOException {
        Files.write(file.toPath(), String.valueOf(pid).getBytes(StandardCharsets.US_ASCII));
    }
}
