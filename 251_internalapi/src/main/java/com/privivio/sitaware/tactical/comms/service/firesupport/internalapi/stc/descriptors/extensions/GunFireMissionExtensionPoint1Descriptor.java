/*
 * Describes GunFireMissionExtensionPoint1 for STC serialization under class ID 301: a data store
 * field "extraData" and attribute 1, "trackId", whose value passes through
 * NullableUuidValueConverter.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.extensions;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.NullableUuidValueConverter;

/**
 * STC Serializable descriptor for an {@link GunFireMissionExtensionPoint1}.
 */
public class GunFireMissionExtensionPoint1Descriptor extends ClassDescriptor<GunFireMissionExtensionPoint1> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());

    /**
     * Same attribute number, name and converter as the fire plan and joint fire cell descriptors;
     * the class ID passed below is what differs.
     */
    private final Attribute id = new Attribute(this, 1, "trackId", new NullableUuidValueConverter());

    /** Constructor with fixed class ID for {@link GunFireMissionExtensionPoint1}*/
    public GunFireMissionExtensionPoint1Descriptor() {
        // super runs before the field initializers above, so the parent constructor runs before
        // either field exists.
        super(301, GunFireMissionExtensionPoint1.class);
    }
}
