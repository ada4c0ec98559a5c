package com.privivio.sitaware.tactical.comms.service.unit.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModelProperty;

/**
 * Defines a status item with the index and the value string. This is a reference to a status item defined
 * in {@link StatusItem} distributed through the {@link StatusConfiguration}.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Status {
    /**
     * index points at the StatusItem with the same index in the StatusConfiguration. value stays a
     * string whatever that item's valueType is, e.g. a percent.
     */
    private short index;
    private String value;
    
    public Status() {
        
    }
    
    public Status(short index, String value) {
        this.index = index;
        this.value = value;
    }
    
    @ApiModelProperty(value = "Index of the status item in the distributed status configuration.")
    public short getIndex() {
        return index;
    }

    public void setIndex(short value) {
        index = value;
    }

    @ApiModelProperty(value = "Value of the status item in string form.")
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
