package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.dto.internal;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.dto.IdDto;

import java.util.UUID;

/**
 * The {@link IdDto} that DtoFactory hands out: it holds the given UUID.
 */
public class IdDtoImpl implements IdDto {

    private final UUID id;

    public IdDtoImpl(UUID id) {
        this.id = id;
    }

    @Override
    public UUID getId() {
        return id;
    }
}
