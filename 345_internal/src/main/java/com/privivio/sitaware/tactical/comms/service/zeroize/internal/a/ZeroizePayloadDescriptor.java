/*
 * Describes how ZeroizePayload is encoded, under class id 207, as five numbered attributes: data
 * type, zeroize timestamp, missions, deleted flag and expiry interval.
 */
package com.privivio.sitaware.tactical.comms.service.zeroize.internal.a;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.encoding.MissionIdEnumConverter;

/**
 * Payload descriptor for zeroize.
 */
public class ZeroizePayloadDescriptor extends ClassDescriptor<ZeroizePayload> {
    /**
     * The attribute numbers 1 to 5 and their converters fix the encoding of each field, so
     * changing them breaks compatibility with payloads encoded with the old numbers.
     */
    private final Attribute dataTypeAttribute =
        new Attribute(this, 1, "dataType", new ZeroizableDataTypeConverter());
    private final Attribute zeroizeTimestampAttribute =
        new Attribute(this, 2, "zeroizeTimestamp", AttributeType.LONG);
    /**
     * Decoded mission values are appended to getMissions(), which creates an empty list when none
     * is set, so decoding works on a payload made with the no-argument constructor.
     */
    private final Collection missionsCollection =
        new Collection(this, 3, "missions", new MissionIdEnumConverter(),
            (object, value) -> ((ZeroizePayload) object).getMissions().addAll(value));

    private final Attribute deletedAttribute =
            new Attribute(this, 4, "deleted", AttributeType.BOOLEAN);

    private final Attribute expiryIntervalAttribute =
            new Attribute(this, 5, "expiryIntervalInMilliseconds", AttributeType.LONG);

    public ZeroizePayloadDescriptor() {
        super(207L, ZeroizePayload.class);
        // Field initializers run before this line, so every attribute above exists when the
        // descriptor state is checked.
        validateClassDescriptorState();
    }
}
