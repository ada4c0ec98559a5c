package com.privivio.sitaware.mobile.desktop.framework.chat.internal.watcher.adapters;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.services.chat.api.util.FileUtils;
import com.privivio.sitaware.mobile.desktop.framework.chat.internal.utils.SystemHelper;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.SystemUtils;

/**
 * Plugin adapter responsible for listening on file system modifications and adding files to the watcher service.
 * <p>
 * This specific type of file adapter only concerns itself with image files.
 */
public class ImageFilesAdapter extends FileAdapter {
    /**
     * Every image gets this MIME type whatever its extension.
     */
    private static final String IMAGE_MIME_TYPE = "application/image";

    private static final String[] SUPPORTED_EXTENSIONS = {"jpg","jpeg","png","gif","bmp","tif","tiff"};

    @Inject
    public ImageFilesAdapter(ConfigurationService configurationService) {
        super("ImageFilesExecutorScheduledService", configurationService, IMAGE_MIME_TYPE, SUPPORTED_EXTENSIONS);
    }

    @Override
    void setPaths() {
        // May be null on some Windows versions. In that case only the download folder is scanned.
        String picturePath = getPicturePath();
        if (picturePath != null) {
            paths.add(picturePath);
        }
        paths.add(FileUtils.getDownloadFolder(configurationService).getPath());
    }

    /**
     * Gets and returns the default picture folder path for given OS as path string.
     *
     * @return
     * Default picture folder path for OS {@link String}, or null for unsupported Windows versions.
     */
    private String getPicturePath() {
        // Linux is tested here first, so it uses the plain Pictures folder.
        if (SystemHelper.isWindowsSupportedVersion() || SystemUtils.IS_OS_LINUX) {
            return FileUtils.getHomeFolder("Pictures").getPath();
        } else if (SystemUtils.IS_OS_WINDOWS_XP || !SystemUtils.IS_OS_WINDOWS) {
            return FileUtils.getHomeFolder("My Documents" + File.separator + "My Pictures").getPath();
        }

        return null;
    }

    @Override
    void readFiles() {
        // Use internal file filter to save not needed resources when reading files
        final FileFilter fileFilter = getFileFilter();

        // Find existing files in specified paths and run the unique file filter to remove any duplicates
        super.readFiles(fileFilter);
    }

    /**
     * Create and gets a file filter only letting through unique files based on specified extensions.
     *
     * @return
     * File filter which only lets through unique files.
     */
    private FileFilter getFileFilter() {
        // Inside the anonymous list subclass, ImageFilesAdapter.this is needed to reach the
        // adapter rather than the list.
        List<FileFilter> andFilters = new ArrayList<FileFilter>() {{
            add(FileUtils.createSupportedExtensionFilter(Arrays.asList(ImageFilesAdapter.this.getSupportedExtensions())));

            // Use static getFileKey method since this will be the same across all instances
            add(FileUtils.createUniqueFileFilter(FileUtils::getFileKey));
        }};

        // A file must pass both filters: supported extension and unique key.
        return FileUtils.createAndFileFilter(andFilters);
    }
}
