package com.privivio.sitaware.tactical.comms.middleware.stc.util;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.FieldEncodedDcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor.DcsObjectFieldType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.internal.DefaultObjectFactory;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Encodes DCS objects with the {@link ClassDescriptor} of their class. The whole objects are written one after
 * the other (each with its class id); the field encoding writes the id, the version and the payload fields
 * apart, so that a large object can be sent in fragments.
 *
 * @param <T> the DCS object class
 * @param <V> its id class
 */
public class DefaultObjectEncoder<T extends DcsObject<V>, V> implements DcsEncoder<T, V> {

    private final ClassDescriptor<T> descriptor;
    private final boolean tryCompress;
    private final boolean cacheObjectFragments;

    /**
     * @param descriptor           describes the DCS object class and, through it, every class it holds
     * @param tryCompress          whether encoded objects are compressed where that makes them smaller
     * @param cacheObjectFragments whether the DCS may cache the encoded fragments of an object
     */
    public DefaultObjectEncoder(ClassDescriptor<T> descriptor, boolean tryCompress, boolean cacheObjectFragments) {
        this.descriptor = descriptor;
        this.tryCompress = tryCompress;
        this.cacheObjectFragments = cacheObjectFragments;
    }

    /**
     * Builds the local schema of the descriptor when it is new or descriptors were added to it since.
     */
    private void initializeSchemas() {
        if (!descriptor.isSchemasInitialized()) {
            descriptor.initializeLocalSchema(descriptor);
        }
    }

    @Override
    public ByteBuffer encode(List<T> objects) throws IllegalArgumentException {
        if (objects == null || objects.isEmpty()) {
            throw new IllegalArgumentException("No objects to encode");
        }
        initializeSchemas();
        Serializer serializer = new Serializer();
        serializer.setTryCompress(tryCompress);
        for (T object : objects) {
            descriptor.serialize(serializer, object);
        }
        return ByteBuffer.wrap(serializer.serialize());
    }

    @Override
    public FieldEncodedDcsObject encodeToFields(T object) {
        Serializer payload = new Serializer();
        payload.setTryCompress(tryCompress);
        descriptor.serializePart(payload, object, DcsObjectFieldType.CorePayload);
        descriptor.serializePart(payload, object, DcsObjectFieldType.OptionalPayload);
        return new FieldEncodedDcsObject(part(object, DcsObjectFieldType.Id), part(object, DcsObjectFieldType.Version),
                ByteBuffer.wrap(payload.serialize()));
    }

    private ByteBuffer part(T object, DcsObjectFieldType type) {
        Serializer serializer = new Serializer();
        descriptor.serializePart(serializer, object, type);
        return ByteBuffer.wrap(serializer.serialize());
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<T> decode(ByteBuffer buf) throws IllegalArgumentException {
        initializeSchemas();
        try {
            List<T> objects = new ArrayList<>();
            for (Object object : descriptor.deserialize(new DeSerializer(buf, false))) {
                objects.add((T) object);
            }
            return objects;
        } catch (IllegalStateException | ClassCastException e) {
            throw new IllegalArgumentException("Could not decode DCS objects", e);
        }
    }

    @Override
    public T decodeFromFields(FieldEncodedDcsObject fields) {
        T object = newObject();
        read(fields.getId(), object, DcsObjectFieldType.Id);
        read(fields.getVersion(), object, DcsObjectFieldType.Version);
        DeSerializer payload = new DeSerializer(fields.getPayload(), false);
        descriptor.deserializePart(payload, object, DcsObjectFieldType.CorePayload);
        if (payload.getBitsRemaining() > 0) {
            descriptor.deserializePart(payload, object, DcsObjectFieldType.OptionalPayload);
        }
        return object;
    }

    @Override
    public V decodeId(ByteBuffer buf) throws IllegalArgumentException {
        return read(buf, newObject(), DcsObjectFieldType.Id).getId();
    }

    @Override
    public long decodeVersion(ByteBuffer buf) throws IllegalArgumentException {
        return read(buf, newObject(), DcsObjectFieldType.Version).getVersion();
    }

    private T read(ByteBuffer buf, T object, DcsObjectFieldType type) {
        descriptor.deserializePart(new DeSerializer(buf, false), object, type);
        return object;
    }

    private T newObject() {
        return new DefaultObjectFactory<T>(descriptor.getTargetClass()).newInstance();
    }

    @Override
    public int calculateSize(List<T> objs) throws IllegalArgumentException {
        return encode(objs).remaining();
    }

    @Override
    public boolean shouldCacheObjectFragments() {
        return cacheObjectFragments;
    }
}
