/*
 * Describes serialization of an ArrayOfExternalMessageIds as a single collection of entries
 * written by ExternalMessageIdEntryDescriptor. On reading, the decoded list reaches the object
 * through ExternalMessageIdEntrySetter.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.CollectionSetter;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ArrayOfExternalMessageIds;

import java.util.List;

public class ArrayOfExternalMessageIdsDescriptor extends ClassDescriptor<ArrayOfExternalMessageIds> {

    private final ClassDescriptor.Collection externalMessageIdEntries =
            new ClassDescriptor.Collection(this, 1,
                    "externalMessageIdEntries",
                    new ExternalMessageIdEntryDescriptor(), new ExternalMessageIdEntrySetter());

    /**
     * Field initializers, including externalMessageIdEntries, have already run when the body
     * reaches validateClassDescriptorState, since Java runs them right after the super call.
     */
    public ArrayOfExternalMessageIdsDescriptor() {
        super(216, ArrayOfExternalMessageIds.class);

        validateClassDescriptorState();
    }

    /**
     * Fills the external message id entries, appending to the list the getter returns.
     */
    private static class ExternalMessageIdEntrySetter implements CollectionSetter {

        /**
         * The cast requires the parent to be an ArrayOfExternalMessageIds; any other type fails
         * with ClassCastException.
         */
        @Override
        public void setCollection(Object parent, List value) {
            ((ArrayOfExternalMessageIds) parent).getExternalMessageIdEntries().addAll(value);
        }

    }
}
