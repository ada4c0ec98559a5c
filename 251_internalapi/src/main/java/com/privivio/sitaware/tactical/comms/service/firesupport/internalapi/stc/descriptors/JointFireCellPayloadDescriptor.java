/*
 * Describes a JointFireCellPayload as a single relation, id 1, that wraps a JointFireCell.
 * Building this descriptor also builds a new JointFireCellDescriptor and, through it, the nested
 * custom-attribute and extension descriptors.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.JointFireCellPayload;

/**
 * Descriptor for the {@link JointFireCellPayload} object.
 */
public class JointFireCellPayloadDescriptor extends ClassDescriptor<JointFireCellPayload> {

    /**
     * The data store field.
     */
    private final DataStoreField dataStoreField = new DataStoreField(this, "extraData",
            new NopByteStore());

    /*
     * Relations
     */
    private final Relation jointFireCell = new Relation(this, 1, "jointFireCell", 
            new JointFireCellDescriptor());

    public JointFireCellPayloadDescriptor() {
        super(283, JointFireCellPayload.class);
        // This is called last, so it runs after the relation field above has been initialized.
        validateClassDescriptorState();
    }
}
