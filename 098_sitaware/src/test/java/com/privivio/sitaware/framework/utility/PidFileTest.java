/*
 * Checks that writing a process id to an existing pid file replaces its earlier content
 * completely.
 */
package com.privivio.sitaware.framework.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PidFileTest {

    @Test
    void writesTheIdOfThisProcess(@TempDir Path dir) throws Exception {
        File pidFile = dir.resolve("stc.pid").toFile();
        // The stale content is longer than any pid, so a write that did not truncate would leave
        // part of it behind.
        Files.writeString(pidFile.toPath(), "123456789 old content");
        Integer pid = PidFile.getProcessId();
        PidFile.write(pid, pidFile);
        assertEquals(Long.toString(ProcessHandle.current().pid()), Files.readString(pidFile.toPath()));
    }
}
