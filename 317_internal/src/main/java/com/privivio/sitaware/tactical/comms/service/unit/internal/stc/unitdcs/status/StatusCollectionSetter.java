package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.unitdcs.status;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.StatusPayloadObject;

import java.util.List;

/**
 * Collection-setter (callback) for the status collection.
 */
class StatusCollectionSetter implements CollectionSetter {
    /**
     * Stores the contents of a deserialized Status collection,
     * see {@link CollectionSetter#setCollection}.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setCollection(Object object, List collection) {
        ((StatusPayloadObject) object).setStatus(collection);
    }
}
