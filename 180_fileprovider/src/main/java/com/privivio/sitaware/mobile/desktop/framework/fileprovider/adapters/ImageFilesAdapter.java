/*
 * Image-file variant of the folder adapter. It chooses the picture and download folders, keeps
 * only files with a listed image extension, and labels them with an image mime type.
 */
package com.privivio.sitaware.mobile.desktop.framework.fileprovider.adapters;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.desktop.framework.fileprovider.utils.FileSystemHelper;
import com.privivio.sitaware.mobile.desktop.framework.fileprovider.utils.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

import javax.inject.Inject;

import org.apache.commons.lang3.SystemUtils;

public class ImageFilesAdapter extends FileAdapter {
     private static final String IMAGE_MIME_TYPE = "application/image";
     /**
      * Passed to the base class both for the scan filter and for watcher registration.
      */
     private static final String[] SUPPORTED_EXTENSIONS = new String[]{"jpg", "jpeg", "png", "gif", "bmp", "tif", "tiff"};

     /**
      * Creates a new instance of {@link ImageFilesAdapter}
      *
      * @param configurationService The Configuration Service used to retrieve settings
      */
     @Inject
     public ImageFilesAdapter(ConfigurationService configurationService) {
          super("ImageFilesExecutorScheduledService",
                  configurationService,
                  IMAGE_MIME_TYPE,
                  SUPPORTED_EXTENSIONS);
     }

     @Override
     void setPaths() {
          // Supported Windows versions and Linux use the home Pictures folder. Windows XP and
          // systems that are neither Windows nor Linux use My Documents/My Pictures under home.
          // Other Windows versions get no picture folder. The download folder is added in every
          // case.
          if (FileSystemHelper.isWindowsSupportedVersion() || SystemUtils.IS_OS_LINUX) {
               paths.add(FileUtils.getHomeFolder("Pictures").getPath());
          } else if (SystemUtils.IS_OS_WINDOWS_XP || !SystemUtils.IS_OS_WINDOWS) {
               final String myPictures = "My Documents" + File.separator + "My Pictures";
               paths.add(FileUtils.getHomeFolder(myPictures).getPath());
          }

          paths.add(FileUtils.getDownloadFolder(configurationService).getPath());
     }

     @Override
     void readFiles() {
          // A file must pass both the extension filter and the unique-key filter to be read.
          final FileFilter fileFilter = FileUtils.createAndFileFilter(Arrays.asList(FileUtils.createSupportedExtensionFilter(Arrays.asList(this.getSupportedExtensions())),
                  FileUtils.createUniqueFileFilter(FileUtils::getFileKey)));

          super.readFiles(fileFilter);
     }
}
