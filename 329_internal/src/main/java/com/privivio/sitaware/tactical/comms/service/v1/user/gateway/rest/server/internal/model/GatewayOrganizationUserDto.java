package com.privivio.sitaware.tactical.comms.service.v1.user.gateway.rest.server.internal.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An organization user of the user gateway.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GatewayOrganizationUserDto extends GatewayUserDto {
}
