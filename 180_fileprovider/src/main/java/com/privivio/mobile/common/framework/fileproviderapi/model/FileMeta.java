/*
 * A serializable bean describing one file, filled by FileMetaConverter and returned as JSON by the
 * file provider service. All of its fields are set independently and none is checked.
 */
package com.privivio.mobile.common.framework.fileproviderapi.model;

import java.io.Serializable;

/**
 * Description of one file that a file provider offers.
 */
public class FileMeta implements Serializable {

    private String displayName;
    private String fileName;
    /**
     * FileMetaConverter joins the name, size and modification time, so photo.png of 3 bytes
     * modified at 1000 gets the key "photo.png31000".
     */
    private String key;
    private String path;
    private String mimeType;
    /**
     * The length in bytes, as File.length reports it.
     */
    private long size;
    /**
     * Milliseconds since the epoch, as File.lastModified reports it; that call gives 0 for a file
     * it cannot read.
     */
    private long lastModified;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}
