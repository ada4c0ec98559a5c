/*
 * Exposes miscellaneous files to the common file provider API by passing listing and counting to a
 * VariousFilesAdapter. It identifies itself as "VARIOUS_FILE" with the false flag. The operating
 * system file chooser is not offered: calling it throws UnsupportedOperationException.
 */
package com.privivio.sitaware.mobile.desktop.framework.fileprovider.providers;

import com.privivio.mobile.common.framework.fileprovider.providers.VariousFileProvider;
import com.privivio.mobile.common.framework.fileproviderapi.model.FileMeta;
import com.privivio.mobile.common.framework.fileproviderapi.notification.FileMetaOpenDefaultOSFileChooserListener;
import com.privivio.mobile.common.framework.fileproviderapi.provider.FileProviderInfo;
import com.privivio.sitaware.mobile.desktop.framework.fileprovider.adapters.VariousFilesAdapter;

import java.util.Collection;

import javax.inject.Inject;

/**
 * The type various files desktop provider.
 */
public class VariousFileDesktopProvider implements VariousFileProvider {

    private final VariousFilesAdapter variousFilesAdapter;

    @Inject
    public VariousFileDesktopProvider(VariousFilesAdapter variousFilesAdapter) {
        this.variousFilesAdapter = variousFilesAdapter;
    }

    @Override
    public FileProviderInfo getInfo() {
        return new FileProviderInfo("VARIOUS_FILE", false);
    }

    @Override
    public Collection<FileMeta> getFiles(int offset, int limit) {
        // Offset and limit are forwarded unchanged, so the adapter decides paging and what happens
        // out of bounds.
        return variousFilesAdapter.getFiles(offset, limit);
    }

    @Override
    public void openDefaultOperatingSystemFileChooser(FileMetaOpenDefaultOSFileChooserListener selectListener) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public int getAvailableFilesNumber() {
        // The count is read from the adapter on each call rather than stored here, so it reflects
        // the adapter's current view.
        return variousFilesAdapter.getFilesTotalNumber();
    }
}
