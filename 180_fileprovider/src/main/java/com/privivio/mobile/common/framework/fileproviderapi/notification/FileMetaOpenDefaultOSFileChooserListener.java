package com.privivio.mobile.common.framework.fileproviderapi.notification;

import com.privivio.mobile.common.framework.fileproviderapi.model.FileMeta;

import java.util.Collection;

/**
 * Told which files the user picked in the operating system's file chooser.
 */
public interface FileMetaOpenDefaultOSFileChooserListener {

    void filesSelected(Collection<FileMeta> files);
}
