/*
 * Carries the destination path and data items of an export request, the JSON body that
 * addExportOperation consumes. Equality, hash code and text form use both fields, so two requests
 * with the same path and equal item collections compare equal.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.client.api.main.dto;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;

public class ExportOperationDto {

    private String destinationPath;
    /**
     * Starts as an immutable empty list, and the setter ignores null, so the getter never returns
     * null.
     */
    private Collection<DataItemDto> dataItems = Collections.emptyList();

    public String getDestinationPath() {
        return destinationPath;
    }

    public void setDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
    }

    public Collection<DataItemDto> getDataItems() {
        return dataItems;
    }

    public void setDataItems(Collection<DataItemDto> dataItems) {
        // A null argument keeps the current collection instead of clearing it.
        if (dataItems != null) {
            this.dataItems = dataItems;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ExportOperationDto that = (ExportOperationDto) o;
        return Objects.equals(destinationPath, that.destinationPath) && Objects.equals(dataItems, that.dataItems);
    }

    @Override
    public int hashCode() {
        return Objects.hash(destinationPath, dataItems);
    }

    @Override
    public String toString() {
        return "ExportOperationDto{" +
                "destinationPath='" + destinationPath + '\'' +
                ", dataItems=" + dataItems +
                '}';
    }

}
