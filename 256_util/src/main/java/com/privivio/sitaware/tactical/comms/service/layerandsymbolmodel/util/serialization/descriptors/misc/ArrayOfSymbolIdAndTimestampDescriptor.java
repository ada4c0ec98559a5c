/*
 * Serializes an ArrayOfSymbolIdAndTimestamp as one collection of SymbolIdAndTimestamp elements,
 * each handled by a SymbolIdAndTimestampDescriptor. When reading, the setter appends the decoded
 * pairs to the object's list.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.dto.ArrayOfSymbolIdAndTimestamp;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.dto.SymbolIdAndTimestamp;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

import java.util.List;

/**
 * ClassDescriptor for {@link ArrayOfSymbolIdAndTimestamp} data.
 */

public class ArrayOfSymbolIdAndTimestampDescriptor extends ClassDescriptor<ArrayOfSymbolIdAndTimestamp> {

    private final Collection symbolIdAndTimestamp = new Collection(this,
            1, "symbolIdAndTimestamp", new SymbolIdAndTimestampDescriptor(), new CollectionSetter() {
        @Override
        public void setCollection(Object o, List objects) {
            ArrayOfSymbolIdAndTimestamp arrayOfSymbolIdAndTimestamp = (ArrayOfSymbolIdAndTimestamp) o;
            for (Object object : objects) {
                // Appends without clearing, keeping input order and duplicates. A
                // non-SymbolIdAndTimestamp element throws ClassCastException, and a null list
                // throws NullPointerException in the for-each.
                arrayOfSymbolIdAndTimestamp.getSymbolIdAndTimestamp().add((SymbolIdAndTimestamp) object);
            }
        }
    });

    public ArrayOfSymbolIdAndTimestampDescriptor() {
        super(DescriptorConstants.ARRAY_OF_SYMBOL_ID_AND_TIMESTAMP, ArrayOfSymbolIdAndTimestamp.class);
        // Placed after super because the field initializers above run only once the superclass
        // constructor has returned.
        validateClassDescriptorState();
    }
}
