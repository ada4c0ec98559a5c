package com.privivio.sitaware.mobile.desktop.framework.chat.internal.watcher.adapters;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.services.chat.api.setting.MediaSettings;
import com.privivio.sitaware.mobile.common.services.chat.api.util.FileUtils;
import com.privivio.sitaware.mobile.desktop.framework.chat.internal.utils.SystemHelper;

import java.io.FileFilter;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.commons.lang3.SystemUtils;

/**
 * Plugin adapter responsible for listening on file system modifications and adding files to the watcher service.
 *
 * This adapter handles all other files not handled by adapters for specific file types.
 * This implementation is based on specifically configurable paths or default download path.
 */
public class VariousFilesAdapter extends FileAdapter {
    /**
     * One generic MIME type for every file this adapter lists.
     */
    private static final String FILE_MIME_TYPE = "application/octet-stream";
    private static final String[] SUPPORTED_EXTENSIONS = {""};

    @Inject
    public VariousFilesAdapter(ConfigurationService configurationService) {
        super("VariousFilesExecutorScheduledService", configurationService, FILE_MIME_TYPE, SUPPORTED_EXTENSIONS);
    }

    @Override
    void setPaths() {
        // The Documents folder is added for supported Windows versions, XP and Linux. Other
        // systems skip it.
        if (SystemHelper.isWindowsSupportedVersion() || SystemUtils.IS_OS_WINDOWS_XP || SystemUtils.IS_OS_LINUX) {
            paths.add(FileUtils.getHomeFolder("Documents").getPath());
        }

        // The download folder is always scanned. The configured extra paths follow it.
        paths.add(FileUtils.getDownloadFolder(configurationService).getPath());
        addPath(getPrimaryPath());
        addPath(getSecondaryPath());
    }

    @Override
    void readFiles() {
        // Use internal file filter to save not needed resources when reading files
        final FileFilter fileFilter = FileUtils.createUniqueFileFilter(FileUtils::getFileKey);

        // Find existing files in specified paths and run the unique file filter to remove any duplicates
        super.readFiles(fileFilter);
    }

    /**
     * Adds a path to the list of paths to register after checking for null, empty string
     * and typical windows path in case of linux.
     *  @param path
     * Path to check and add to the list of paths to be registered.
     */
    private void addPath(String path) {
        // Null or empty settings add nothing.
        if (path != null && path.length() > 0) {
            // On Linux, a path starting with a drive "c:" (any case) is dropped. Locale.US keeps
            // the lowercasing independent of the default locale.
            if (!SystemUtils.IS_OS_LINUX || !path.toLowerCase(Locale.US).startsWith("c:")) {
                paths.add(path);
            }
        }
    }

    /**
     *
     * @return
     * Primary path configured.
     */
    private String getPrimaryPath() {
        // readSetting returns Object, so a non-String value fails here with ClassCastException.
        return configurationService.readSetting(MediaSettings.FILE_PLUGIN_FIRST_ADDITIONAL_PATH);
    }

    /**
     *
     * @return
     * Secondary path configured.
     */
    private String getSecondaryPath() {
        return configurationService.readSetting(MediaSettings.FILE_PLUGIN_SECOND_ADDITIONAL_PATH);
    }
}
