package com.privivio.sitaware.mobile.common.services.tacdrop.client.api.main.dto;

/**
 * A data item found on a drive, selected by the web client for import, with the location of its
 * file.
 */
public class PreviewDataItemDto extends DataItemDto {

    private String location;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
