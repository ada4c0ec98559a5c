/*
 * Hands out IdDto instances built on IdDtoImpl, so callers depend only on the interface.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.dto;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.dto.internal.IdDtoImpl;

import java.util.UUID;

/**
 * Factory class for DTO classes.
 */
public class DtoFactory {

    /**
     * Private so that no instance is ever made.
     */
    private DtoFactory() {
    }

	public static IdDto createIdDto(UUID id) {
		return new IdDtoImpl(id);
	}
}
