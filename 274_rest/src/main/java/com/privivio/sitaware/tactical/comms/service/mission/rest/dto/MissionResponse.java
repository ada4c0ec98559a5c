package com.privivio.sitaware.tactical.comms.service.mission.rest.dto;

import io.swagger.annotations.ApiModel;

/**
 * Represents a data transfer object sent by the mission management service and the network service.
 *
 * 
 */
@ApiModel(description = "General response of the mission management service and the network service.")
public interface MissionResponse {}
