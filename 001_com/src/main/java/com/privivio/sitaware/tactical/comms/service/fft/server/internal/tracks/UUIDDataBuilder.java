package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks;

import com.google.protobuf.GeneratedMessageV3;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.CompatibilityDataExtension.UUIDData;

/**
 * Builder for protobuf type {@code UUIDData}
 */
public final class UUIDDataBuilder extends
        com.google.protobuf.GeneratedMessageV3.Builder<UUIDDataBuilder> implements
        UUIDDataOrBuilder {
    /**
     * Descriptor for UUIDData; getDescriptorForType returns the same one.
     */
    public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
        return CompatibilityDataExtension.uuidDataDescriptor;
    }

    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return CompatibilityDataExtension.uuidDataFieldAccessorTable.ensureFieldAccessorsInitialized(
                UUIDData.class, UUIDDataBuilder.class);
    }

    private UUIDDataBuilder() {
        maybeForceBuilderInitialization();
    }

    private UUIDDataBuilder(
            GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
        if (UUIDData.alwaysUseFieldBuilders) {
        }
    }

    public UUIDDataBuilder clear() {
        super.clear();
        // Resets to the empty string, which proto3 treats the same as unset.
        value_ = "";

        return this;
    }

    public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
        return CompatibilityDataExtension.uuidDataDescriptor;
    }

    public UUIDData getDefaultInstanceForType() {
        return UUIDData.getDefaultInstance();
    }

    public UUIDData build() {
        UUIDData result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    public UUIDData buildPartial() {
        UUIDData result = new UUIDData( this );
        // The value is passed on in whichever form it currently has, String or ByteString.
        result.value_ = value_;
        onBuilt();
        return result;
    }

    public UUIDDataBuilder clone() {
        return (UUIDDataBuilder) super.clone();
    }
    public UUIDDataBuilder setField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            Object value) {
        return (UUIDDataBuilder) super.setField(field, value);
    }
    public UUIDDataBuilder clearField(
            com.google.protobuf.Descriptors.FieldDescriptor field) {
        return (UUIDDataBuilder) super.clearField(field);
    }
    public UUIDDataBuilder clearOneof(
            com.google.protobuf.Descriptors.OneofDescriptor oneof) {
        return (UUIDDataBuilder) super.clearOneof(oneof);
    }
    public UUIDDataBuilder setRepeatedField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            int index, Object value) {
        return (UUIDDataBuilder) super.setRepeatedField(field, index, value);
    }
    public UUIDDataBuilder addRepeatedField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            Object value) {
        return (UUIDDataBuilder) super.addRepeatedField(field, value);
    }
    public UUIDDataBuilder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof UUIDData) {
            return mergeUUIDData((UUIDData)other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public UUIDDataBuilder mergeUUIDData(UUIDData other) {
        // Identity check: merging the shared default instance changes nothing.
        if (other == UUIDData.getDefaultInstance()) return this;
        // An empty value counts as unset, so merging cannot clear this one: with "abc" here and ""
        // in other, "abc" stays.
        if (!other.getValue().isEmpty()) {
            value_ = other.value_;
            onChanged();
        }
        // Unknown fields from other are kept even when value is empty.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
    }

    public final boolean isInitialized() {
        return true;
    }

    public UUIDDataBuilder mergeFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        // If parsing fails, the part read before the error is still merged in the finally block,
        // and then the IOException is thrown.
        UUIDData parsedMessage = null;
        try {
            parsedMessage = UUIDData.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            parsedMessage = (UUIDData) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeUUIDData(parsedMessage);
            }
        }
        return this;
    }

    // Holds either a String or a UTF-8 ByteString, converted lazily on access
    private Object value_ = "";
    public String getValue() {
        Object ref = value_;
        // The decoded String replaces the ByteString, so repeated calls decode once. Alternating
        // calls to getValue and getValueBytes convert every time.
        if (!(ref instanceof String)) {
            com.google.protobuf.ByteString bs =
                    (com.google.protobuf.ByteString) ref;
            String s = bs.toStringUtf8();
            value_ = s;
            return s;
        } else {
            return (String) ref;
        }
    }
    public com.google.protobuf.ByteString
    getValueBytes() {
        Object ref = value_;
        if (ref instanceof String) {
            // The encoded bytes replace the String in the same way.
            com.google.protobuf.ByteString b =
                    com.google.protobuf.ByteString.copyFromUtf8(
                            (String) ref);
            value_ = b;
            return b;
        } else {
            return (com.google.protobuf.ByteString) ref;
        }
    }
    public UUIDDataBuilder setValue(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        value_ = value;
        onChanged();
        return this;
    }
    public UUIDDataBuilder clearValue() {

        // Taken from the default instance so the cleared value matches the message default.
        value_ = UUIDData.getDefaultInstance().getValue();
        onChanged();
        return this;
    }
    public UUIDDataBuilder setValueBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Checked before storing, so getValue only ever decodes valid UTF-8.
        UUIDData.checkByteStringIsUtf8(value);

        value_ = value;
        onChanged();
        return this;
    }
    public final UUIDDataBuilder setUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
        return super.setUnknownFieldsProto3(unknownFields);
    }

    public final UUIDDataBuilder mergeUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
    }

}
