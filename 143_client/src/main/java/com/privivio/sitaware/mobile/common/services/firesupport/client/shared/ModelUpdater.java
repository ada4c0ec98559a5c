package com.privivio.sitaware.mobile.common.services.firesupport.client.shared;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.ModelUpdateSource;

/**
 * Defines the bindings needed to create a model updater
 *
 * @param <T> The type of the ModelUpdater
 */
public interface ModelUpdater<T> {
    /**
     * Loads a model with data from the given domainObject.
     *
     * @param domainObject the domain object that is used to update model.
     * @param modelUpdateSource defines the source of the model update
     */
    void updateModel(T domainObject, ModelUpdateSource modelUpdateSource);
}
