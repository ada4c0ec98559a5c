package com.privivio.sitaware.mobile.common.services.chat.api.notification;

import com.privivio.sitaware.mobile.common.services.chat.api.model.HFAddress;

import java.io.Serializable;
import java.util.Collection;

/**
 * A class holding HFAddress connection states.
 * Contains a Collection of HFAddress for destinations with changes in connection states.
 */
public class ConnectionStatesUpdate implements Serializable {
    private Collection<HFAddress> statesList;

    /**
     * Constructor.
     * @param statesList - Collection of HFAddress for destinations with changed connection states
     */
    public ConnectionStatesUpdate(Collection<HFAddress> statesList) {
        // The collection is kept by reference, not copied. It and its HFAddress elements must be
        // Serializable for this update to serialize.
        this.statesList = statesList;
    }

    /**
     * Get list of HFAddress with connection states information.
     * @return list of HFAddress
     */
    public Collection<HFAddress> getStatesList() {
        return statesList;
    }
}
