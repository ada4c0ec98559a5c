/*
 * Runs the converter code generator in a separate JVM inside a temporary working directory, then
 * checks its exit code and the files it leaves in C:/code below that directory. With the directory
 * present it writes twenty sources, one of which is checked verbatim. Without the directory the
 * process fails and creates nothing.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The tool runs as its own program (java -cp on the built class path). Its output path is the
 * Windows path C:\code\...; on Linux that is the relative path "C:/code/..." under the working
 * directory, so the test runs it in a scratch directory.
 */
class SimpleCodeGeneratorTest {

    @Test
    void writesOneConverterSourcePerEnumUnderCCode(@TempDir Path workDir) throws Exception {
        // The directory must exist before the run, as the second test shows that the generator
        // does not create it.
        Path codeDir = Files.createDirectories(workDir.resolve("C:").resolve("code"));

        assertEquals(0, runGenerator(workDir));

        try (java.util.stream.Stream<Path> files = Files.list(codeDir)) {
            // Files.list holds the directory open, so the stream is closed by try-with-resources.
            assertEquals(20, files.count());
        }
        // The generated source uses CRLF line ends, and the codes follow the listed order: MEDIUM
        // 0, LOW 1, HIGH 2.
        assertEquals("public class PriorityConverter extends EnumConverter<Priority> {\r\n"
                + "\r\n"
                + "  public PriorityConverter() {\r\n"
                + "    super(AttributeType.ENUM);\r\n"
                + "    add(0, Priority.MEDIUM);\r\n"
                + "    add(1, Priority.LOW);\r\n"
                + "    add(2, Priority.HIGH);\r\n"
                + "  }\r\n"
                + "}\r\n",
                new String(Files.readAllBytes(codeDir.resolve("PriorityCode.txt")), StandardCharsets.UTF_8));
    }

    @Test
    void failsWithoutTheCodeDirectoryAndWritesNothing(@TempDir Path workDir) throws Exception {
        assertFalse(runGenerator(workDir) == 0);
        assertFalse(Files.exists(workDir.resolve("C:")));
    }

    private static int runGenerator(Path workDir) throws Exception {
        // The child JVM gets the test class path plus the location SimpleCodeGenerator's class was
        // loaded from, so it can load the generator.
        String classPath = System.getProperty("java.class.path") + File.pathSeparator
                + Paths.get(SimpleCodeGenerator.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        // Output and errors go to out.log in the working directory, outside C:/code, so the log is
        // not counted among the listed files.
        Process process = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", classPath, SimpleCodeGenerator.class.getName())
                .directory(workDir.toFile())
                .redirectErrorStream(true)
                .redirectOutput(workDir.resolve("out.log").toFile())
                .start();
        return process.waitFor();
    }
}
