/*
 * Turns objects into a bit stream and back by walking a per-class list of field objects. Field
 * objects register themselves with a descriptor when they are constructed, and
 * validateClassDescriptorState sorts them by index. serializePart and deserializePart then walk
 * that sorted list: each field calls appendValue/readValue, or calls writeObject/readObject, which
 * recurse into another descriptor's body. Top-level reads go through deserialize, which looks up
 * any id other than the descriptor's own in a map that initializeLocalSchema fills by walking
 * every field's descriptors, so that walk must run before objects of related classes can be read
 * at top level. Every body carries its length, so a reader can skip or keep bits it cannot
 * interpret.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.util;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.SerializerUtil;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.internal.ClassDescriptorReflectionUtil;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.internal.DefaultObjectFactory;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Describes how the properties of a class are written to and read from bits. A subclass declares
 * its fields as {@link Attribute}, {@link Relation} and {@link Collection} members, each with an
 * index that fixes its place on the wire, and calls {@link #validateClassDescriptorState()} in
 * its constructor. Properties are reached through their get/is and set methods.
 * <p>
 * An object is written as the bit length of its body followed by the body: its fields in index
 * order, then any bits kept by its {@link DataStoreField}. A reader that meets fields or values it
 * does not know keeps those bits in the data store field (or drops them) and goes on after the
 * body, so newer and older versions can read each other.
 *
 * @param <T> the described class
 */
public class ClassDescriptor<T> {

    /**
     * Bits of the smallest header {@link #deserialize(DeSerializer)} reads: a variable size class id.
     */
    private static final int MIN_OBJECT_BITS = 10;

    /**
     * The part of a DCS object a field belongs to.
     */
    public enum DcsObjectFieldType {
        Id,
        Version,
        /**
         * This is the group of any field declared without a type. It is also the only named group
         * in which the data store field is written and filled, so Id, Version and OptionalPayload
         * parts never carry stored unknown bits.
         */
        CorePayload,
        OptionalPayload
    }

    /**
     * Checks an object before it is written and after it is read.
     */
    public interface Validator<T> {
        /**
         * Called on the whole object before serialize writes any bits, so a failing check leaves
         * the serializer untouched. It is called again after read has filled a new instance, and
         * any exception reaches the caller of deserialize.
         */
        void validate(T toValidate) throws IllegalArgumentException;
    }

    /**
     * Written before each top-level object, and before a related object when its field has several
     * candidate descriptors; it is also the key in localSchema, where a later descriptor with the
     * same id replaces an earlier one.
     */
    private final long id;
    private final Class<?> targetClass;
    private final Validator<T> validator;
    private final ObjectFactory<T> objectFactory;
    /**
     * Filled by each DescribedField constructor as a side effect, in creation order; only after
     * validateClassDescriptorState sorts it does it match the wire order that serializePart and
     * deserializePart both walk.
     */
    private final List<ClassDescriptor.DescribedField> fields = new ArrayList<>();
    /**
     * At most one per descriptor, as the DataStoreField constructor enforces; when null, unknown
     * body bits are read and dropped.
     */
    private ClassDescriptor.DataStoreField dataStoreField;
    /**
     * Maps class ids to the descriptors that deserialize accepts besides this one; it is empty
     * until initializeLocalSchema runs.
     */
    private final Map<Long, ClassDescriptor<?>> localSchema = new HashMap<>();
    /**
     * Set only by initializeLocalSchema and the setter; no logic in this class reads it, so it
     * serves callers deciding when to rebuild the schema.
     */
    private boolean schemasInitialized;

    public ClassDescriptor(long id, Class<?> targetClass) {
        this(id, targetClass, null);
    }

    /**
     * The validator is stored through an unchecked cast. The object factory is bound to
     * targetClass and makes the empty instance that every read through this descriptor fills.
     */
    @SuppressWarnings("unchecked")
    public ClassDescriptor(long id, Class<?> targetClass, Validator<?> validator) {
        this.id = id;
        this.targetClass = targetClass;
        this.validator = (Validator<T>) validator;
        this.objectFactory = new DefaultObjectFactory<>(targetClass);
    }

    public long getId() {
        return id;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    /**
     * Sorts the fields declared so far by index and checks that no index, property name or data
     * store field is used twice. Each constructor in a descriptor hierarchy may call it.
     */
    protected void validateClassDescriptorState() {
        // Sorting first puts equal indices next to each other, so one pass that compares each
        // field with the one before it finds duplicates; e.g. indices 3, 1, 3 sort to 1, 3, 3 and
        // the third field raises the error. Calling it again after a subclass adds fields re-sorts
        // the whole list.
        fields.sort((a, b) -> Integer.compare(a.index, b.index));
        Set<String> names = new HashSet<>();
        for (int i = 0; i < fields.size(); i++) {
            ClassDescriptor.DescribedField field = fields.get(i);
            if (i > 0 && fields.get(i - 1).index == field.index) {
                throw new IllegalStateException(getClass().getName() + " uses index " + field.index + " twice");
            }
            // Names are checked across all indices, so two fields that map the same property under
            // different indices are rejected too.
            if (!names.add(field.name)) {
                throw new IllegalStateException(getClass().getName() + " describes property " + field.name + " twice");
            }
        }
    }

    /**
     * Makes every descriptor reachable from the given one known by its id, so that
     * {@link #deserialize(DeSerializer)} can read objects of those classes too.
     */
    public void initializeLocalSchema(ClassDescriptor<?> root) {
        schemasInitialized = true;
        // Depth-first walk that uses the list as a stack. The root itself is registered, so its id
        // resolves through localSchema as well as through the direct check in deserialize.
        List<ClassDescriptor> pending = new ArrayList<>();
        pending.add(root);
        // Identity set, so descriptors that refer to each other, or one descriptor reached through
        // several fields, are visited once and the walk ends on cycles.
        Set<ClassDescriptor> seen = Collections.newSetFromMap(new java.util.IdentityHashMap<>());
        while (!pending.isEmpty()) {
            ClassDescriptor<?> descriptor = pending.remove(pending.size() - 1);
            if (seen.add(descriptor)) {
                // With duplicate ids, the descriptor visited later overwrites the earlier one
                // without any error.
                localSchema.put(descriptor.id, descriptor);
                for (ClassDescriptor.DescribedField field : descriptor.fields) {
                    // Attributes add nothing and relations add all their candidates. Collections
                    // add theirs unless they hold plain AttributeType elements; a collection built
                    // from a ClassDescriptorFactory asks the factory at this point.
                    pending.addAll(field.getDescriptors());
                }
            }
        }
    }

    /**
     * @return whether {@link #initializeLocalSchema(ClassDescriptor)} ran since descriptors were last added
     */
    public boolean isSchemasInitialized() {
        return schemasInitialized;
    }

    /**
     * Set to false when descriptors are added after the local schema was built, so that it is built again.
     */
    public void setSchemasInitialized(boolean schemasInitialized) {
        this.schemasInitialized = schemasInitialized;
    }

    /**
     * Writes the class id and the whole object.
     */
    public void serialize(Serializer serializer, T object) {
        validate(object);
        // Top-level objects always carry their id, even when the reader knows only one descriptor,
        // because deserialize reads an id before every object.
        serializer.appendVariableSizeUnsignedInt(id);
        // A null part type writes every field plus the data store bits.
        serializePart(serializer, object, null);
    }

    /**
     * Reads every object written with {@link #serialize(Serializer, Object)} up to the end of the
     * data.
     *
     * @throws IllegalStateException when a class id is not known by this descriptor
     */
    public List<Object> deserialize(DeSerializer deSerializer) {
        List<Object> objects = new ArrayList<>();
        // Fewer than MIN_OBJECT_BITS remaining bits are treated as padding and end the loop; e.g.
        // with 7 bits left nothing more is read.
        while (deSerializer.getBitsRemaining() >= MIN_OBJECT_BITS) {
            long classId = deSerializer.readVariableSizeUnsignedInt();
            // The reader's own id is checked first, so this descriptor reads its own objects even
            // before initializeLocalSchema; any other id needs the schema to be built.
            ClassDescriptor<?> descriptor = classId == id ? this : localSchema.get(classId);
            if (descriptor == null) {
                // Throwing here discards the objects already read in this call, since the list is
                // never returned.
                throw new IllegalStateException("Unknown class id " + classId + " for " + getClass().getName());
            }
            objects.add(descriptor.read(deSerializer));
        }
        return objects;
    }

    @SuppressWarnings("unchecked")
    private Object read(DeSerializer deSerializer) {
        // Fields absent from the data keep whatever the factory's new instance holds, and
        // validation sees the object only after all its fields and any unknown bits are set.
        T object = (T) deserializePart(deSerializer, objectFactory.newInstance(), null);
        validate(object);
        return object;
    }

    private void validate(T object) {
        if (validator != null) {
            validator.validate(object);
        }
    }

    /**
     * Writes the body of the object: the fields of the given type (all fields when type is null).
     */
    public void serializePart(Serializer serializer, Object object, DcsObjectFieldType type) {
        // The body goes to its own serializer first, because its size must come before it on the
        // wire and is known only once every field has been written.
        Serializer body = new Serializer(serializer.isDebug(), false);
        for (ClassDescriptor.DescribedField field : fields) {
            // A null type selects every field; with a type, only that group is written, so the
            // reader must pass the same type to deserializePart.
            if (field.matches(type)) {
                field.write(body, object);
            }
        }
        // Stored unknown bits are written after all indexed fields, so bits kept from a newer
        // sender's fields return to the end of the body, where that sender put them.
        if (dataStoreField != null && dataStoreField.matches(type)) {
            dataStoreField.write(body, object);
        }
        // Length prefix: e.g. a body of 37 bits writes 37 and then those 37 bits, which lets
        // deserializePart find the end without knowing the fields.
        serializer.appendVariableSizeUnsignedInt((long) body.getDataSize());
        serializer.appendSerializer(body);
    }

    /**
     * Reads a body written by {@link #serializePart(Serializer, Object, DcsObjectFieldType)} into
     * the given object and returns it.
     */
    public Object deserializePart(DeSerializer deSerializer, Object object, DcsObjectFieldType type) {
        long length = deSerializer.readVariableSizeUnsignedInt();
        // Trailing zero bits are not part of the serialized bytes, so a body may end past the data.
        if (length > Integer.MAX_VALUE - deSerializer.getBitsRead()) {
            throw new IllegalStateException("Object of " + length + " bits exceeds the data");
        }
        // The check above keeps this sum within int range; e.g. 500 bits already read and a length
        // of 120 give an end of 620.
        int end = deSerializer.getBitsRead() + (int) length;
        for (ClassDescriptor.DescribedField field : fields) {
            if (!field.matches(type)) {
                continue;
            }
            // A body from an older writer ends before the later fields, so reading stops and those
            // properties keep their defaults from the new instance.
            if (deSerializer.getBitsRead() >= end) {
                break;
            }
            // The bookmark lets a field that meets an unknown value be rewound to its start,
            // undoing any partial read.
            DeSerializer.BookMark start = deSerializer.setBookMark();
            try {
                field.read(deSerializer, object);
            } catch (UnknownValueException e) {
                deSerializer.goToBookMark(start);
                // A positive bit count means the field's size is known, so it is skipped and the
                // later fields are still read. Zero or less, as readObject throws for an unknown
                // class id, stops field reading and leaves the rest of the body, this field
                // included, as unknown bits.
                if (e.getNumberOfBits() <= 0) {
                    break;
                }
                // These skipped bits are consumed and dropped, not handed to the data store.
                deSerializer.readXBits(e.getNumberOfBits());
            }
        }
        // Whatever the fields did not consume up to the end counts as unknown; e.g. an end of 620
        // with 600 bits read leaves 20 bits.
        int unknownBits = end - deSerializer.getBitsRead();
        // A negative count means the fields read more than the writer declared, which would
        // misalign every later field and object.
        if (unknownBits < 0) {
            throw new IllegalStateException("Object read past its end by " + -unknownBits + " bits");
        }
        // Read even when there is no data store, so the reader always lands exactly on the end of
        // the body; with zero bits it consumes nothing.
        BitSet unknown = deSerializer.readXBits(unknownBits);
        // Bits are kept only when a data store exists and belongs to the requested part; otherwise
        // they are dropped.
        if (unknownBits > 0 && dataStoreField != null && dataStoreField.matches(type)) {
            dataStoreField.store(object, unknown, unknownBits);
        }
        return object;
    }

    /**
     * Writes a value of the given type; every type except the enums without a value keeps null.
     */
    public static void appendValue(Serializer serializer, AttributeType type, Object value) {
        // Enum types are handled before the switch, which has no case for them. The value must be
        // a Number, so passing a Java enum constant fails the cast; null is passed on to the
        // serializer.
        if (type.isEnum()) {
            serializer.appendNullableEnum(value == null ? null : ((Number) value).intValue(), type);
            return;
        }
        // Each numeric case narrows through Number, so any Number subtype is accepted and
        // out-of-range values wrap without error; e.g. an Integer 300 written as BYTE becomes 44.
        switch (type) {
            case BOOLEAN:
                serializer.appendNullableBoolean((Boolean) value);
                break;
            case BYTE:
                serializer.appendNullableByte(value == null ? null : ((Number) value).byteValue());
                break;
            case SHORT:
                serializer.appendNullableShort(value == null ? null : ((Number) value).shortValue());
                break;
            case INT:
                serializer.appendNullableInteger(value == null ? null : ((Number) value).intValue());
                break;
            case LONG:
                serializer.appendNullableLong(value == null ? null : ((Number) value).longValue());
                break;
            case FLOAT:
                serializer.appendNullableFloat(value == null ? null : ((Number) value).floatValue());
                break;
            case DOUBLE:
                serializer.appendNullableDouble(value == null ? null : ((Number) value).doubleValue());
                break;
            case STRING:
                serializer.appendString((String) value);
                break;
            case RAW:
                serializer.appendBytes((byte[]) value);
                break;
            // Widened to short here and to long for UNSIGNED_INT, so the unsigned ranges 0 to 255
            // and 0 to 4294967295 fit in a signed Java type.
            case UNSIGNED_BYTE:
                serializer.appendNullableUnsignedByte(value == null ? null : ((Number) value).shortValue());
                break;
            case UNSIGNED_INT:
                serializer.appendNullableUnsignedInt(value == null ? null : ((Number) value).longValue());
                break;
            case VARIABLE_SIZE_UNSIGNED_INT:
                serializer.appendNullableVariableSizeUnsignedInt(value == null ? null : ((Number) value).longValue());
                break;
            // Reached only if a constant is added to AttributeType without a case here; every
            // current non-enum type is listed and enums return earlier.
            default:
                throw new IllegalArgumentException("Unsupported attribute type " + type);
        }
    }

    /**
     * Reads a value written by {@link #appendValue(Serializer, AttributeType, Object)}.
     */
    public static Object readValue(AttributeType type, DeSerializer deSerializer) {
        // Must stay in step with appendValue case for case, or every later field on the wire is
        // misread.
        if (type.isEnum()) {
            return deSerializer.readNullableEnum(type);
        }
        switch (type) {
            case BOOLEAN:
                return deSerializer.readNullableBoolean();
            case BYTE:
                return deSerializer.readNullableByte();
            case SHORT:
                return deSerializer.readNullableShort();
            case INT:
                return deSerializer.readNullableInteger();
            case LONG:
                return deSerializer.readNullableLong();
            case FLOAT:
                return deSerializer.readNullableFloat();
            case DOUBLE:
                return deSerializer.readNullableDouble();
            case STRING:
                return deSerializer.readString();
            case RAW:
                return deSerializer.readBytes();
            case UNSIGNED_BYTE:
                return deSerializer.readNullableUnsignedByte();
            case UNSIGNED_INT:
                return deSerializer.readNullableUnsignedInt();
            case VARIABLE_SIZE_UNSIGNED_INT:
                return deSerializer.readNullableVariableSizeUnsignedInt();
            default:
                throw new IllegalArgumentException("Unsupported attribute type " + type);
        }
    }

    /**
     * Tries a get-method first and falls back to an is-method, so boolean properties may use
     * either form.
     */
    private static Object getProperty(Object object, String name) {
        ClassDescriptorReflectionUtil.MethodEntry getter = ClassDescriptorReflectionUtil.getGetterMethod(object, name);
        if (getter == null) {
            getter = ClassDescriptorReflectionUtil.getIsMethod(object, name);
        }
        return ClassDescriptorReflectionUtil.getValueByReflection(object, getter);
    }

    /**
     * The descriptor for a value: a field's only descriptor, else the one registered for its class, else for a
     * superclass of it.
     */
    private static ClassDescriptor<?> descriptorFor(Map<Class<?>, ClassDescriptor> descriptors, Object value) {
        // With exactly one candidate, it is used without any class check. With several, the exact
        // class wins, then the first registered class the value is an instance of, in the map's
        // iteration order. An empty map finds nothing and throws.
        ClassDescriptor<?> descriptor = descriptors.size() == 1 ? descriptors.values().iterator().next() : descriptors.get(value.getClass());
        if (descriptor == null) {
            for (Map.Entry<Class<?>, ClassDescriptor> entry : descriptors.entrySet()) {
                if (entry.getKey().isInstance(value)) {
                    return entry.getValue();
                }
            }
            throw new IllegalArgumentException("No descriptor for " + value.getClass().getName());
        }
        return descriptor;
    }

    /**
     * Immutable one-entry map keyed by the descriptor's target class, so single-descriptor fields
     * share the map-based code.
     */
    private static Map<Class<?>, ClassDescriptor> single(ClassDescriptor descriptor) {
        return Collections.singletonMap(descriptor.getTargetClass(), descriptor);
    }

    /**
     * Writes a described object: its class id when the field has several descriptors, then its body.
     */
    private static void writeObject(Serializer serializer, Map<Class<?>, ClassDescriptor> descriptors, Object value) {
        ClassDescriptor<?> descriptor = descriptorFor(descriptors, value);
        // With one candidate no id is written, so the reading field must also have exactly one
        // candidate, or the two sides disagree about where the body starts.
        if (descriptors.size() > 1) {
            serializer.appendVariableSizeUnsignedInt(descriptor.id);
        }
        descriptor.serializePart(serializer, value, null);
    }

    private static Object readObject(DeSerializer deSerializer, Map<Class<?>, ClassDescriptor> descriptors) {
        ClassDescriptor<?> descriptor = null;
        // Mirrors writeObject: an id is read only when there are several candidates, and if two
        // candidates share an id the last match is kept.
        if (descriptors.size() > 1) {
            long classId = deSerializer.readVariableSizeUnsignedInt();
            for (ClassDescriptor candidate : descriptors.values()) {
                if (candidate.id == classId) {
                    descriptor = candidate;
                }
            }
            if (descriptor == null) {
                // Zero bits tells deserializePart that the size cannot be known, so it rewinds to
                // the field start and keeps the rest of the enclosing body as unknown bits; inside
                // a collection this abandons the whole collection.
                throw new UnknownValueException(0);
            }
        } else {
            descriptor = descriptors.values().iterator().next();
        }
        // Each related object gets a fresh instance from its own descriptor's factory, not from
        // the factory of the field's owner.
        return descriptor.deserializePart(deSerializer, descriptor.objectFactory.newInstance(), null);
    }

    /**
     * A described property of the object.
     */
    abstract class DescribedField {
        /**
         * Wire position among the owner's fields after sorting; gaps are allowed, since only order
         * and uniqueness are checked.
         */
        final int index;
        final String name;
        final DcsObjectFieldType type;

        DescribedField(ClassDescriptor<?> owner, int index, String name, DcsObjectFieldType type) {
            this.index = index;
            this.name = name;
            // Fields declared without a group belong to CorePayload.
            this.type = type == null ? DcsObjectFieldType.CorePayload : type;
            // Registers with the given owner, which for the constructors without an owner is the
            // enclosing descriptor; the owner must then call validateClassDescriptorState to get
            // wire order.
            owner.fields.add(this);
        }

        boolean matches(DcsObjectFieldType wanted) {
            // A null request selects every field, whatever its group.
            return wanted == null || wanted == type;
        }

        java.util.Collection<ClassDescriptor> getDescriptors() {
            // Plain values refer to no other descriptors, so initializeLocalSchema finds nothing
            // through them.
            return Collections.emptyList();
        }

        abstract void write(Serializer serializer, Object object);

        abstract void read(DeSerializer deSerializer, Object object);
    }

    /**
     * A property with a plain value, written by its {@link AttributeType} or a {@link ValueConverter}.
     */
    public class Attribute extends DescribedField {
        /**
         * Exactly one of attributeType and converter is set, depending on the constructor, and a
         * set converter is used on both write and read.
         */
        private final AttributeType attributeType;
        private final ValueConverter converter;

        public Attribute(ClassDescriptor<?> owner, int index, String name, AttributeType attributeType, DcsObjectFieldType type) {
            super(owner, index, name, type);
            this.attributeType = attributeType;
            this.converter = null;
        }

        public Attribute(ClassDescriptor<?> owner, int index, String name, ValueConverter converter, DcsObjectFieldType type) {
            super(owner, index, name, type);
            this.attributeType = null;
            this.converter = converter;
        }

        public Attribute(ClassDescriptor<?> owner, int index, String name, AttributeType attributeType) {
            this(owner, index, name, attributeType, null);
        }

        public Attribute(ClassDescriptor<?> owner, int index, String name, ValueConverter converter) {
            this(owner, index, name, converter, null);
        }

        public Attribute(int index, String name, AttributeType attributeType, DcsObjectFieldType type) {
            this(ClassDescriptor.this, index, name, attributeType, type);
        }

        public Attribute(int index, String name, ValueConverter converter, DcsObjectFieldType type) {
            this(ClassDescriptor.this, index, name, converter, type);
        }

        public Attribute(int index, String name, AttributeType attributeType) {
            this(ClassDescriptor.this, index, name, attributeType, null);
        }

        public Attribute(int index, String name, ValueConverter converter) {
            this(ClassDescriptor.this, index, name, converter, null);
        }

        @Override
        void write(Serializer serializer, Object object) {
            // A null value is passed on unchanged; appendValue or the converter decides how it is
            // written.
            Object value = getProperty(object, name);
            if (converter != null) {
                converter.serializeValue(serializer, value);
            } else {
                appendValue(serializer, attributeType, value);
            }
        }

        @Override
        void read(DeSerializer deSerializer, Object object) {
            Object value = converter != null ? converter.deSerializeValue(deSerializer) : readValue(attributeType, deSerializer);
            // A null read leaves the property as the factory set it, so null survives a round trip
            // only when that default is null.
            if (value != null) {
                ClassDescriptorReflectionUtil.assignValue(object, value, name);
            }
        }
    }

    /**
     * A property holding another described object, or null.
     */
    public class Relation extends DescribedField {
        /**
         * Candidate descriptors keyed by class; their count decides whether a class id precedes
         * the related object.
         */
        private final Map<Class<?>, ClassDescriptor> descriptors;

        public Relation(ClassDescriptor<?> owner, int index, String name, Map<Class<?>, ClassDescriptor> descriptors, DcsObjectFieldType type) {
            super(owner, index, name, type);
            this.descriptors = descriptors;
        }

        public Relation(ClassDescriptor<?> owner, int index, String name, ClassDescriptor descriptor, DcsObjectFieldType type) {
            this(owner, index, name, single(descriptor), type);
        }

        public Relation(ClassDescriptor<?> owner, int index, String name, Map<Class<?>, ClassDescriptor> descriptors) {
            this(owner, index, name, descriptors, null);
        }

        public Relation(ClassDescriptor<?> owner, int index, String name, ClassDescriptor descriptor) {
            this(owner, index, name, single(descriptor), null);
        }

        public Relation(int index, String name, ClassDescriptor descriptor, DcsObjectFieldType type) {
            this(ClassDescriptor.this, index, name, single(descriptor), type);
        }

        public Relation(int index, String name, Map<Class<?>, ClassDescriptor> descriptors, DcsObjectFieldType type) {
            this(ClassDescriptor.this, index, name, descriptors, type);
        }

        public Relation(int index, String name, ClassDescriptor descriptor) {
            this(ClassDescriptor.this, index, name, single(descriptor), null);
        }

        public Relation(int index, String name, Map<Class<?>, ClassDescriptor> descriptors) {
            this(ClassDescriptor.this, index, name, descriptors, null);
        }

        @Override
        java.util.Collection<ClassDescriptor> getDescriptors() {
            return descriptors.values();
        }

        @Override
        void write(Serializer serializer, Object object) {
            Object value = getProperty(object, name);
            // One presence bit precedes the object, so a null property costs a single bit.
            serializer.appendBoolean(value != null);
            if (value != null) {
                writeObject(serializer, descriptors, value);
            }
        }

        @Override
        void read(DeSerializer deSerializer, Object object) {
            // When the bit is false the property is left untouched rather than set to null.
            if (deSerializer.readBoolean()) {
                ClassDescriptorReflectionUtil.assignValue(object, readObject(deSerializer, descriptors), name);
            }
        }
    }

    /**
     * A property holding a list or array, or null. Its elements are described objects, values of
     * an {@link AttributeType} or values written by a {@link ValueConverter}. The read elements are
     * handed to a {@link CollectionSetter}, else added to the list the getter returns, else set as
     * a list or array.
     */
    public class Collection extends DescribedField {
        /**
         * Elements are handled by the first of converter, elementType and descriptors that is set;
         * descriptorFactory stands in for descriptors and is asked each time they are needed.
         */
        private final Map<Class<?>, ClassDescriptor> descriptors;
        private final ClassDescriptorFactory descriptorFactory;
        private final AttributeType elementType;
        private final ValueConverter converter;
        private final CollectionSetter setter;

        private Collection(ClassDescriptor<?> owner, int index, String name, Map<Class<?>, ClassDescriptor> descriptors,
                ClassDescriptorFactory descriptorFactory, AttributeType elementType, ValueConverter converter,
                CollectionSetter setter, DcsObjectFieldType type) {
            super(owner, index, name, type);
            this.descriptors = descriptors;
            this.descriptorFactory = descriptorFactory;
            this.elementType = elementType;
            this.converter = converter;
            this.setter = setter;
        }

        public Collection(ClassDescriptor<?> owner, int index, String name, Map<Class<?>, ClassDescriptor> descriptors, CollectionSetter setter, DcsObjectFieldType type) {
            this(owner, index, name, descriptors, null, null, null, setter, type);
        }

        public Collection(ClassDescriptor<?> owner, int index, String name, Map<Class<?>, ClassDescriptor> descriptors, CollectionSetter setter) {
            this(owner, index, name, descriptors, null, null, null, setter, null);
        }

        public Collection(ClassDescriptor<?> owner, int index, String name, ClassDescriptor descriptor, CollectionSetter setter) {
            this(owner, index, name, single(descriptor), null, null, null, setter, null);
        }

        public Collection(ClassDescriptor<?> owner, int index, String name, ClassDescriptor descriptor) {
            this(owner, index, name, single(descriptor), null, null, null, null, null);
        }

        public Collection(ClassDescriptor<?> owner, int index, String name, ClassDescriptorFactory descriptorFactory) {
            this(owner, index, name, null, descriptorFactory, null, null, null, null);
        }

        public Collection(ClassDescriptor<?> owner, int index, String name, AttributeType elementType) {
            this(owner, index, name, null, null, elementType, null, null, null);
        }

        /**
         * The elements are written by the converter; the descriptor describes what it writes.
         */
        public Collection(ClassDescriptor<?> owner, int index, String name, ValueConverter converter, ClassDescriptor descriptor, CollectionSetter setter) {
            // Only the converter reads and writes the elements; the descriptor is reported through
            // getDescriptors so that initializeLocalSchema still reaches it.
            this(owner, index, name, single(descriptor), null, null, converter, setter, null);
        }

        public Collection(ClassDescriptor<?> owner, int index, String name, ValueConverter converter, CollectionSetter setter) {
            // With an empty map this field adds no descriptors to the schema walk.
            this(owner, index, name, Collections.emptyMap(), null, null, converter, setter, null);
        }

        public Collection(int index, String name, ClassDescriptor descriptor, CollectionSetter setter) {
            this(ClassDescriptor.this, index, name, single(descriptor), null, null, null, setter, null);
        }

        public Collection(int index, String name, Map<Class<?>, ClassDescriptor> descriptors, CollectionSetter setter) {
            this(ClassDescriptor.this, index, name, descriptors, null, null, null, setter, null);
        }

        private Map<Class<?>, ClassDescriptor> descriptors() {
            // The factory is consulted only when writing, reading or walking the schema, not when
            // the field is created.
            return descriptorFactory != null ? single(descriptorFactory.getDescriptor()) : descriptors;
        }

        @Override
        java.util.Collection<ClassDescriptor> getDescriptors() {
            // Plain element types need no descriptors.
            return elementType != null ? Collections.emptyList() : descriptors().values();
        }

        @Override
        void write(Serializer serializer, Object object) {
            Object value = getProperty(object, name);
            // Presence bit, then the element count, then the elements, with no presence bit per
            // element.
            serializer.appendBoolean(value != null);
            if (value != null) {
                java.util.Collection<?> elements = ClassDescriptorReflectionUtil.transformValueToCollection(value);
                serializer.appendVariableSizeUnsignedInt((long) elements.size());
                for (Object element : elements) {
                    if (converter != null) {
                        converter.serializeValue(serializer, element);
                    } else if (elementType != null) {
                        appendValue(serializer, elementType, element);
                    } else if (element == null) {
                        throw new IllegalArgumentException("Null element in " + name);
                    } else {
                        writeObject(serializer, descriptors(), element);
                    }
                }
            }
        }

        @Override
        void read(DeSerializer deSerializer, Object object) {
            if (deSerializer.readBoolean()) {
                long count = deSerializer.readVariableSizeUnsignedInt();
                // The trailing zero bits are not part of the serialized bytes, so an empty
                // collection at the end reads past the data.
                if (count > 0 && count > deSerializer.getBitsRemaining()) {
                    throw new IllegalStateException(count + " elements of " + name + " exceed the data");
                }
                List<Object> elements = new ArrayList<>();
                // The count check above treats each element as taking at least one bit, so e.g. a
                // count of 50 with 30 bits left fails before any element is read.
                for (long i = 0; i < count; i++) {
                    if (converter != null) {
                        elements.add(converter.deSerializeValue(deSerializer));
                    } else if (elementType != null) {
                        elements.add(readValue(elementType, deSerializer));
                    } else {
                        elements.add(readObject(deSerializer, descriptors()));
                    }
                }
                // A CollectionSetter receives the complete list and takes over the assignment
                // entirely.
                if (setter != null) {
                    setter.setCollection(object, elements);
                } else {
                    setElements(object, elements);
                }
            }
        }

        @SuppressWarnings("unchecked")
        private void setElements(Object object, List<Object> elements) {
            Object current = getProperty(object, name);
            // An existing collection from the getter is appended to, not cleared, so any elements
            // it already holds stay ahead of the read ones.
            if (current instanceof java.util.Collection) {
                ((java.util.Collection<Object>) current).addAll(elements);
                return;
            }
            ClassDescriptorReflectionUtil.MethodEntry setterMethod = ClassDescriptorReflectionUtil.getSetterMethod(object, name);
            Class<?> parameterType = setterMethod == null ? null : setterMethod.parameterTypes[0];
            // Array-typed setters get a new array of the setter's component type; other setters
            // get the ArrayList itself.
            if (parameterType != null && parameterType.isArray()) {
                Object array = java.lang.reflect.Array.newInstance(parameterType.getComponentType(), elements.size());
                for (int i = 0; i < elements.size(); i++) {
                    Object element = elements.get(i);
                    // Array.set unboxes but does not narrow, so a Short or Integer cannot go into
                    // a byte array directly; e.g. a read value of 200 is stored as the byte -56.
                    if (element instanceof Number && parameterType.getComponentType() == byte.class) {
                        element = ((Number) element).byteValue();
                    }
                    java.lang.reflect.Array.set(array, i, element);
                }
                ClassDescriptorReflectionUtil.assignValue(object, array, name);
            } else {
                ClassDescriptorReflectionUtil.assignValue(object, elements, name);
            }
        }
    }

    /**
     * The property that keeps the bits of the object that this version does not know, through a
     * {@link ByteStore}. It has no index: its bits close the body of the object.
     */
    public class DataStoreField {
        /**
         * Property that holds the ByteStore value, reached through its getter and setter like
         * other fields.
         */
        private final String name;
        private final ByteStore byteStore;

        public DataStoreField(ClassDescriptor<?> owner, String name, ByteStore byteStore) {
            // Only one data store is allowed per owner.
            if (owner.dataStoreField != null) {
                throw new IllegalStateException(owner.getClass().getName() + " has two data store fields");
            }
            this.name = name;
            this.byteStore = byteStore;
            owner.dataStoreField = this;
        }

        public DataStoreField(String name, ByteStore byteStore) {
            this(ClassDescriptor.this, name, byteStore);
        }

        boolean matches(DcsObjectFieldType wanted) {
            // So the stored bits are written and filled only for a full body or for the
            // CorePayload part.
            return wanted == null || wanted == DcsObjectFieldType.CorePayload;
        }

        void write(Serializer serializer, Object object) {
            byte[] bytes = byteStore.toBytes(getProperty(object, name));
            // Null or empty bytes write nothing; stored bytes are written whole, e.g. 3 bytes as
            // 24 bits.
            if (bytes != null && bytes.length > 0) {
                serializer.appendXBits(SerializerUtil.convertBytesToBitSet(bytes), bytes.length * 8);
            }
        }

        void store(Object object, BitSet bits, int numberOfBits) {
            // Rounds up to whole bytes: 20 unknown bits give 3 bytes, and since write sends
            // bytes.length * 8 bits, those 20 bits are written back as 24 on the next write.
            byte[] bytes = new byte[SerializerUtil.toCeilingByteSize(numberOfBits)];
            SerializerUtil.convertBitSetToByteArray(bits, 0, bytes);
            Object value = byteStore.toValue(bytes);
            // A null from the ByteStore leaves the property unchanged.
            if (value != null) {
                ClassDescriptorReflectionUtil.assignValue(object, value, name);
            }
        }
    }
}
