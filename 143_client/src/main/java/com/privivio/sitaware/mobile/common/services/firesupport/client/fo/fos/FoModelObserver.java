package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.fos;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.ModelUpdateSource;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ForwardObserver;

import java.util.List;

/**
 * Interface which needs to be implemented by users of {@link FoModel}.
 */
public interface FoModelObserver {

    /**
     * Invoked when new {@link ForwardObserver}s get added to {@link FoModel}.
     *
     * @param forwardObservers list of {@link ForwardObserver}s that were added
     * @param source    source of model update.
     */
    void forwardObserversAdded(List<ForwardObserver> forwardObservers, ModelUpdateSource source);

    /**
     * Invoked when existing {@link ForwardObserver}s get updated in {@link FoModel}.
     *
     * @param forwardObservers list of {@link ForwardObserver}s that were updated
     * @param source    source of model update.
     */
    void forwardObserversUpdated(List<ForwardObserver> forwardObservers, ModelUpdateSource source);

    /**
     * Invoked when {@link ForwardObserver}s were deleted from {@link FoModel}.
     *
     * @param deletedForwardObservers list of {@link ForwardObserver}s Ids that were deleted
     * @param source    source of model update.
     */
    void forwardObserverDeleted(List<String> deletedForwardObservers, ModelUpdateSource source);

}
