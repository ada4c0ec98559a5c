/*
 * The REST form of an LRF device id. It has the same name and number as the internal LRFDeviceId
 * but no equals or hashCode, so two instances compare by identity.
 */
package com.privivio.sitaware.tactical.comms.service.lrf.rest.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "The ID of an LRF device.")
public class LRFDeviceId {

    @ApiModelProperty("The name of the LRF device.")
    private String name;

    @ApiModelProperty("The number the LRF service gave the device.")
    private int number;

    /**
     * The no-argument constructor and the setters let the type be filled in field by field.
     */
    public LRFDeviceId() {
    }

    public LRFDeviceId(String name, int number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
