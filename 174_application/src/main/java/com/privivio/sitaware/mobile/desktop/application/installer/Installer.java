package com.privivio.sitaware.mobile.desktop.application.installer;

import com.privivio.sitaware.framework.utility.FrameworkConstants;
import com.privivio.sitaware.mobile.common.application.service.configuration.SimpleConfigurationService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.apache.commons.io.FileUtils;

/**
 * Installer for the data storage root.
 *
 * The data storage root is the directory where the desktop application
 * will store all of its data.
 */
public class Installer {
    private static final String SYSTEM_STORAGE_PATH_SETTINGS = "system.data.storage.path";

    /**
     * After setupProperties installs PropertyCheckingSecurityManager, any of these properties that
     * already has a value can only be changed by passing the standard permission check. Reads are
     * not restricted.
     */
    private static final List<String> SECURE_PROPERTIES = Arrays.asList(
            "app.folder.name",
            "java.io.tmpdir",
            "javax.xml.accessExternalSchema",
            "file.encoding",
            "app.type",
            "app.version",
            "app.name",
            "app.repo",
            "app.serverFolder.name",
            "basedir",
            "file.separator",
            "user.dir",
            "user.home",
            "user.name",
            "systematic.sitaware.home",
            "systematic.sitaware.home.etc",
            "systematic.sitaware.home.logs",
            "systematic.sitaware.home.doc",
            "USER_DATA",
            "SYSTEM_DATA",
            "TEMP",
            "DOWNLOADS",
            "USER_VIDEO",
            "USER_PICTURES",
            "systematic.sitaware.product.license");

    /**
     * Tests if the application is installed by checking for the existence of the root data storage folder
     *
     * @return True if the application is installed and false if not
     */
    public boolean isInstalled() {
        return getDataStorage().exists();
    }

    /**
     * Installs a new data storage.
     *
     * @throws IOException If an error occurs trying to remove the old data storage or if the etc folder can't be found.
     */
    public void install() throws IOException {
        File dataStorage = getDataStorage();

        // Any existing data storage is deleted, then recreated as a full copy of the application
        // etc directory.
        FileUtils.deleteDirectory(dataStorage);
        File applicationEtc = new File(PathResolver.getApplicationEtc());

        if (!applicationEtc.exists()) {
            throw new IOException("Unable to install. No source directory exists at: " + applicationEtc.getAbsolutePath());
        }

        FileUtils.copyDirectory(applicationEtc, dataStorage);
    }

    /**
     * Setup properties (user.home, user.dir etc) used to locate settings, log files etc.
     */
    public void setupProperties() {
        String applicationEtc = PathResolver.getApplicationEtc();
        // The result is <etc>/<settings folder>/<system property file>, using the platform
        // separator.
        String systemSettings = applicationEtc + File.separatorChar + FrameworkConstants.getSettingsFolder()
                + File.separatorChar + FrameworkConstants.getSystemPropertyFilename();
        SimpleConfigurationService configurationService = new SimpleConfigurationService(systemSettings);
        Optional<String> configuredStorage = configurationService.getValue(SYSTEM_STORAGE_PATH_SETTINGS);

        // Without a configured storage path, data is stored under the application root; a relative
        // one is resolved against it, as the launcher does.
        String storagePath = configuredStorage.map(path -> Paths.get(PathResolver.getApplicationRoot()).resolve(path).toString())
                .orElse(PathResolver.getApplicationRoot());

        // All SECURE_PROPERTIES values must be written before the security manager is installed
        // below. After that, changing one that is already set requires the standard permission
        // check.
        PathResolver.initSystemProperties(storagePath);

        System.setSecurityManager(new PropertyCheckingSecurityManager(SECURE_PROPERTIES));
    }

    /**
     * This requires SYSTEM_DATA, so isInstalled and install only work after setupProperties.
     */
    private File getDataStorage() {
        String value = System.getProperty("SYSTEM_DATA");

        if (value == null) {
            throw new IllegalStateException("System Data Directory is not set. System properties are likely not initialized yet.");
        }

        return new File(value);
    }
}
