/*
 * Describes how an Alias is serialized: an extra-data store, an alias type encoded by
 * AliasTypeConverter, and a string name. The constructor validates the descriptor after every
 * field exists.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Alias;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.AliasTypeConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * ClassDescriptor for {@link com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Alias} data.
 */

public class AliasDescriptor extends ClassDescriptor<Alias>{
    /**
     * These initializers run in textual order, between the super call and the validation call. The
     * attributes get distinct numbers, 1 for the alias type and 2 for the name.
     */
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    private final Attribute aliasType = new Attribute(this, 1, "aliasType", new AliasTypeConverter());
    private final Attribute name = new Attribute(this, 2, "name", AttributeType.STRING);

    public AliasDescriptor() {
        super(DescriptorConstants.ALIAS_ID, Alias.class);
        // Placed after super so that it runs after the field initializers, which Java executes
        // once the superclass constructor returns.
        validateClassDescriptorState();
    }
}
