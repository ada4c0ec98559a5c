/*
 * Describes FireMissionExtensionPoint1 for STC serialization under class ID 300: a data store
 * field "extraData" and attribute 1, "fmResponsibleTrackId", converted by
 * NullableUuidValueConverter.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.extensions;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.NullableUuidValueConverter;

/**
 * STC Serializable descriptor for an {@link FireMissionExtensionPoint1}.
 */
public class FireMissionExtensionPoint1Descriptor extends ClassDescriptor<FireMissionExtensionPoint1> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());

    /**
     * Unlike the other extension descriptors, this attribute is named "fmResponsibleTrackId"
     * rather than "trackId".
     */
    private final Attribute id = new Attribute(this, 1, "fmResponsibleTrackId", new NullableUuidValueConverter());

    /** Constructor with fixed class ID for {@link FireMissionExtensionPoint1}*/
    public FireMissionExtensionPoint1Descriptor() {
        // Java runs this super call before the field initializers above, so the parent constructor
        // runs before either field is created.
        super(300, FireMissionExtensionPoint1.class);
    }
}
