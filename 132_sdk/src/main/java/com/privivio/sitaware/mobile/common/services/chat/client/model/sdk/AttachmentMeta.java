/*
 * Mutable serializable description of a file to attach. All seven fields take part in equality,
 * hash and text. So two descriptions of the same file stop being equal once the path, the size or
 * the modification time differ.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model.sdk;

import java.io.Serializable;
import java.util.Objects;

/**
 * Describes a file to attach to a chat message: its names, key, local path, type, size and time.
 */
public class AttachmentMeta implements Serializable {

    private String displayName;
    private String fileName;
    private String key;
    private String path;
    private String mimeType;
    private long size;
    private long lastModified;

    public AttachmentMeta() {
    }

    /**
     * The argument order matters because five of the seven arguments are Strings: swapping
     * fileName and key still compiles but stores wrong values.
     */
    public AttachmentMeta(String displayName, String fileName, String key, String path, String mimeType, long size, long lastModified) {
        this.displayName = displayName;
        this.fileName = fileName;
        this.key = key;
        this.path = path;
        this.mimeType = mimeType;
        this.size = size;
        this.lastModified = lastModified;
    }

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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass, rather than using instanceof, means an AttachmentMeta never equals
        // an object of a subclass that has the same fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AttachmentMeta that = (AttachmentMeta) o;
        // The two longs are compared first with ==, and the String comparisons accept nulls on
        // both sides.
        return size == that.size && lastModified == that.lastModified && Objects.equals(displayName, that.displayName)
               && Objects.equals(fileName, that.fileName) && Objects.equals(key, that.key) && Objects.equals(path, that.path)
               && Objects.equals(mimeType, that.mimeType);
    }

    @Override
    public int hashCode() {
        // The hash combines all seven fields in the same set that equals compares, so equal
        // objects get equal hashes.
        return Objects.hash(displayName, fileName, key, path, mimeType, size, lastModified);
    }

    @Override
    public String toString() {
        // A null String prints as null inside the quotes.
        return "AttachmentMeta{displayName='" + displayName + "', fileName='" + fileName + "', key='" + key + "', path='" + path
               + "', mimeType='" + mimeType + "', size=" + size + ", lastModified=" + lastModified + '}';
    }
}
