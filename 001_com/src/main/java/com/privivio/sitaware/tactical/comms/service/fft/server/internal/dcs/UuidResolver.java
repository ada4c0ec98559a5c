package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs;

import java.util.UUID;

/**
 * Resolves a UUID into an object.
 * @param <T> the type of the resolved object
 */
public interface UuidResolver<T> {
    public T fromUuid(final UUID uuid);
}
