/*
 * Serializes an ArrayOfAddress as a single collection whose elements are described by a new
 * AddressDescriptor. When reading, the setter appends the decoded elements to the object's address
 * list.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Address;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfAddress;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

import java.util.List;

/**
 * ClassDescriptor for {@link ArrayOfAddress} data.
 */

public class ArrayOfAddressDescriptor extends ClassDescriptor<ArrayOfAddress> {
    private final Collection addressEntry = new Collection(this, 1, "address", new AddressDescriptor(), new CollectionSetter() {
        @Override
        public void setCollection(Object o, List objects) {
            // Casts the target here and each element below. An element that is not an Address
            // throws ClassCastException, and a null list makes the for-each throw
            // NullPointerException.
            ArrayOfAddress arrayOfAddress = (ArrayOfAddress) o;
            for (Object object : objects) {
                // Appends in list order without clearing first, so existing entries stay and
                // duplicates are kept. An empty list adds nothing.
                arrayOfAddress.getAddress().add((Address) object);
            }
        }
    });

    public ArrayOfAddressDescriptor() {
        super(DescriptorConstants.ARRAY_OF_ADDRESS_DATA_ID, ArrayOfAddress.class);
        validateClassDescriptorState();
    }
}
