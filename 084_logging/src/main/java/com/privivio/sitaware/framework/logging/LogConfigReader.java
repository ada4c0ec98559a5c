package com.privivio.sitaware.framework.logging;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * Get the handler configuration specified in the configFileName properties.
 *
 * The following tokens are replaced:
 * %l: replaced with the directory for FileHandler logs
 * %d: replaced with the current system date and time - e.g. 'yyyy-MM-dd_HH-mm-ss'
 * %n: replaced with the node id
 *
 */
public class LogConfigReader {
    /**
     * This key is read from System.properties and then published under the same name as a system
     * property.
     */
    public static final String SHORT_INSTALLATION_ID_PROPERTY_KEY = "platform.short.installation.id";

    private static String lineSeparator = System.getProperty("line.separator");
    /**
     * Computed once when the class loads, so every %d in the process, including after a reload,
     * expands to the same timestamp.
     */
    private static String currentDateTime = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());

    private static final String KEY_LOG_DIR = "systematic.sitaware.home.logs";
    private static final String KEY_HOME_ETC = "systematic.sitaware.home.etc";

    private String loggingNodeId = null; // Can be null

    public LogConfigReader() throws IOException {
        // Must run before the config is read, so that loggingNodeId is set when %n tokens are
        // replaced. If the etc property is unset, the settings file is looked up from the
        // filesystem root.
        readSystemProps(System.getProperty(KEY_HOME_ETC));

        InputStream configStream = null;

        try {
            configStream = getConfigurationFromFile(getConfigFileName());

            if (configStream != null) {
                // getLogManager is the inherited static method and returns the JVM-wide manager.
                // The reset-first behaviour of this package's LogManager applies only if that
                // instance is one.
                LogManager.getLogManager().readConfiguration(configStream);
            }
        } finally {
            if(configStream != null) {
                configStream.close();
            }
        }
    }

    /**
     * Get the name of the configuration file
     * @return path of the logging properties file
     */
    public static String getConfigFileName() {

        // If the etc property is unset, concatenation yields "null/logging.properties".
        return System.getProperty(KEY_HOME_ETC) + "/logging.properties";
    }

    /**
     * Applies a node id for the logging configurations.
     * @param loggingNodeId node id or null
     */
    private void setNodeId(Integer loggingNodeId) {
        if(loggingNodeId != null) {
            this.loggingNodeId = Integer.toString(loggingNodeId);
        } else {
            this.loggingNodeId = "X";
        }

        System.setProperty(SHORT_INSTALLATION_ID_PROPERTY_KEY, this.loggingNodeId);
    }

    /**
     * Check if we have a System.properties and apply the short installation id if available.
     * It may be used for log files names.
     * @param etcHome the sitaware.home.etc parameter, e.g. bm/etc
     */
    private void readSystemProps(String etcHome) {
        File settingsFile = new File(etcHome, "/settings/System.properties");

        if (settingsFile.exists()) {

            Properties systemProps = new Properties();

            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(settingsFile);

                systemProps.load(fileInputStream);

                if (systemProps.containsKey(SHORT_INSTALLATION_ID_PROPERTY_KEY)) {
                    String shortInstallationId = systemProps.getProperty(SHORT_INSTALLATION_ID_PROPERTY_KEY);
                    // An empty value becomes -1, not "X". A non-numeric value throws
                    // NumberFormatException, which the IOException handler does not catch, so it
                    // leaves the constructor.
                    setNodeId(shortInstallationId.isEmpty() ? -1 : Integer.parseInt(shortInstallationId));
                }

            } catch (IOException e) {
                e.printStackTrace(System.err);
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Get the logging configuration from a file, or default if not available
     * @param fileName the configFileName to read
     * @return stream
     */
    private InputStream getConfigurationFromFile(String fileName) {
        File file = new File(fileName);

        if (file.exists()) {
            try {
                return getInputStream(file);
            } catch (IOException e) {
                System.err.println("Error: " + e.getMessage());
            }
        }
        // Defaults are used both when the file is missing and when reading it fails.
        return stringToStream(defaultConfigurationStream());
    }

    private InputStream stringToStream(String str) {
        return new ByteArrayInputStream(str.getBytes());
    }

    /**
     * If we could not find the configFileName on agreed location we will create a default handler
     * which writes to agreed log directory.
     */
    private String defaultConfigurationStream() {
        StringBuilder sb = new StringBuilder();

        // A limit of 100000000 bytes with count 1 means one file of about 100 MB. On reaching the
        // limit, FileHandler reopens that same file and its content is lost. An unset logs
        // property puts "null/" in the pattern.
        sb.append("handlers = java.util.logging.FileHandler\n")
                .append(".level = ").append("WARNING").append("\n")
                .append("java.util.logging.FileHandler.pattern = ").append(System.getProperty(KEY_LOG_DIR)).append("/systematic.sitaware.log\n")
                .append("java.util.logging.FileHandler.limit = 100000000\n").append("java.util.logging.FileHandler.count = 1\n")
                .append("java.util.logging.FileHandler.formatter = java.util.logging.SimpleFormatter\n");

        return sb.toString();
    }

    private InputStream getInputStream(File file) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();

        BufferedReader bufferedReader = null;

        try {
            bufferedReader = new BufferedReader(new FileReader(file));

            String line;

            while ((line = bufferedReader.readLine()) != null) {
                // Only lines beginning exactly with '#' are dropped before token replacement.
                // Other comment forms pass through to Properties, which ignores them.
                if (!line.startsWith("#")) {
                    stringBuilder.append(replaceTokens(line));
                    stringBuilder.append(lineSeparator);
                }
            }
        } finally {
            if (bufferedReader != null) {
                bufferedReader.close(); // The buffered reader releases the file if not already released.
            }
        }

        // Properties.load decodes streams as ISO-8859-1, so the bytes are encoded to match.
        return new ByteArrayInputStream(stringBuilder.toString().getBytes("ISO-8859-1"));
    }

    private String replaceTokens(String str) {

        return replaceFileNameToken(str, loggingNodeId);

    }

    /**
     * Replace the tokens: %l, %d and %n with the current settings
     * @param fileName the path which may contain tokens
     * @param nodeId number or "X" substituted in file name
     * @return result
     */
    public static String replaceFileNameToken(String fileName, String nodeId) {

        // A null node id expands to "X", the same fallback setNodeId uses.
        if (nodeId == null) {
            nodeId = "X";
        }

        // replaceAll treats '$' and '\' in the replacement specially, hence the slash conversion
        // in getLogsDir. Example: "%l/app_%n.log" with logs dir "C:\logs" and node "7" gives
        // "C:/logs/app_7.log".
        return fileName.replaceAll("%l", getLogsDir()).replaceAll("%d", currentDateTime).replaceAll("%n", nodeId);
    }

    public static String getLogsDir() {
        // Property must replace backslash with slash in Windows!
        return System.getProperty(KEY_LOG_DIR).replace("\\", "/");
    }
}
