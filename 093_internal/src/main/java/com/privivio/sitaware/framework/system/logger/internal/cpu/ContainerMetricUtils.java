/*
 * Estimates CPU usage inside a Docker container by running the pidstat and mpstat command-line
 * tools and parsing their "Average:" lines. Container detection reads /proc/1/cgroup on first use
 * and caches the answer in static fields. For application type stc it samples the JVM's own
 * process, found through PidFile. For shc it first discovers CPU numbers with pidstat, then
 * averages mpstat figures over those CPUs. Results are percent divided by 100, and any failure
 * yields 0.
 */
package com.privivio.sitaware.framework.system.logger.internal.cpu;

import com.privivio.sitaware.framework.application.ApplicationType;
import com.privivio.sitaware.framework.utility.PidFile;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class ContainerMetricUtils {

    private ContainerMetricUtils() {
    }

    private static final String PROC_CGROUP = "/proc/1/cgroup";
    private static final String CMD_PIDSTAT = "pidstat -p ALL";
    /**
     * The %s slot takes the JVM pid. The arguments "1 3" request three one-second samples, so each
     * call blocks for about three seconds.
     */
    private static final String CMD_PIDSTATS_STC = "pidstat -p %s 1 3";
    /**
     * The %s slot takes the comma-joined CPU list from cpuThreads, again with three one-second
     * samples.
     */
    private static final String CMD_MPSTAT = "mpstat -P %s 1 3";

    /**
     * Comma-joined CPU numbers found by areCpuThreadsConfigured. The field is null until discovery
     * succeeds and is then reused for every mpstat call.
     */
    private static String cpuThreads;

    private static boolean isContainer;
    private static boolean isContainerCheckComplete;
    private static Integer jvmProcessId;

    private static boolean isProcCGROUPIndicatingContainer() {

        try {
            // readFile returns only the first line of the file, so "/docker/" is matched only if
            // it appears on that line.
            String procCgroupResult = readFile(PROC_CGROUP);
            if (procCgroupResult == null || procCgroupResult.isEmpty()) {
                return false;
            }

            return procCgroupResult.contains("/docker/");

        } catch (IOException e) {
            return false;
        }

    }

    private static String readFile(String path) throws IOException {
        try (FileInputStream fis = new FileInputStream(path)) {
            return readInputStream(fis);
        }
    }

    private static String readInputStream(InputStream in) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        // Returns only the first line, or null when the stream is empty.
        return br.readLine();
    }

    public static double calculateCpuUsage() {
        if (isStc()) {
             return calculateStcCpuUsage();
        }
        
        if (isShc()) {
            return calculateShcCpuUsage();
        }
        
        // Any other application type yields 0, which cannot be told apart from an idle CPU.
        return 0;
    }

    private static double calculateShcCpuUsage() {
        if (!areCpuThreadsConfigured()) {
            return 0;
        }
        try {
            // Runtime.exec splits the command on whitespace, so joining the CPUs with "," keeps
            // the list a single argument.
            Process cpuUsageProcess = Runtime.getRuntime().exec(String.format (CMD_MPSTAT, cpuThreads));

            // Blocks the calling scheduler thread for the whole sampling period before any output
            // is read.
            int exitCode = cpuUsageProcess.waitFor();
            if (exitCode != 0) {
                return 0;
            }
                
            List<Double> coreCpuUsage = new ArrayList<>();
            List<String> resultLines;
            resultLines = new BufferedReader(new InputStreamReader(cpuUsageProcess.getInputStream(), StandardCharsets.UTF_8))
                    .lines()
                    .collect(Collectors.toList());

            // Each line containing "Average:" followed by six spaces counts as one CPU summary.
            // After empty tokens are dropped, index 2 is taken, so tokens Average:, 0, 12.50 give
            // 12.50.
            resultLines.forEach(resultLine -> {
                if (Pattern.compile("Average:      ")
                        .matcher(resultLine)
                        .find()) {
                    List<String> split = Arrays
                            .stream(resultLine.split(" "))
                            .collect(Collectors.toList());

                    split.removeAll(Collections.singleton(""));
                    coreCpuUsage.add(Double.valueOf(split.get(2)));
                }
            });

            return ((coreCpuUsage.stream().mapToDouble(coreUsage -> coreUsage).sum()) / coreCpuUsage.size()) / 100;

        } catch (Exception e) {
            return 0;
        }
    }

    private static double calculateStcCpuUsage() {
        if (!isJVMProcessIDKnown()) {
            return 0;
        }

        try {
            Process cpuUsageProcess = Runtime.getRuntime().exec(String.format(CMD_PIDSTATS_STC, jvmProcessId));

            int exitCode = cpuUsageProcess.waitFor();
            if (exitCode != 0) {
                return 0;
            }

            // An AtomicReference is used because the lambda cannot assign a local variable. If
            // several lines match, the last one wins, and with no match the result stays 0.
            AtomicReference<Double> averageCpuUsage = new AtomicReference<>(0.0);

            List<String> resultLines = new BufferedReader(new InputStreamReader(cpuUsageProcess.getInputStream(), StandardCharsets.UTF_8))
                    .lines()
                    .collect(Collectors.toList());

            resultLines.forEach(resultLine -> {
                if (Pattern.compile("Average:      ")
                        .matcher(resultLine)
                        .find()) {
                    List<String> split = Arrays
                            .stream(resultLine.split(" "))
                            .collect(Collectors.toList());

                    split.removeAll(Collections.singleton(""));
                    // After empty tokens are dropped, index 3 is taken. For example, tokens
                    // Average:, 0, 1234, 5.00 give 5.00, which is returned as 0.05.
                    averageCpuUsage.set(Double.valueOf(split.get(3)));
                }
            });
            return averageCpuUsage.get() / 100;

        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isDockerContainer() {
        // Once the first call sets the completion flag, the cached answer is returned without
        // reading the file again.
        if (!isContainerCheckComplete && !isContainer) {
            isContainer = isProcCGROUPIndicatingContainer();
            isContainerCheckComplete = true;
        }

        return isContainer;
    }

    private static boolean areCpuThreadsConfigured() {
        if (cpuThreads == null) {
            try {
                // Lists every process. Each line matching a time stamp followed by eight spaces
                // and one digit contributes its second-to-last token as a CPU number, and
                // duplicates collapse in the set.
                Process cpuThreadsDiscoveryProcess = Runtime.getRuntime().exec(CMD_PIDSTAT);

                int exitCode = cpuThreadsDiscoveryProcess.waitFor();
                if (exitCode != 0) {
                    // A failed discovery leaves cpuThreads null, so the next call runs the command
                    // again.
                    return false;
                }

                Set<String> cpuCores = new HashSet<>();
                List<String> resultLines;
                resultLines = new BufferedReader(new InputStreamReader(cpuThreadsDiscoveryProcess.getInputStream(), StandardCharsets.UTF_8))
                        .lines()
                        .collect(Collectors.toList());

                resultLines.forEach(resultLine -> {
                    if (Pattern.compile("(\\d{2}):(\\d{2}):(\\d{2})        (\\d{1})").matcher(resultLine).find()) {
                        List<String> split = Arrays
                                .stream(resultLine.split(" "))
                                .collect(Collectors.toList());

                        split.removeAll(Collections.singleton(""));
                        cpuCores.add(split.get(split.size() - 2));
                    }
                });
                // HashSet order is unspecified, so the CPU order in the list can vary. An empty
                // set gives an empty string, which is not null, so discovery is not repeated.
                cpuThreads = String.join(",", cpuCores);
                return true;

            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    private static boolean isStc() {
        // The comparison ignores case, so "STC" also selects this path.
        return ApplicationType.get().equalsIgnoreCase("stc");
    }
    
    private static boolean isShc() {
        return ApplicationType.get().equalsIgnoreCase("shc");
    }

    private static boolean isJVMProcessIDKnown() {
        if (jvmProcessId == null) {
            // A null pid is not cached, so the lookup is retried on the next call.
            jvmProcessId = PidFile.getProcessId();
            return jvmProcessId != null;
        }

        return true;
    }
}
