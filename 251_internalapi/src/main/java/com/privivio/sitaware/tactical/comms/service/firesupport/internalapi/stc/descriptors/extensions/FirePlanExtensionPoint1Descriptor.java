/*
 * Describes FirePlanExtensionPoint1 for STC serialization under class ID 302: a data store field
 * "extraData" and attribute 1, "trackId", converted by NullableUuidValueConverter.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.extensions;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlanExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.NullableUuidValueConverter;

/**
 * STC Serializable descriptor for an {@link FirePlanExtensionPoint1}.
 */
public class FirePlanExtensionPoint1Descriptor extends ClassDescriptor<FirePlanExtensionPoint1> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());

    private final Attribute id = new Attribute(this, 1, "trackId", new NullableUuidValueConverter());

    /** Constructor with fixed class ID for {@link FirePlanExtensionPoint1}*/
    public FirePlanExtensionPoint1Descriptor() {
        // Class ID 302 is distinct from the 300, 301 and 303 of the other extension descriptors;
        // super runs before the field initializers above, so the parent constructor sees neither
        // field.
        super(302, FirePlanExtensionPoint1.class);
    }
}
