/*
 * Holds one device's name and connection status, and appears once per device in the status list
 * that the REST service returns. It has no setters, and the no-argument constructor leaves both
 * fields null.
 */
package com.privivio.sitaware.service.communicationstatus.rest.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "Connection containing the connection status for a particular network device.")
public class Connection {

	private String name;
	private ConnectionStatus connectionStatus;

	public Connection() {
	}

	public Connection(final String name, final ConnectionStatus connectionStatus) {
		this.name = name;
		this.connectionStatus = connectionStatus;
	}

	@ApiModelProperty(value = "Name of the device.")
	public String getName() {
		return name;
	}

	@ApiModelProperty(value = "Connection status.")
	public ConnectionStatus getConnectionStatus() {
		return connectionStatus;
	}
}
