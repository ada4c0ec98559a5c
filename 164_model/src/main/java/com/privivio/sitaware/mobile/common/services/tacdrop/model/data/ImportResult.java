package com.privivio.sitaware.mobile.common.services.tacdrop.model.data;

import java.util.Objects;

/**
 * Representation of the result of a TacDropPlugin importData call.
 */
public class ImportResult {
    /**
     * The imported PreviewDataItem
     */
    private final PreviewDataItem previewDataItem;

    /**
     * True if the import was successful, false otherwise
     */
    private final boolean success;

    /**
     * previewDataItem may still be set when success is false; nothing ties the two together.
     */
    public ImportResult(PreviewDataItem previewDataItem, boolean success) {
        this.previewDataItem = previewDataItem;
        this.success = success;
    }

    /**
     * @return the imported PreviewDataItem
     */
    public PreviewDataItem getPreviewDataItem() {
        return previewDataItem;
    }

    /**
     * @return true if the import was successful, false otherwise
     */
    public boolean isSuccess() {
        return success;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImportResult that = (ImportResult) o;
        // PreviewDataItem equality also covers location and importable, so results for the same
        // item at different locations differ.
        return success == that.success && Objects.equals(previewDataItem, that.previewDataItem);
    }

    @Override
    public int hashCode() {
        return Objects.hash(previewDataItem, success);
    }

    @Override
    public String toString() {
        return "ImportResult{" +
                "previewDataItem=" + previewDataItem +
                ", success=" + success +
                '}';
    }
}
