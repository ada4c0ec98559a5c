/*
 * Lists the two connection states a device can report, Connected or NotConnected, and gives each a
 * Swagger description.
 */
package com.privivio.sitaware.service.communicationstatus.rest.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "Object representing the connection status of a network device.")
public enum ConnectionStatus {
	@ApiModelProperty(value = "The device is connected.")
	Connected,
	@ApiModelProperty(value ="The device is not connected.")
	NotConnected
}
