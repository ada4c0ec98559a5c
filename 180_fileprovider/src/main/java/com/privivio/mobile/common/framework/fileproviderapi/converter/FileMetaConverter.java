package com.privivio.mobile.common.framework.fileproviderapi.converter;

import com.privivio.mobile.common.framework.fileproviderapi.model.FileMeta;

import java.io.File;

/**
 * Builds file descriptions from files on disk.
 */
public class FileMetaConverter {

    private FileMetaConverter() {
    }

    /**
     * Converts a file to a {@link FileMeta}. The key is the name, size and last modified time
     * joined, so equal files in different folders share a key.
     *
     * @param file     the file
     * @param mimeType the mime type given to the file
     * @return the file description
     */
    public static FileMeta getFileMetaFromFile(File file, String mimeType) {
        FileMeta fileMeta = new FileMeta();
        fileMeta.setDisplayName(file.getName());
        fileMeta.setFileName(file.getName());
        fileMeta.setPath(file.getAbsolutePath());
        fileMeta.setMimeType(mimeType);
        fileMeta.setLastModified(file.lastModified());
        fileMeta.setSize(file.length());
        fileMeta.setKey(file.getName() + file.length() + file.lastModified());
        return fileMeta;
    }
}
