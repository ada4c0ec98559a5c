/*
 * Describes how an ExternalMessageIdEntry is serialized, under id 215: a string type attribute and
 * an id attribute, plus an extraData field. The extraData field is backed by a NopByteStore rather
 * than the JAXB store that the message, key and receiver descriptors use.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ExternalMessageIdEntry;

/**
 * Descriptor for serialization of a ExternalMessageIdEntry object.
 */
public class ExternalMessageIdEntryDescriptor extends ClassDescriptor<ExternalMessageIdEntry> {
    private final DataStoreField dataStoreField = new DataStoreField("extraData", new NopByteStore());
    private final Attribute type = new Attribute(1, "type", AttributeType.STRING);
    /**
     * The id is declared RAW rather than STRING, unlike the type attribute above it.
     */
    private final Attribute id = new Attribute(2, "id", AttributeType.RAW);

    public ExternalMessageIdEntryDescriptor() {
        super(215L, ExternalMessageIdEntry.class);
        validateClassDescriptorState();
    }
}
