/*
 * Immutable summary for one data type held on the HF side, returned in a list by
 * HFClientService.getDataInformation. It carries a filtered byte size and can also carry a count
 * of unavailable attachments plus the available and unavailable DataItem collections. The
 * two-argument constructor leaves the count at 0 and both collections null.
 */
package com.privivio.sitaware.mobile.common.services.chat.api.model;

import java.util.Collection;
import java.util.Objects;

/**
 * Contains the data size on the HF system.
 */
public class DataInformationDto  {

    private final String dataType;
    /**
     * The size is an int, so totals above Integer.MAX_VALUE cannot be represented.
     */
    private final int filteredByteSize;
    private final int unavailableAttachmentsCount;
    /**
     * Both collections are stored by reference as passed, and they are null when the short
     * constructor was used.
     */
    private final Collection<DataItem> availableData;
    private final Collection<DataItem> unavailableData;

    /**
     * Construct a new data information object.
     */
    public DataInformationDto(String dataType, int filteredByteSize) {
        // Delegates with a count of 0 and null collections, so getAvailableData and
        // getUnavailableData then return null, not empty collections.
        this(dataType, filteredByteSize, 0, null, null);
    }

    /**
     * Construct a new data information object.
     */
    public DataInformationDto(String dataType, int filteredByteSize, int unavailableAttachmentsCount, Collection<DataItem> availableData, Collection<DataItem> unavailableData) {
        this.dataType = dataType;
        this.filteredByteSize = filteredByteSize;
        this.unavailableAttachmentsCount = unavailableAttachmentsCount;
        this.availableData = availableData;
        this.unavailableData = unavailableData;
    }

    /**
     * Get the data type.
     * @return Data type
     */
    public String getDataType(){
        return dataType;
    }

    /**
     * Get the filtered byte size.
     * @return Filtered byte size
     */
    public int getFilteredByteSize() {
        return filteredByteSize;
    }

    /**
     * Get unavailable attachments count.
     * @return Unavailable attachments count
     */
    public int getUnavailableAttachmentsCount() {
        return unavailableAttachmentsCount;
    }

    /**
     * Gets the available data.
     */
    public Collection<DataItem> getAvailableData() {
        return availableData;
    }

    /**
     * Gets the unavailable data.
     */
    public Collection<DataItem> getUnavailableData() {
        return unavailableData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        DataInformationDto that = (DataInformationDto) o;
        // Collections are compared with their own equals, so a List and a Set holding the same
        // DataItems are generally not equal, and a null collection equals only null.
        return filteredByteSize == that.filteredByteSize && unavailableAttachmentsCount == that.unavailableAttachmentsCount && Objects.equals(dataType, that.dataType) &&
                Objects.equals(availableData, that.availableData) && Objects.equals(unavailableData, that.unavailableData);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, which keeps the two consistent.
        return Objects.hash(dataType, filteredByteSize, unavailableAttachmentsCount, availableData, unavailableData);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataInformationDto{");
        sb.append("dataType='").append(dataType).append('\'');
        sb.append(", filteredByteSize=").append(filteredByteSize);
        sb.append(", unavailableAttachmentsCount=").append(unavailableAttachmentsCount);
        sb.append(", availableData=").append(availableData);
        sb.append(", unavailableData=").append(unavailableData);
        sb.append('}');
        return sb.toString();
    }
}
