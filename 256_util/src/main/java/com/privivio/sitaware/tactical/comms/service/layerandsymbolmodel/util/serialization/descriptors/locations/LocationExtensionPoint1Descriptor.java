/*
 * Describes LocationExtensionPoint1, the object every LocationDescriptor links through its
 * extension relation, as three doubles plus a data store field, under LOCATION_EXTENSION_POINT1_ID
 * (457).
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.LocationExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

public class LocationExtensionPoint1Descriptor extends ClassDescriptor<LocationExtensionPoint1> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "ExtraData", new NopByteStore());

    /**
     * Indices restart at 1 because this is a separate descriptor, not a LocationDescriptor
     * subclass, so the location index bases don't apply.
     */
    private final Attribute width = new Attribute(this, 1, "Width", AttributeType.DOUBLE);
    private final Attribute length = new Attribute(this, 2, "Length", AttributeType.DOUBLE);
    private final Attribute attitude = new Attribute(this, 3, "Attitude", AttributeType.DOUBLE);

    public LocationExtensionPoint1Descriptor() {
        super(DescriptorConstants.LOCATION_EXTENSION_POINT1_ID, LocationExtensionPoint1.class);
        // This runs as the last step, after width, length, attitude and dataStoreField are
        // initialized.
        validateClassDescriptorState();
    }

}
