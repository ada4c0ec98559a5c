/*
 * Describes how an Altitude is serialized: an extra-data store, an altitude type encoded through
 * AltitudeTypeConverter, and a numeric value carried as a DOUBLE attribute. The constructor
 * validates the descriptor once these fields exist.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.AltitudeTypeConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * ClassDescriptor for {@link com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude} data.
 */

public class AltitudeDescriptor extends ClassDescriptor<Altitude> {
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    /**
     * The type uses a dedicated converter rather than a built-in AttributeType, while the value
     * beside it uses the built-in DOUBLE type.
     */
    private final Attribute type = new Attribute(this, 1, "type", new AltitudeTypeConverter());
    private final Attribute value = new Attribute(this, 2, "value", AttributeType.DOUBLE);

    public AltitudeDescriptor() {
        super(DescriptorConstants.ALTITUDE_ID, Altitude.class);
        // By this point all three fields have been built against the ALTITUDE_ID descriptor,
        // because field initializers finish before the constructor body continues.
        validateClassDescriptorState();
    }
}
