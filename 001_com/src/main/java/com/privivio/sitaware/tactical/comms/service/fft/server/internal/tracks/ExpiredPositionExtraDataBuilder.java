package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks;

import com.google.protobuf.GeneratedMessageV3;

/**
 * Builder for {@link CompatibilityDataExtension.ExpiredPositionExtraData}.
 */
public final class ExpiredPositionExtraDataBuilder extends
        com.google.protobuf.GeneratedMessageV3.Builder<ExpiredPositionExtraDataBuilder> implements
        ExpiredPositionExtraDataOrBuilder {
    /**
     * The same descriptor is returned by getDescriptorForType, tying this builder to the message
     * type.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
            getDescriptor() {
        return CompatibilityDataExtension.expiredPositionExtraDataDescriptor;
    }

    protected GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
        // Binds reflective field access to both the message class and this builder class.
        return CompatibilityDataExtension.expiredPositionExtraDataFieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        CompatibilityDataExtension.ExpiredPositionExtraData.class, ExpiredPositionExtraDataBuilder.class);
    }

    ExpiredPositionExtraDataBuilder() {
        maybeForceBuilders();
    }

    /**
     * The parent is notified through onChanged when this builder sits inside another builder.
     */
    ExpiredPositionExtraDataBuilder(
            GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilders();
    }

    private void maybeForceBuilders() {
        if (CompatibilityDataExtension.ExpiredPositionExtraData
                .alwaysUseFieldBuilders) {}
    }
    @Override
    public ExpiredPositionExtraDataBuilder clear() {
        // Resets all four fields to their proto3 defaults: 0, 0.0, 0.0 and false.
        super.clear();
        timeOfPosition_ = 0L;

        latitude_ = 0D;

        longitude_ = 0D;

        isSet_ = false;

        return this;
    }

    public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
        return CompatibilityDataExtension.expiredPositionExtraDataDescriptor;
    }

    @Override
    public CompatibilityDataExtension.ExpiredPositionExtraData getDefaultInstanceForType() {
        return CompatibilityDataExtension.ExpiredPositionExtraData.getDefaultInstance();
    }

    @Override
    public CompatibilityDataExtension.ExpiredPositionExtraData build() {
        CompatibilityDataExtension.ExpiredPositionExtraData result = buildPartial();
        // Throws only if the built message reports itself uninitialized.
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public CompatibilityDataExtension.ExpiredPositionExtraData buildPartial() {
        // Copies the four fields into a new message; onBuilt then marks this builder as clean for
        // its parent.
        CompatibilityDataExtension.ExpiredPositionExtraData result = new CompatibilityDataExtension.ExpiredPositionExtraData(this);
        result.timeOfPosition_ = timeOfPosition_;
        result.latitude_ = latitude_;
        result.longitude_ = longitude_;
        result.isSet_ = isSet_;
        onBuilt();
        return result;
    }

    @Override
    public ExpiredPositionExtraDataBuilder clone() {
        return super.clone();
    }
    /**
     * These overrides only narrow the return type so calls can be chained.
     */
    @Override
    public ExpiredPositionExtraDataBuilder setField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            Object value) {
        return super.setField(field, value);
    }
    @Override
    public ExpiredPositionExtraDataBuilder clearField(
            com.google.protobuf.Descriptors.FieldDescriptor field) {
        return super.clearField(field);
    }
    @Override
    public ExpiredPositionExtraDataBuilder clearOneof(
            com.google.protobuf.Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
    }
    @Override
    public ExpiredPositionExtraDataBuilder setRepeatedField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            int index, Object value) {
        return super.setRepeatedField(field, index, value);
    }
    @Override
    public ExpiredPositionExtraDataBuilder addRepeatedField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            Object value) {
        return super.addRepeatedField(field, value);
    }
    @Override
    public ExpiredPositionExtraDataBuilder mergeFrom(com.google.protobuf.Message other) {
        // Takes the typed merge path for the same message type; any other message goes through
        // generic reflective merging.
        if (other instanceof CompatibilityDataExtension.ExpiredPositionExtraData) {
            return mergeExtraData((CompatibilityDataExtension.ExpiredPositionExtraData)other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public ExpiredPositionExtraDataBuilder mergeExtraData(CompatibilityDataExtension.ExpiredPositionExtraData other) {
        // Identity check: merging the shared default instance changes nothing.
        if (other == CompatibilityDataExtension.ExpiredPositionExtraData.getDefaultInstance()) {
            return this;
        }

        // Proto3 merge rules apply: only non-default values overwrite. For example, a latitude of
        // 0.0 in other leaves an existing 55.0 untouched, and isSet false never clears true.
        if (other.getTimeOfPosition() != 0L) {
            setTimeOfPosition(other.getTimeOfPosition());
        }

        if (other.getLatitude() != 0D) {
            setLatitude(other.getLatitude());
        }

        if (other.getLongitude() != 0D) {
            setLongitude(other.getLongitude());
        }

        if (other.getIsSet() != false) {
            setIsSet(other.getIsSet());
        }

        // Unknown fields are kept across merges, then the parent is notified once.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
    }

    /**
     * There are no required fields, so any state is buildable.
     */
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public ExpiredPositionExtraDataBuilder mergeFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        CompatibilityDataExtension.ExpiredPositionExtraData parsedMessage = null;
        // If parsing fails, the partially read message is still merged in the finally block before
        // the IOException propagates. The builder may therefore hold partial data after a failed
        // read.
        try {
            parsedMessage = CompatibilityDataExtension.ExpiredPositionExtraData.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            parsedMessage = (CompatibilityDataExtension.ExpiredPositionExtraData) e.getUnfinishedMessage();
            // Rethrows the underlying IOException when the parse error wraps one.
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeExtraData(parsedMessage);
            }
        }
        return this;
    }

    private long timeOfPosition_ ;
    @Override
    public long getTimeOfPosition() {
        return timeOfPosition_;
    }
    public ExpiredPositionExtraDataBuilder setTimeOfPosition(long value) {

        // Every setter and clearer calls onChanged so an enclosing builder sees the modification.
        timeOfPosition_ = value;
        onChanged();
        return this;
    }
    public ExpiredPositionExtraDataBuilder clearTimeOfPosition() {

        timeOfPosition_ = 0L;
        onChanged();
        return this;
    }

    private double latitude_ ;
    @Override
    public double getLatitude() {
        return latitude_;
    }
    public ExpiredPositionExtraDataBuilder setLatitude(double value) {

        latitude_ = value;
        onChanged();
        return this;
    }
    public ExpiredPositionExtraDataBuilder clearLatitude() {

        latitude_ = 0D;
        onChanged();
        return this;
    }

    private double longitude_ ;
    @Override
    public double getLongitude() {
        return longitude_;
    }
    public ExpiredPositionExtraDataBuilder setLongitude(double value) {

        longitude_ = value;
        onChanged();
        return this;
    }
    public ExpiredPositionExtraDataBuilder clearLongitude() {

        longitude_ = 0D;
        onChanged();
        return this;
    }

    private boolean isSet_ ;
    @Override
    public boolean getIsSet() {
        return isSet_;
    }
    public ExpiredPositionExtraDataBuilder setIsSet(boolean value) {

        isSet_ = value;
        onChanged();
        return this;
    }
    public ExpiredPositionExtraDataBuilder clearIsSet() {

        isSet_ = false;
        onChanged();
        return this;
    }
    @Override
    public final ExpiredPositionExtraDataBuilder setUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
        // Delegates to the proto3 variant of unknown-field handling.
        return super.setUnknownFieldsProto3(unknownFields);
    }

    @Override
    public final ExpiredPositionExtraDataBuilder mergeUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
    }

}
