/*
 * Describes a RecordedTargetPayload under class id 297 as a nested RecordedTarget at id 1 plus a
 * contentId at id 2, which is encoded by UuidValueConverter. Unlike
 * JointFireCellPayloadDescriptor, this payload carries a field of its own beside the wrapped
 * object.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters.UuidValueConverter;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.RecordedTargetPayload;

/**
 * Descriptor for the {@link RecordedTargetPayload} object.
 */
public class RecordedTargetPayloadDescriptor extends ClassDescriptor<RecordedTargetPayload> {

    /**
     * The data store field.
     */
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData",
            new NopByteStore());

    /*
     * Relations
     */
    private final Relation recordedTarget = new Relation(this, 1, "recordedTarget", new RecordedTargetDescriptor());

    /*
     * Attributes
     */
    private final Attribute contentId = new Attribute(this, 2, "contentId", new UuidValueConverter());

    public RecordedTargetPayloadDescriptor() {
        super(297, RecordedTargetPayload.class);
        // Before this check runs, constructing this descriptor has already constructed a
        // RecordedTargetDescriptor along with its point and custom-attribute descriptors.
        validateClassDescriptorState();
    }
}
