/*
 * Carries the preview data items of an import request, the JSON body that addImportOperation
 * consumes, with equality, hash code and text form based on that one field.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.client.api.main.dto;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;

public class ImportOperationDto {

    /**
     * Starts as an immutable empty list, so adding to the returned collection throws until a
     * mutable one is set.
     */
    private Collection<PreviewDataItemDto> previewDataItems = Collections.emptyList();

    public Collection<PreviewDataItemDto> getPreviewDataItems() {
        return previewDataItems;
    }

    public void setPreviewDataItems(Collection<PreviewDataItemDto> previewDataItems) {
        // Stores null as given, so the getter can return null; equals and hashCode still handle it
        // through Objects.
        this.previewDataItems = previewDataItems;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImportOperationDto that = (ImportOperationDto) o;
        return Objects.equals(previewDataItems, that.previewDataItems);
    }

    @Override
    public int hashCode() {
        return Objects.hash(previewDataItems);
    }

    @Override
    public String toString() {
        return "ImportOperationDto{" +
                "previewDataItems=" + previewDataItems +
                '}';
    }

}
