/*
 * Registers how a call sign user payload is encoded: the shared payload properties at indexes 1 to
 * 6 from PayloadFields, then the call sign as a string at 7 and the mounted track's UUID at 8. The
 * UUID is written through the same externalizer helper that the shared id at index 1 uses.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.payload;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.CallSignUserPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.UsedDescriptorIds;

/**
 * Payload descriptor for the call sign users of the naming DCS.
 */
public class CallSignUserPayloadDescriptor extends ClassDescriptor<CallSignUserPayload> {

    public CallSignUserPayloadDescriptor() {
        super(UsedDescriptorIds.CALL_SIGN_USER_PAYLOAD_DESCRIPTOR_ID, CallSignUserPayload.class);
        PayloadFields.describe(this);
        new Attribute(this, 7, "callSign", AttributeType.STRING);
        new Attribute(this, 8, "mountedTrackLongId", PayloadFields.UUID_CONVERTER);
        // Runs once all eight attributes are registered, so it sees the complete descriptor state.
        validateClassDescriptorState();
    }
}
