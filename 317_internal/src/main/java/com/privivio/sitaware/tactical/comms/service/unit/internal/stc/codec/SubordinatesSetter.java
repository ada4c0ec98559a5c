package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.codec;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.dom.UnitObject;

import java.util.List;

/**
 * Collection-setter (callback) for the subordinates of a unit.
 */
class SubordinatesSetter implements CollectionSetter {
    final UnitDescriptor unitDescriptor;

    /**
     * Created by UnitDescriptor's field initializers, which pass that descriptor before its
     * constructor has finished.
     */
    SubordinatesSetter(UnitDescriptor unitDescriptor) {
        this.unitDescriptor = unitDescriptor;
    }

    /**
     * Stores the contents of a deserialized subordinates collection,
     * see {@link CollectionSetter#setCollection}.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setCollection(Object object, List collection) {
        ((UnitObject) object).getSubordinates().addAll(collection);
    }
}
