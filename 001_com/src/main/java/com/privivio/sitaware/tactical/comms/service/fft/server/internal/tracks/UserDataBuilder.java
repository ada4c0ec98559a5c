package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks;

import com.google.protobuf.Descriptors;
import com.google.protobuf.MapField;

/**
 * Mutable builder for UserData. The user id lives either as a plain message in userId_ or, once a
 * nested builder has been requested, in userIdBuilder_. Only one of the two holds it at a time.
 */
public final class UserDataBuilder extends
        com.google.protobuf.GeneratedMessageV3.Builder<UserDataBuilder> implements
        UserDataOrBuilder {
    public static final Descriptors.Descriptor getDescriptor() {
        return CompatibilityDataExtension.userDataDescriptor;
    }

    /**
     * Only field number 3, the custom attributes map, is a map field. Any other number throws a
     * RuntimeException.
     */
    protected MapField internalGetMapField(int number) {
        switch (number) {
            case 3:
                return internalGetCustomAttributes();
            default:
                throw new RuntimeException("Invalid map field number: " + number);
        }
    }

    /**
     * Same dispatch as above, but returns the writable map, which is copied first if a built
     * message shares it.
     */
    protected MapField internalGetMutableMapField(int number) {
        switch (number) {
            case 3:
                return internalGetMutableCustomAttributes();
            default:
                throw new RuntimeException("Invalid map field number: " + number);
        }
    }

    protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Binds the reflection accessors to UserData and this builder class on first use.
        return CompatibilityDataExtension.userDataFieldAccessorTable.ensureFieldAccessorsInitialized(
                CompatibilityDataExtension.UserData.class, UserDataBuilder.class);
    }

    private UserDataBuilder() {
        maybeForceBuilderInitialization();
    }

    private UserDataBuilder(
            com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders) {
        }
    }

    @Override
    public UserDataBuilder clear() {
        super.clear();
        // Dropping the nested builder returns the user id to the plain form, so hasUserId()
        // reports false afterwards.
        if (userIdBuilder_ == null) {
            userId_ = null;
        } else {
            userId_ = null;
            userIdBuilder_ = null;
        }
        version_ = 0L;

        // Clears through the mutable view, so a map already handed to a built message is copied
        // rather than emptied.
        internalGetMutableCustomAttributes().clear();
        extraData_ = com.google.protobuf.ByteString.EMPTY;

        return this;
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return CompatibilityDataExtension.userDataDescriptor;
    }

    @Override
    public CompatibilityDataExtension.UserData getDefaultInstanceForType() {
        return CompatibilityDataExtension.UserData.getDefaultInstance();
    }

    @Override
    public CompatibilityDataExtension.UserData build() {
        CompatibilityDataExtension.UserData result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public CompatibilityDataExtension.UserData buildPartial() {
        // The result shares the attributes map with this builder. makeImmutable locks it, so the
        // next write here goes through internalGetMutableCustomAttributes and works on a copy.
        CompatibilityDataExtension.UserData result = new CompatibilityDataExtension.UserData(
                this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (userIdBuilder_ == null) {
            result.userId_ = userId_;
        } else {
            // Building a pending nested builder captures edits made through getUserIdBuilder().
            result.userId_ = (CompatibilityDataExtension.UUIDData) userIdBuilder_.build();
        }
        result.version_ = version_;
        result.customAttributes_ = internalGetCustomAttributes();
        result.customAttributes_.makeImmutable();
        result.extraData_ = extraData_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
    }

    @Override
    public UserDataBuilder clone() {
        return (UserDataBuilder) super.clone();
    }

    @Override
    public UserDataBuilder setField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return (UserDataBuilder) super.setField(field, value);
    }

    @Override
    public UserDataBuilder clearField(
            Descriptors.FieldDescriptor field) {
        return (UserDataBuilder) super.clearField(field);
    }

    @Override
    public UserDataBuilder clearOneof(
            Descriptors.OneofDescriptor oneof) {
        return (UserDataBuilder) super.clearOneof(oneof);
    }

    @Override
    public UserDataBuilder setRepeatedField(
            Descriptors.FieldDescriptor field,
            int index, Object value) {
        return (UserDataBuilder) super.setRepeatedField(field, index,
                value);
    }

    @Override
    public UserDataBuilder addRepeatedField(
            Descriptors.FieldDescriptor field,
            Object value) {
        return (UserDataBuilder) super.addRepeatedField(field, value);
    }

    @Override
    public UserDataBuilder mergeFrom(com.google.protobuf.Message other) {
        // Messages of any other type fall back to the base class's reflective field-by-field
        // merge.
        if (other instanceof CompatibilityDataExtension.UserData) {
            return mergeUserData((CompatibilityDataExtension.UserData) other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public UserDataBuilder mergeUserData(CompatibilityDataExtension.UserData other) {
        // Merging the shared default instance returns early without calling onChanged().
        if (other == CompatibilityDataExtension.UserData.getDefaultInstance()) {
            return this;
        }
        if (other.hasUserId()) {
            // The user id is merged field by field into any existing id rather than replacing it.
            mergeUserId(other.getUserId());
        }
        // A version of 0 in other counts as unset and leaves this builder's version in place.
        if (other.getVersion() != 0L) {
            setVersion(other.getVersion());
        }
        // Entries from other are added and overwrite equal keys. Keys present only here are kept.
        internalGetMutableCustomAttributes().mergeFrom(
                other.internalGetCustomAttributes());
        if (other.getExtraData() != com.google.protobuf.ByteString.EMPTY) {
            setExtraData(other.getExtraData());
        }
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
    }

    public final boolean isInitialized() {
        return true;
    }

    @Override
    public UserDataBuilder mergeFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        // On a parse error, the partly read message is still merged in the finally block before
        // the exception is rethrown. Fields read before the failure therefore stay in this
        // builder.
        CompatibilityDataExtension.UserData parsedMessage = null;
        try {
            parsedMessage = (CompatibilityDataExtension.UserData) CompatibilityDataExtension.UserData.PARSER.parsePartialFrom(
                    input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            parsedMessage = (CompatibilityDataExtension.UserData) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeUserData(parsedMessage);
            }
        }
        return this;
    }

    private int bitField0_;

    private CompatibilityDataExtension.UUIDData userId_ = null;
    private com.google.protobuf.SingleFieldBuilderV3<
            CompatibilityDataExtension.UUIDData, UUIDDataBuilder, UUIDDataOrBuilder> userIdBuilder_;

    @Override
    public boolean hasUserId() {
        // True while a nested builder exists, even if nothing was set on it.
        return userIdBuilder_ != null || userId_ != null;
    }

    @Override
    public CompatibilityDataExtension.UUIDData getUserId() {
        if (userIdBuilder_ == null) {
            // An unset user id reads as the UUIDData default instance, never null.
            return userId_ == null ? CompatibilityDataExtension.UUIDData.getDefaultInstance() : userId_;
        } else {
            return (CompatibilityDataExtension.UUIDData) userIdBuilder_.getMessage();
        }
    }

    public UserDataBuilder setUserId(CompatibilityDataExtension.UUIDData value) {
        // With a nested builder active, the value is handed to it rather than replacing it, so
        // builders already returned by getUserIdBuilder() see the change.
        if (userIdBuilder_ == null) {
            if (value == null) {
                throw new NullPointerException();
            }
            userId_ = value;
            onChanged();
        } else {
            userIdBuilder_.setMessage(value);
        }

        return this;
    }

    public UserDataBuilder setUserIdBuilder(
            UUIDDataBuilder builderForValue) {
        if (userIdBuilder_ == null) {
            userId_ = builderForValue.build();
            onChanged();
        } else {
            userIdBuilder_.setMessage(builderForValue.build());
        }

        return this;
    }

    public UserDataBuilder mergeUserId(CompatibilityDataExtension.UUIDData value) {
        if (userIdBuilder_ == null) {
            if (userId_ != null) {
                // Merges value into a copy of the current id. buildPartial skips the
                // initialization check.
                userId_ =
                        CompatibilityDataExtension.UUIDData.newBuilder(userId_).mergeUUIDData(value).buildPartial();
            } else {
                // With no current id, value is stored as given.
                userId_ = value;
            }
            onChanged();
        } else {
            userIdBuilder_.mergeFrom(value);
        }

        return this;
    }

    public UserDataBuilder clearUserId() {
        if (userIdBuilder_ == null) {
            userId_ = null;
            onChanged();
        } else {
            // Discards the nested builder, so builders previously returned by getUserIdBuilder()
            // no longer affect this message.
            userId_ = null;
            userIdBuilder_ = null;
        }

        return this;
    }

    public UUIDDataBuilder getUserIdBuilder() {
        // Marks the builder changed up front, because the caller may edit the returned nested
        // builder.
        onChanged();
        return (UUIDDataBuilder) getUserIdFieldBuilder().getBuilder();
    }

    @Override
    public UUIDDataOrBuilder getUserIdOrBuilder() {
        if (userIdBuilder_ != null) {
            return (UUIDDataOrBuilder) userIdBuilder_.getMessageOrBuilder();
        } else {
            return userId_ == null ?
                    CompatibilityDataExtension.UUIDData.getDefaultInstance() : userId_;
        }
    }

    private com.google.protobuf.SingleFieldBuilderV3<
            CompatibilityDataExtension.UUIDData, UUIDDataBuilder, UUIDDataOrBuilder>
    getUserIdFieldBuilder() {
        // On first call, moves the user id into a nested builder. userId_ is then nulled so the
        // nested builder is its only holder.
        if (userIdBuilder_ == null) {
            userIdBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                    CompatibilityDataExtension.UUIDData, UUIDDataBuilder, UUIDDataOrBuilder>(
                    getUserId(),
                    getParentForChildren(),
                    isClean());
            userId_ = null;
        }
        return userIdBuilder_;
    }

    private long version_;

    @Override
    public long getVersion() {
        return version_;
    }

    public UserDataBuilder setVersion(long value) {

        version_ = value;
        onChanged();
        return this;
    }

    public UserDataBuilder clearVersion() {

        version_ = 0L;
        onChanged();
        return this;
    }

    private com.google.protobuf.MapField<String, String> customAttributes_;

    private com.google.protobuf.MapField<String, String> internalGetCustomAttributes() {
        // Before the first write, reads see a shared empty map and nothing is allocated.
        if (customAttributes_ == null) {
            return com.google.protobuf.MapField.emptyMapField(
                    com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.CustomAttributesDefaults.defaultEntry);
        }
        return customAttributes_;
    }

    private com.google.protobuf.MapField<String, String>
    internalGetMutableCustomAttributes() {
        // Marks the builder changed before the caller writes to the returned map.
        onChanged();
        if (customAttributes_ == null) {
            customAttributes_ = com.google.protobuf.MapField.newMapField(
                    com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.CustomAttributesDefaults.defaultEntry);
        }
        // A map that buildPartial made immutable is copied here, so messages already built keep
        // their contents.
        if (!customAttributes_.isMutable()) {
            customAttributes_ = customAttributes_.copy();
        }
        return customAttributes_;
    }

    @Override
    public int getCustomAttributesCount() {
        return internalGetCustomAttributes().getMap().size();
    }

    @Override
    public boolean containsCustomAttributes(
            java.lang.String key) {
        if (key == null) {
            throw new java.lang.NullPointerException();
        }
        return internalGetCustomAttributes().getMap().containsKey(key);
    }

    @Override
    @Deprecated
    public java.util.Map<String, String> getCustomAttributes() {
        return getCustomAttributesMap();
    }

    @Override
    public java.util.Map<String, String> getCustomAttributesMap() {
        return internalGetCustomAttributes().getMap();
    }

    @Override
    public String getCustomAttributesOrDefault(
            String key,
            String defaultValue) {
        if (key == null) {
            throw new java.lang.NullPointerException();
        }
        java.util.Map<String, String> map =
                internalGetCustomAttributes().getMap();
        // defaultValue is returned only for absent keys.
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    @Override
    public String getCustomAttributesOrThrow(
            String key) {
        if (key == null) {
            throw new java.lang.NullPointerException();
        }
        java.util.Map<String, String> map =
                internalGetCustomAttributes().getMap();
        // An absent key throws IllegalArgumentException rather than returning null.
        if (!map.containsKey(key)) {
            throw new java.lang.IllegalArgumentException();
        }
        return map.get(key);
    }

    public UserDataBuilder clearCustomAttributes() {
        internalGetMutableCustomAttributes().getMutableMap().clear();
        return this;
    }

    public UserDataBuilder removeCustomAttributes(
            java.lang.String key) {
        if (key == null) {
            throw new java.lang.NullPointerException();
        }
        internalGetMutableCustomAttributes().getMutableMap().remove(key);
        return this;
    }

    @Deprecated
    public java.util.Map<String, String>
    getMutableCustomAttributes() {
        return internalGetMutableCustomAttributes().getMutableMap();
    }

    public UserDataBuilder putCustomAttributes(java.lang.String key, java.lang.String value) {
        if (key == null) {
            throw new java.lang.NullPointerException();
        }
        if (value == null) {
            throw new java.lang.NullPointerException();
        }
        internalGetMutableCustomAttributes().getMutableMap()
                .put(key, value);
        return this;
    }

    public UserDataBuilder putAllCustomAttributes(
            java.util.Map<String, String> values) {
        // Entries in values overwrite existing keys.
        internalGetMutableCustomAttributes().getMutableMap()
                .putAll(values);
        return this;
    }

    private com.google.protobuf.ByteString extraData_ = com.google.protobuf.ByteString.EMPTY;

    @Override
    public com.google.protobuf.ByteString getExtraData() {
        return extraData_;
    }

    public UserDataBuilder setExtraData(com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }

        extraData_ = value;
        onChanged();
        return this;
    }

    public UserDataBuilder clearExtraData() {

        // Resets to whatever the default instance reports for this field.
        extraData_ = CompatibilityDataExtension.UserData.getDefaultInstance().getExtraData();
        onChanged();
        return this;
    }

    @Override
    public final UserDataBuilder setUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
        // Goes through the proto3 variant of the base class setter.
        return super.setUnknownFieldsProto3(unknownFields);
    }

    @Override
    public final UserDataBuilder mergeUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
    }

    // Package-private entry points; the assigner argument is not used.
    UserDataBuilder(DescriptorAssigner assigner) {
        this();
    }

    UserDataBuilder(com.google.protobuf.GeneratedMessageV3.BuilderParent parent, DescriptorAssigner assigner) {
        this(parent);
    }

}
