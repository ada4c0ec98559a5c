/*
 * Describes GunStatusPayload, registered with number 206. Relation 1 nests a GunStatusDescriptor,
 * and field 2 carries an optional track id.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.OptionalValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.NullableUuidValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.GunStatusPayload;

public class GunStatusPayloadDescriptor extends ClassDescriptor<GunStatusPayload> {
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    private final Relation relation_gunStatus = new Relation(this, 1, "gunStatus", new GunStatusDescriptor());
    /**
     * Wraps NullableUuidValueConverter in an OptionalValueConverter and is marked OptionalPayload.
     * Its name string is "trackIdOptional" while the Java field is attribute_trackId. It is the
     * last numbered field, as the optional fields are in the other descriptors shown.
     */
    private final Attribute attribute_trackId = new Attribute(this, 2, "trackIdOptional", new OptionalValueConverter(new NullableUuidValueConverter()), DcsObjectFieldType.OptionalPayload);

    public GunStatusPayloadDescriptor() {
        super(206L, GunStatusPayload.class);
        validateClassDescriptorState();
    }
}
