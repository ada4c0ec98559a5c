/*
 * Describes JointFireCellExtensionPoint1 for STC serialization under class ID 303: a data store
 * field "extraData" and attribute 1, "trackId", whose value passes through
 * NullableUuidValueConverter.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.extensions;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.JointFireCellExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.NullableUuidValueConverter;

/**
 * STC Serializable descriptor for an {@link JointFireCellExtensionPoint1}.
 */
public class JointFireCellExtensionPoint1Descriptor extends ClassDescriptor<JointFireCellExtensionPoint1> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());

    private final Attribute id = new Attribute(this, 1, "trackId", new NullableUuidValueConverter());

    /** Constructor with fixed class ID for {@link JointFireCellExtensionPoint1}*/
    public JointFireCellExtensionPoint1Descriptor() {
        // Class ID 303 is the highest of the four extension descriptors, which use 300 to 303;
        // super runs before the field initializers above, so the parent constructor runs before
        // either field exists.
        super(303, JointFireCellExtensionPoint1.class);
    }
}
