package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.codec;

import com.privivio.sitaware.bm.admin.unit.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;

import java.util.List;

/**
 * Collection-setter (callback) for the custom attribute entries.
 */
class ArrayOfCustomAttributesSetter implements CollectionSetter {

    /**
     * Stores the contents of a deserialized CustomAttributeEntry collection,
     * see {@link CollectionSetter#setCollection}.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setCollection(Object object, List collection) {
        ((ArrayOfCustomAttributes) object).getCustomAttributeEntry().addAll(collection);
    }
}
