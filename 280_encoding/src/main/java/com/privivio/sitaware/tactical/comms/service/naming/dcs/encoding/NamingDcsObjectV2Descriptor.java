package com.privivio.sitaware.tactical.comms.service.naming.dcs.encoding;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.LongVersionConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectV2;

import java.util.HashMap;
import java.util.Map;

public class NamingDcsObjectV2Descriptor extends ClassDescriptor<NamingDcsObjectV2> {

    private final Map<Class<?>, ClassDescriptor> payloadDescriptors = new HashMap<>();
    private final Attribute id;
    private final Attribute version;
    private final DataStoreField dataStoreField;
    /**
     * Created lazily at index 3 by the first addPayloadDescriptor call. It stays null while no
     * payload descriptor has been added.
     */
    private Relation payload;

    public NamingDcsObjectV2Descriptor() {
        super(201L, NamingDcsObjectV2.class);

        // Fixed index, add as fast as possible
        id = new Attribute(this, 1, "id",
                new UuidValueConverter(), DcsObjectFieldType.Id);
        version = new Attribute(this, 2, "version",
                new LongVersionConverter(), DcsObjectFieldType.Version);

        dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());


        // Must be called if new attributes are added
        validateClassDescriptorState();
    }

    /**
     * Adding a payload class descriptor implicitly creates the payload relation if not already created
     * @param clzz - The payload class - Must extend NamingDcsObjectPayload
     * @param descriptor - The descriptor matching the payload class
     * @param <T> The payload type
     */
    public <T extends NamingDcsObjectPayload> void addPayloadDescriptor(Class<T> clzz, ClassDescriptor<T> descriptor) {
        ensurePayloadRelationExists();
        // The relation holds this same map instance, so descriptors added after it exists are put
        // into that map too.
        payloadDescriptors.put(clzz, descriptor);
        // Every addition clears the initialized flag, including additions made after schemas were
        // already set up.
        setSchemasInitialized(false);
    }

    public Map<Class<?>, ClassDescriptor> getPayloadDescriptors() {
        // Returns the live map, not a copy, so callers' changes affect the relation.
        return payloadDescriptors;
    }

    /**
     * Ensure that the payload relation is not null before accepting new payload descriptors
     */
    private void ensurePayloadRelationExists() {
        if (payload == null) {
            payload = new Relation(this, 3, "payload", payloadDescriptors);
        }
    }
}
