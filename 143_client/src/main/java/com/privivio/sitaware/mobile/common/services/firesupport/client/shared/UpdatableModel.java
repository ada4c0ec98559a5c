package com.privivio.sitaware.mobile.common.services.firesupport.client.shared;

import java.util.Map;

/**
 * An interface with methods that are implemented on a modelStore.
 * <p>
 * I is the id type
 * M is the model value type
 * L is the model observer type
 * </p>
 *
 */
public interface UpdatableModel<I, M, L> {

    /**
     * Returns a single object from the model based on the provided id.
     *
     * @param id     objects id
     * @return model value
     */
    M getObjectById(I id);


    /**
     * Returns true if model contains the provided object id.
     *
     * @param id object id
     * @return false if the object id is not found in the model
     */
    boolean contains(I id);

    /**
     * Adds a L to this model.
     *
     * @param modelObserver model observer
     * @param strong reference flag for the observer
     */
    void putModelObserver(L modelObserver, boolean strong);

    /**
     * Adds a L to this model.
     *
     * @param modelObserver model observer
     */
    void putModelObserver(L modelObserver);

    /**
     * Removes a L from this model.
     *
     * @param modelObserver model observer
     */
    void removeModelObserver(L modelObserver);

    /**
     * Returns the model values as a map.
     *
     * @return map of values
     */
    Map<I, M> getModelMap();
}
