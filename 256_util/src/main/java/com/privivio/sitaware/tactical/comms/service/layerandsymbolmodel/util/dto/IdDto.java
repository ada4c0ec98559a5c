package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.dto;

import java.util.UUID;

/**
 * DTO representation of an ID - Use with DTO only.
 */
public interface IdDto {

	/**
	 * DtoFactory.createIdDto builds instances from a given UUID.
	 */
	UUID getId();
}
