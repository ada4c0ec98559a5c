package com.privivio.sitaware.mobile.desktop.application.installer;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.commons.io.FilenameUtils;

/**
 * Resolves paths under system storage path and sets respective system properties.
 */
public class PathResolver {

    private PathResolver() {

    }

    /**
     * Inits system properties used by application.
     * <p>
     * If given storage root is invalid, all properties that are expected to refer to elements relative to system data will be invalid.
     *
     * @param storageRoot Root of application storage
     */
    public static void initSystemProperties(String storageRoot) {
        // For example, storage root /data/app gives /data/app/var for SYSTEM_DATA, USER_DATA and
        // home.etc, /data/app/logs for logs, /data/app/var/temp for TEMP, /data/app/var/downloads
        // for DOWNLOADS and /data/app/docs for home.doc, all with system separators. Only the four
        // user-facing properties keep an existing value; the others are always overwritten.
        String systemStorageRoot = FilenameUtils.separatorsToSystem(storageRoot);

        // Application settings
        setProperty("SYSTEM_DATA", getSystemDataDir(systemStorageRoot));

        // Always same as SYSTEM_DATA.
        setProperty("USER_DATA", getSystemDataDir(systemStorageRoot));

        // Dir of application configuration files
        setProperty("systematic.sitaware.home.etc", getSystemDataDir(systemStorageRoot));

        // Log dirs
        setProperty("systematic.sitaware.home.logs", getLogDir(systemStorageRoot));

        // System temp dir
        setProperty("TEMP", getTempDir(systemStorageRoot));

        // Root of app installation
        setProperty("systematic.sitaware.home", PathResolver.getApplicationRoot());

        // User facing properties.
        setPropertyIfNotSet("DOWNLOADS", getDownloadsDir(systemStorageRoot));
        setPropertyIfNotSet("systematic.sitaware.home.doc", getDocumentsDir(systemStorageRoot));
        // Pictures and Videos are resolved under user.home, not under the storage root.
        setPropertyIfNotSet("USER_PICTURES", getUserPicturesDir());
        setPropertyIfNotSet("USER_VIDEO", getUserVideoDir());

        // Product license
        setProperty("systematic.sitaware.product.license", "sitaware-frontline@version");
    }

    /**
     * Resolves path under given property and additional subfolders.
     *
     * @param property Registered property where value is a folder
     * @param folders Additional subfolders relative to property
     * @return Resolved path
     */
    public static Path getRelativePath(String property, String...folders) {
        // For example, TEMP = /data/app/var/temp with folders "a", "..", "b" gives
        // /data/app/var/temp/b after normalize.
        String folder = System.getProperty(property);
        if (folder == null) {
            throw new IllegalStateException("Unable to resolve path for property: " + property);
        }
        return Paths.get(folder, folders).normalize();
    }

    /**
     * Return application home directory path.
     *
     * @return getProperty("systematic.sitaware.home")
     */
    public static String getApplicationRoot() {
        // Separators are converted to the platform's own. FilenameUtils returns null when the
        // property is unset.
        return FilenameUtils.separatorsToSystem(System.getProperty("systematic.sitaware.home"));
    }

    /**
     * Return application etc directory path.
     *
     * @return getApplicationRoot() + '/etc/'
     */
    public static String getApplicationEtc() {
        return Paths.get(getApplicationRoot(), "etc").normalize().toString();
    }

    private static void setProperty(String property, String value) {
        System.setProperty(property, value);
    }

    /**
     * Only a missing property is filled in; an existing value is left untouched.
     */
    private static void setPropertyIfNotSet(String property, String value) {
        if (System.getProperty(property) == null) {
            setProperty(property, value);
        }
    }

    /**
     * Normalizing collapses "." and ".." segments in the storage root.
     */
    private static String getSystemDataDir(String storageRoot) {
        return Paths.get(storageRoot, "var").normalize().toString();
    }

    private static String getLogDir(String storageRoot) {
        return Paths.get(storageRoot, "logs").normalize().toString();
    }

    private static String getTempDir(String storageRoot) {
        return Paths.get(storageRoot, "var", "temp").normalize().toString();
    }

    private static String getDownloadsDir(String storageRoot) {
        return Paths.get(storageRoot, "var", "downloads").normalize().toString();
    }

    private static String getDocumentsDir(String storageRoot) {
        return Paths.get(storageRoot, "docs").normalize().toString();
    }

    private static String getUserPicturesDir() {
        return Paths.get(System.getProperty("user.home")).resolve("Pictures").normalize().toString();
    }

    private static String getUserVideoDir() {
        return Paths.get(System.getProperty("user.home")).resolve("Videos").normalize().toString();
    }
}
