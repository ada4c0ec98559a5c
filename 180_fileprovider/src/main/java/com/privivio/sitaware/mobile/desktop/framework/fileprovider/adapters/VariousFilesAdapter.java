/*
 * Adapter for general files under the mime type application/octet-stream. It scans the documents
 * folder where available, the download folder, and up to two extra folders read from
 * configuration. It applies only a unique-key filter, with no extension check.
 */
package com.privivio.sitaware.mobile.desktop.framework.fileprovider.adapters;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.desktop.framework.fileprovider.settings.MediaSettings;
import com.privivio.sitaware.mobile.desktop.framework.fileprovider.utils.FileSystemHelper;
import com.privivio.sitaware.mobile.desktop.framework.fileprovider.utils.FileUtils;

import java.io.FileFilter;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.commons.lang3.SystemUtils;

public class VariousFilesAdapter extends FileAdapter {
     private static final String FILE_MIME_TYPE = "application/octet-stream";
     private static final String[] SUPPORTED_EXTENSIONS = new String[]{""};

     /**
      * Creates a new instance of {@link VariousFilesAdapter}
      *
      * @param configurationService The Configuration Service used to retrieve settings
      */
     @Inject
     public VariousFilesAdapter(ConfigurationService configurationService) {
          super("VariousFilesExecutorScheduledService",
                  configurationService,
                  FILE_MIME_TYPE,
                  SUPPORTED_EXTENSIONS);
     }

     @Override
     void setPaths() {
          // Documents is added only on supported Windows, Windows XP and Linux; other systems
          // start with the download folder.
          if (FileSystemHelper.isWindowsSupportedVersion() || SystemUtils.IS_OS_WINDOWS_XP || SystemUtils.IS_OS_LINUX) {
               paths.add(FileUtils.getHomeFolder("Documents").getPath());
          }

          paths.add(FileUtils.getDownloadFolder(configurationService).getPath());

          // The extra folders come from the two additional-path settings and pass through addPath,
          // so unset or empty values are ignored.
          addPath(getPrimaryPath());
          addPath(getSecondaryPath());
     }

     @Override
     void readFiles() {
          // Unlike the image adapter, no extension filter is applied here.
          final FileFilter fileFilter = FileUtils.createUniqueFileFilter(FileUtils::getFileKey);
          super.readFiles(fileFilter);
     }

     private void addPath(final String path) {
          if (path != null && path.length() > 0) {
               if (SystemUtils.IS_OS_LINUX) {
                    // Windows drive paths are skipped on Linux
                    final String c = "c:";
                    final String lowerCaseLocalPath = path.toLowerCase(Locale.US);
                    // Case-insensitive check: a setting such as C:\Data becomes c:\data and is
                    // skipped, while /mnt/data is added.
                    if (!lowerCaseLocalPath.startsWith(c))
                         paths.add(path);
               } else {
                    paths.add(path);
               }
          }
     }

     private String getPrimaryPath() {
          return configurationService.readSetting(MediaSettings.FILE_PLUGIN_FIRST_ADDITIONAL_PATH);
     }

     private String getSecondaryPath() {
          return configurationService.readSetting(MediaSettings.FILE_PLUGIN_SECOND_ADDITIONAL_PATH);
     }
}
