package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.fos;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.UpdatableModel;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.ModelUpdateSource;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ForwardObserver;

import java.util.List;

/**
 * Defines a model for {@link ForwardObserver}s, keyed by call sign. Changes are reported to
 * registered {@link FoModelObserver}s.
 */
public interface FoModel extends UpdatableModel<String, ForwardObserver, FoModelObserver> {

    /**
     * Adds a list of forwardObservers to the model. If any of the forwardObservers already exists
     * in the model, it is replaced and reported as updated.
     *
     * @param forwardObservers a list of forwardObservers to add
     * @param source           source of model update.
     */
    void addFOs(List<ForwardObserver> forwardObservers, ModelUpdateSource source);

    /**
     * Updates a list of forwardObservers in the model. If any of the forwardObservers does
     * not exist in the model, it is added.
     *
     * @param forwardObservers a list of forwardObservers to update
     * @param source           source of model update.
     */
    void updateFOs(List<ForwardObserver> forwardObservers, ModelUpdateSource source);

    /**
     * Deletes a list of forwardObservers by their Ids.
     *
     * @param deletedForwardObservers list of ForwardObservers' Ids that were deleted
     * @param source                   source of model update.
     */
    void deleteFOs(List<String> deletedForwardObservers, ModelUpdateSource source);

}
