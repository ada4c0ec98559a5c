package com.privivio.sitaware.framework.utilityjse.internalapi.util;

import java.nio.file.Paths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.sqlite.util.OSInfo;

/**
 * This util class is used for configuring SQLite's JDBC driver to load its native OS specific libraries
 * from install folder when running in a read-only filesystem.
 */
public class JdbcNativeLibUtil {
    private static final Logger logger = LoggerFactory.getLogger(JdbcNativeLibUtil.class);

    /**
     * Static helper only, never instantiated.
     */
    private JdbcNativeLibUtil() {
        //NOP
    }

    /**
     * Configures Sqlite JDBC driver to load OS specific native libraries from home folder location.
     * This location is read from the "systematic.sitaware.home" system property.
     * Intended for use in read-only environments, where driver is not able to extract the needed .dll/.so files to /tmp.
     */
    public static void configureToLoadFromIncludedNativeLib() {
        String libName = getLibraryName();

        // When os.name matches neither Windows nor Linux no property is set at all, so the
        // driver's loading settings are left as they are.
        if (libName != null) {
            // The name is a relative resource path such as org/sqlite/native/<os-arch
            // folder>/libsqlitejdbc.so, built with the platform's path separator.
            System.setProperty("org.sqlite.lib.name", libName);
            System.setProperty("org.sqlite.lib.path", getLibraryPath());
        }
    }

    /**
     * Returns the filename of the library to be loaded by the SQLite JDBC driver.
     * Consists of an OS (linux/...) and architecture (x86/...) specific relative path ("org/sqlite/native/....../libxyz.so") and
     * is required by the driver to find libraries existing within the driver jar file.
     * @return the file name, or null if determination of it failed
     */
    private static String getLibraryName() {
        String resourcePath = null;
        String osName = System.getProperty("os.name");
        String libName = null;

        // Substring match, so any os.name containing "Windows" or "Linux" qualifies.
        if (osName.contains("Windows")) {
            libName = "sqlitejdbc.dll";
        } else if (osName.contains("Linux")) {
            libName = "libsqlitejdbc.so";
        }

        if (libName != null) {
            //(re)use SQLiteJDBCLoader logic for determining the resource path pointing to correct lib
            resourcePath = Paths.get("org", "sqlite", "native", OSInfo.getNativeLibFolderPathForCurrentOS(), libName)
                    .toString();
        } else {
            logger.warn("Failed to parse OS and architecture needed for finding OS specific files,"
                    + " used by the SQLite JDBC driver, required for read-only systems.");
        }
        return resourcePath;
    }

    /**
     * Returns the path to the folder needed where to find libraries required by the SQLite JDBC driver in read-only mode.
     * @return directory name where to load native libraries from
     */
    private static String getLibraryPath() {
        // The systematic.sitaware.home property must be set; Paths.get throws NullPointerException
        // on a null first element.
        return Paths.get(System.getProperty("systematic.sitaware.home"), "native-lib", "sqlite-jdbc").normalize()
                .toString();
    }
}
