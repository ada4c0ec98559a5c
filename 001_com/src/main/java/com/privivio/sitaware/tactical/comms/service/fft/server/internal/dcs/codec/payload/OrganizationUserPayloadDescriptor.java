/*
 * Registers how an organization user payload is encoded: the shared properties at indexes 1 to 6,
 * the organization id as a string at 7, and the call sign aliases at 8. The aliases form a
 * collection, and each element goes through ALIAS_CONVERTER. Because the payload has no alias
 * setter, decoding adds the aliases to the payload's existing collection.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.payload;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.OrganizationUserPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.UsedDescriptorIds;

/**
 * Payload descriptor for the organization users of the naming DCS.
 */
public class OrganizationUserPayloadDescriptor extends ClassDescriptor<OrganizationUserPayload> {

    /**
     * Writes and reads each alias as one plain string; a non-String element fails the cast with
     * ClassCastException during encoding.
     */
    private static final ValueConverter ALIAS_CONVERTER = new ValueConverter() {
        @Override
        public void serializeValue(Serializer serializer, Object value) {
            serializer.appendString((String) value);
        }

        @Override
        public Object deSerializeValue(DeSerializer deSerializer) {
            return deSerializer.readString();
        }
    };

    @SuppressWarnings("unchecked")
    public OrganizationUserPayloadDescriptor() {
        super(UsedDescriptorIds.ORGANIZATION_USER_PAYLOAD_DESCRIPTOR_ID, OrganizationUserPayload.class);
        PayloadFields.describe(this);
        new Attribute(this, 7, "organizationId", AttributeType.STRING);
        // The payload has no setter for its aliases; decoded ones are added to its own collection.
        new Collection(this, 8, "callSignAliases", ALIAS_CONVERTER,
                (object, values) -> ((OrganizationUserPayload) object).getCallSignAliases().addAll(values));
        // Called last, once indexes 1 to 8 are all registered.
        validateClassDescriptorState();
    }
}
