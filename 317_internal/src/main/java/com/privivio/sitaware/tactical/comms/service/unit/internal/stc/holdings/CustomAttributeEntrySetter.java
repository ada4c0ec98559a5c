/*
 * Fills the entry list of an ArrayOfHoldingCustomAttributes with the entries decoded for its
 * collection field.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.holdings;

import com.privivio.sitaware.bm.admin.unit.ArrayOfHoldingCustomAttributes;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;

import java.util.List;

/**
 * A CollectionSetter for custom attribute entries.
 */
class CustomAttributeEntrySetter implements CollectionSetter {
    
    @Override
    public void setCollection(Object target, List value) {
        // The target must be an ArrayOfHoldingCustomAttributes, otherwise the cast throws
        // ClassCastException.
        ArrayOfHoldingCustomAttributes customAttributes = (ArrayOfHoldingCustomAttributes) target;
        // Adds to the list returned by the getter instead of assigning a new one, so the new
        // entries go after any entries already there.
        customAttributes.getCustomAttributeEntry().addAll(value);
    }
}
