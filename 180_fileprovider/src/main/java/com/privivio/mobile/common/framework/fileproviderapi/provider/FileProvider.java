package com.privivio.mobile.common.framework.fileproviderapi.provider;

import com.privivio.mobile.common.framework.fileproviderapi.model.FileMeta;
import com.privivio.mobile.common.framework.fileproviderapi.notification.FileMetaOpenDefaultOSFileChooserListener;

import java.util.Collection;

/**
 * Offers a category of files (images, snapshots, routes...) to the client.
 */
public interface FileProvider {

    FileProviderInfo getInfo();

    /**
     * @param offset the number of files to skip
     * @param limit  the maximum number of files; zero or less for all
     * @return the files
     */
    Collection<FileMeta> getFiles(int offset, int limit);

    void openDefaultOperatingSystemFileChooser(FileMetaOpenDefaultOSFileChooserListener selectListener);

    int getAvailableFilesNumber();
}
