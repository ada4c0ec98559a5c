/*
 * Declares the wire layout of the AssignJfcOwnership command as seven indexed fields plus the
 * extraData store. The STC id and the JFC owner each appear twice, once as an assumption and once
 * as a param, with the same type in both. A nullable UUID track id comes last and is marked as
 * optional payload.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.commands.fm;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.ArrayOfCustomAttributesDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.NullableUuidValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.AssignJfcOwnership;

public class AssignJfcOwnershipDescriptor extends ClassDescriptor<AssignJfcOwnership> {

    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
    private final Attribute originator = new Attribute(this, 1, "originator", AttributeType.STRING);
    /**
     * The assumption and param fields share a type within each pair, LONG for the STC id and
     * STRING for the JFC owner, so both values of a pair go through the same encoding.
     */
    private final Attribute stcIdAssumption = new Attribute(this, 2, "stcIdAssumption", AttributeType.LONG);
    private final Attribute stcIdParam = new Attribute(this, 3, "stcIdParam", AttributeType.LONG);
    private final Attribute jfcOwnerAssumption = new Attribute(this, 4, "jfcOwnerAssumption", AttributeType.STRING);
    private final Attribute jfcOwnerParam = new Attribute(this, 5, "jfcOwnerParam", AttributeType.STRING);
    private final Relation customAttributes = new Relation(this, 6, "customAttributes", new ArrayOfCustomAttributesDescriptor());
    /**
     * jfcTrackId alone is declared with DcsObjectFieldType.OptionalPayload and holds the highest
     * index, 7. It uses NullableUuidValueConverter rather than a built-in AttributeType.
     */
    private final Attribute jfcTrackId = new Attribute(this, 7, "jfcTrackId", new NullableUuidValueConverter(), DcsObjectFieldType.OptionalPayload);

    public AssignJfcOwnershipDescriptor() {
        // 287 differs from every other descriptor number in this document, and each descriptor
        // pairs its number with exactly one model class. Validation runs only after all eight
        // fields above have registered.
        super(287, AssignJfcOwnership.class);
        validateClassDescriptorState();
    }
}
