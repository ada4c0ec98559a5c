package com.privivio.sitaware.mobile.common.services.tacdrop.model.data;

import java.io.File;
import java.util.Objects;

/**
 * Representation of exported data.
 */
public class ExportResult {

    /**
     * The mime type of the main exported data file
     */
    private final String mimeType;

    /**
     * Path to the main exported data file
     */
    private final File path;

    /**
     * DataItem for which this export was run
     */
    private final DataItem exportItem;

    /**
     * Nothing is validated. A single exportData call may return several of these for one item, one
     * per artifact.
     */
    public ExportResult(String mimeType, File path, DataItem exportItem) {
        this.mimeType = mimeType;
        this.path = path;
        this.exportItem = exportItem;
    }

    /**
     * @return the mime type of the main exported data file
     */
    public String getMimeType() {
        return mimeType;
    }

    /**
     * @return path to the main exported data file
     */
    public File getPath() {
        return path;
    }

    /**
     * @return the DataItem for which this export was run
     */
    public DataItem getExportItem() {
        return exportItem;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ExportResult that = (ExportResult) o;
        // File.equals compares abstract pathnames, so two different paths to the same file are not
        // equal.
        return Objects.equals(mimeType, that.mimeType) && Objects.equals(path, that.path) && Objects.equals(exportItem, that.exportItem);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mimeType, path, exportItem);
    }

    @Override
    public String toString() {
        return "ExportResult{" +
                "mimeType='" + mimeType + '\'' +
                ", path=" + path +
                ", exportItem=" + exportItem +
                '}';
    }
}
