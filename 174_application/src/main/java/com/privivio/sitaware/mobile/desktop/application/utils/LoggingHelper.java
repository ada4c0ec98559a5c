/*
 * Writes a fixed sequence of startup lines to the log, ending the sequence once through
 * logApplicationInformation, the only public entry point. Build details come from a properties
 * file that getBuildFileLines turns into sorted text lines, and logBuildFile prints them. A
 * missing home property or an unreadable file is logged as an error, and the remaining lines are
 * still written.
 */
package com.privivio.sitaware.mobile.desktop.application.utils;

import com.privivio.sitaware.framework.utility.util.MiscTools;
import com.privivio.sitaware.mobile.desktop.application.installer.PathResolver;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logs information about the host and buildfile. The buildfile is read from
 * etc/build-info.properties relative to the 'systematic.sitaware.home' folder.
 */
public class LoggingHelper {

    private static final Logger logger = LoggerFactory.getLogger(LoggingHelper.class);

    private LoggingHelper() {
        //Hide constructor
    }

    /**
     * Includes the application information in the log.
     */
    public static void logApplicationInformation() {
        logger.info("Application: SitaWare Frontline Application");
        // Build lines come right after the application name and before the host details, so they
        // sit together near the top of the startup output.
        logBuildFile();
        logger.info(String.format("Host: %s", MiscTools.getHostName()));
        logger.info(String.format("Processors: %s", Runtime.getRuntime().availableProcessors()));
        logger.info(String.format("OS: %s, version: %s, arch: %s",
                System.getProperty("os.name"), System.getProperty("os.version"), System.getProperty("os.arch")));
        logger.info(String.format("Program folder: %s", getMainPath()));
        logger.info(String.format("JVM: %s (%s)", System.getProperty("java.version"), System.getProperty("java.vendor")));
        // Converts bytes to megabytes with integer division, so the value is truncated; for
        // example, 2147483648 / 1024 / 1024 gives 2048.
        logger.info(String.format("JVM Memory: %s MB", Runtime.getRuntime().maxMemory() / 1024 / 1024));
        logger.info(String.format("Running as user: %s", System.getProperty("user.name")));
        logger.info(String.format("Logging to %s", System.getProperty("systematic.sitaware.home.logs")));

    }

    /**
     * Returns an empty string when the property is unset, so the program folder line prints blank
     * instead of "null".
     */
    private static String getMainPath() {
        String mainPath = System.getProperty("systematic.sitaware.home");
        if(mainPath == null) {
            logger.error("Application main path is not set ({})", "systematic.sitaware.home");
            return "";
        } 
        return mainPath;
    }

    private static void logBuildFile() {
        List<String> buildFileLines = getBuildFileLines();
        if (!buildFileLines.isEmpty()) {
            for (String line : buildFileLines) {
                logger.info(line);
            }
        } else {
            logger.info("No build information present in build-info.properties");
        }
    }

    /**
     * Gets the lines in the buildfile, sorted; returns an empty list if the
     * file could not be read
     */
    private static List<String> getBuildFileLines() {
        List<String> lines = new ArrayList<>();

        String path = PathResolver.getRelativePath("systematic.sitaware.home", "etc", "build-info.properties").toString();

        Properties buildInfo = new Properties();
        try (InputStream file = new FileInputStream(path)) {
            buildInfo.load(file);
            for (String key : buildInfo.stringPropertyNames()) {
                // Each key becomes a readable label, and its first letter is capitalised. For
                // example, "build.version" becomes "build version" and then "Build version:
                // <value>". An empty key makes substring throw, and the catch then drops the keys
                // that were not yet processed.
                String text = key.replaceAll("\\.", " ");
                text = text.substring(0, 1).toUpperCase() + text.substring(1);
                lines.add(text + ": " + buildInfo.getProperty(key));
            }
        } catch (Exception ex) {
            // Any failure, such as a missing file, is only logged, and the lines collected so far
            // are still sorted and returned.
            logger.error(String.format("Error reading %s %s", path, ex));
        }

        // Sort all lines alphabetically
        Collections.sort(lines);

        // The order of stringPropertyNames is not defined, so the sort above is what keeps the
        // logged order stable.
        return lines;
    }
}
