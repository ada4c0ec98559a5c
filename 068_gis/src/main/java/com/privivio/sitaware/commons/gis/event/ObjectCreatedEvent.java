package com.privivio.sitaware.commons.gis.event;

/**
 * Interface used to finish object creation after object is in a valid state.
 *
 *
 */
public interface ObjectCreatedEvent<T> {
    /**
     * Receives the object once it is valid; T is the type the implementer fixes.
     */
    void finishCreation(T object);
}
