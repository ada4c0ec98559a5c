/*
 * Maps a RequestFpOwnership for serialization under id 291. Each field registers itself with this
 * descriptor through its constructor and takes a numbered slot. The slots hold a string
 * originator, a long fftId, a nested array of custom attributes with its own descriptor, and an
 * ownerTrackId read through a custom UUID converter and marked as optional payload.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fp;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.ArrayOfCustomAttributesDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.NullableUuidValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fp.RequestFpOwnership;

public class RequestFpOwnershipDescriptor extends ClassDescriptor<RequestFpOwnership> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    private final Attribute originator = new Attribute(this, 1, "originator", AttributeType.STRING);
    private final Attribute fftId = new Attribute(this, 2, "fftId", AttributeType.LONG);
    private final Relation customAttributes = new Relation(this, 3, "customAttributes", new ArrayOfCustomAttributesDescriptor());
    /**
     * Unlike slots 1 to 3, this slot takes a converter object instead of a plain AttributeType and
     * adds the DcsObjectFieldType.OptionalPayload marker.
     */
    private final Attribute ownerTrackId = new Attribute(this, 4, "ownerTrackId", new NullableUuidValueConverter(),
            DcsObjectFieldType.OptionalPayload);

    public RequestFpOwnershipDescriptor() {
        super(291, RequestFpOwnership.class);

        validateClassDescriptorState();
    }
}
