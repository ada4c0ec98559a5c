package com.privivio.sitaware.tactical.comms.service.unit.rest.dto;

/**
 * What a holdings download request does: DOWNLOAD starts the download of the latest version, STATUS
 * only reads the status of the download.
 */
public enum FilterType {
    DOWNLOAD,
    STATUS;

    /**
     * @param value the name of a filter type, in any case
     * @return the filter type with that name, or null for any other value
     */
    public static FilterType fromValue(String value) {
        for (FilterType filterType : values()) {
            if (filterType.name().equalsIgnoreCase(value)) {
                return filterType;
            }
        }
        return null;
    }
}
