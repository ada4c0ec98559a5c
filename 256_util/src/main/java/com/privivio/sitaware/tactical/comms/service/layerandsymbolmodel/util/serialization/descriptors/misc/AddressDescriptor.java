/*
 * Describes how an Address is laid out for serialization: an extra-data store backed by a
 * NopByteStore, an address type encoded through AddressTypeConverter, and a string text. The
 * constructor validates the descriptor once all of these are built.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Address;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.AddressTypeConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * ClassDescriptor for {@link Address} data.
 */

public class AddressDescriptor extends ClassDescriptor<Address> {
    /**
     * Each field passes this descriptor as its first argument. Java runs these initializers after
     * the superclass constructor returns, so the ADDRESS_ID and Address class are already set when
     * the fields are built.
     */
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    private final Attribute addressType = new Attribute(this, 1, "addressType", new AddressTypeConverter());
    private final Attribute text = new Attribute(this, 2, "text", AttributeType.STRING);

    public AddressDescriptor() {
        super(DescriptorConstants.ADDRESS_ID, Address.class);
        // Runs only after all three field initializers have finished, so the check sees the
        // complete set.
        validateClassDescriptorState();
    }
}
