/*
 * Exposes image files to the common file provider API by passing listing and counting to an
 * ImageFilesAdapter. It describes itself with the identifier "IMAGE" and the false flag. Calling
 * openDefaultOperatingSystemFileChooser always throws UnsupportedOperationException.
 */
package com.privivio.sitaware.mobile.desktop.framework.fileprovider.providers;

import com.privivio.mobile.common.framework.fileprovider.providers.ImageFileProvider;
import com.privivio.mobile.common.framework.fileproviderapi.model.FileMeta;
import com.privivio.mobile.common.framework.fileproviderapi.notification.FileMetaOpenDefaultOSFileChooserListener;
import com.privivio.mobile.common.framework.fileproviderapi.provider.FileProviderInfo;
import com.privivio.sitaware.mobile.desktop.framework.fileprovider.adapters.ImageFilesAdapter;

import java.util.Collection;

import javax.inject.Inject;

/**
 * The Image file provider.
 */
public class ImageFileDesktopProvider implements ImageFileProvider {

    private final ImageFilesAdapter imageFilesAdapter;

    @Inject
    public ImageFileDesktopProvider(ImageFilesAdapter imageFilesAdapter) {
        this.imageFilesAdapter = imageFilesAdapter;
    }

    @Override
    public FileProviderInfo getInfo() {
        return new FileProviderInfo("IMAGE", false);
    }

    @Override
    public Collection<FileMeta> getFiles(int offset, int limit) {
        // Offset and limit pass through unchanged, so their meaning and range checks belong to the
        // adapter.
        return imageFilesAdapter.getFiles(offset, limit);
    }

    @Override
    public void openDefaultOperatingSystemFileChooser(FileMetaOpenDefaultOSFileChooserListener selectListener) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public int getAvailableFilesNumber() {
        // The total comes from the adapter on each call and does not depend on any offset or limit
        // used in getFiles.
        return imageFilesAdapter.getFilesTotalNumber();
    }
}
