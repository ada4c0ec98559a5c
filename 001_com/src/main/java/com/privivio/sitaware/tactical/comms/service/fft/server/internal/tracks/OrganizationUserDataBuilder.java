package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks;

import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.LazyStringArrayList;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.CompatibilityDataExtension.OrganizationUserData;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.CompatibilityDataExtension.UserData;

/**
 * Builder for protobuf type {@code OrganizationUserData}
 */
public final class OrganizationUserDataBuilder extends
        com.google.protobuf.GeneratedMessageV3.Builder<OrganizationUserDataBuilder> implements
        OrganizationUserDataOrBuilder {
    /**
     * Descriptor for OrganizationUserData; getDescriptorForType returns the same one.
     */
    public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
        return CompatibilityDataExtension.organizationUserDataDescriptor;
    }

    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return CompatibilityDataExtension.organizationUserDataFieldAccessorTable.ensureFieldAccessorsInitialized(
                OrganizationUserData.class, OrganizationUserDataBuilder.class);
    }

    private OrganizationUserDataBuilder() {
        maybeForceBuilderInitialization();
    }

    private OrganizationUserDataBuilder(
            GeneratedMessageV3.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
        if (OrganizationUserData.alwaysUseFieldBuilders) {
        }
    }

    public OrganizationUserDataBuilder clear() {
        super.clear();
        callSignAliases_ = LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000001);
        if (userDataBuilder_ == null) {
            userData_ = null;
        } else {
            userData_ = null;
            userDataBuilder_ = null;
        }
        return this;
    }

    public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
        return CompatibilityDataExtension.organizationUserDataDescriptor;
    }

    public OrganizationUserData getDefaultInstanceForType() {
        return OrganizationUserData.getDefaultInstance();
    }

    public OrganizationUserData build() {
        OrganizationUserData result = buildPartial();
        if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
        }
        return result;
    }

    public OrganizationUserData buildPartial() {
        OrganizationUserData result = new OrganizationUserData( this );
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        // Bit 0x1 marks callSignAliases_ as a private mutable copy. Freezing it and clearing the
        // bit lets the message share the list; the next edit through this builder copies it first,
        // so the built message never sees later changes.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            callSignAliases_ = callSignAliases_.getUnmodifiableView();
            bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.callSignAliases_ = callSignAliases_;
        if (userDataBuilder_ == null) {
            result.userData_ = userData_;
        } else {
            result.userData_ = userDataBuilder_.build();
        }
        // No presence bits are carried into the message: the list has none and userData presence
        // is its null check.
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
    }

    public OrganizationUserDataBuilder clone() {
        return (OrganizationUserDataBuilder) super.clone();
    }
    public OrganizationUserDataBuilder setField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            Object value) {
        return (OrganizationUserDataBuilder) super.setField(field, value);
    }
    public OrganizationUserDataBuilder clearField(
            com.google.protobuf.Descriptors.FieldDescriptor field) {
        return (OrganizationUserDataBuilder) super.clearField(field);
    }
    public OrganizationUserDataBuilder clearOneof(
            com.google.protobuf.Descriptors.OneofDescriptor oneof) {
        return (OrganizationUserDataBuilder) super.clearOneof(oneof);
    }
    public OrganizationUserDataBuilder setRepeatedField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            int index, Object value) {
        return (OrganizationUserDataBuilder) super.setRepeatedField(field, index, value);
    }
    public OrganizationUserDataBuilder addRepeatedField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            Object value) {
        return (OrganizationUserDataBuilder) super.addRepeatedField(field, value);
    }
    public OrganizationUserDataBuilder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof OrganizationUserData) {
            return mergeOrganizationUserData((OrganizationUserData)other);
        } else {
            super.mergeFrom(other);
            return this;
        }
    }

    public OrganizationUserDataBuilder mergeOrganizationUserData(OrganizationUserData other) {
        // Identity check: merging the shared default instance changes nothing, not even onChanged.
        if (other == OrganizationUserData.getDefaultInstance()) return this;
        if (!other.callSignAliases_.isEmpty()) {
            // With an empty list, other's list is shared, not copied, and the bit is cleared so a
            // later add copies before writing. Otherwise other's aliases are appended: duplicates
            // are kept and order is this list then other's.
            if (callSignAliases_.isEmpty()) {
                callSignAliases_ = other.callSignAliases_;
                bitField0_ = (bitField0_ & ~0x00000001);
            } else {
                ensureCallSignAliasesIsMutable();
                callSignAliases_.addAll(other.callSignAliases_);
            }
            onChanged();
        }
        // userData is merged field by field into any existing value, not replaced.
        if (other.hasUserData()) {
            mergeUserData(other.getUserData());
        }
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
    }

    public final boolean isInitialized() {
        return true;
    }

    public OrganizationUserDataBuilder mergeFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        // If parsing fails, the part read before the error is still merged in the finally block,
        // and then the IOException is thrown. A failed call can leave the builder partly updated.
        OrganizationUserData parsedMessage = null;
        try {
            parsedMessage = OrganizationUserData.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            parsedMessage = (OrganizationUserData) e.getUnfinishedMessage();
            throw e.unwrapIOException();
        } finally {
            if (parsedMessage != null) {
                mergeOrganizationUserData(parsedMessage);
            }
        }
        return this;
    }
    /**
     * Only bit 0x1 is used: set while callSignAliases_ is a list this builder owns and may write
     * to.
     */
    private int bitField0_;

    private com.google.protobuf.LazyStringList callSignAliases_ = com.google.protobuf.LazyStringArrayList.EMPTY;

    private void ensureCallSignAliasesIsMutable() {
        // Copy-on-write: the list may be the shared EMPTY instance or a list shared with a built
        // message or a merged source.
        if (!((bitField0_ & 0x00000001) == 0x00000001)) {
            callSignAliases_ = new com.google.protobuf.LazyStringArrayList(callSignAliases_);
            bitField0_ |= 0x00000001;
        }
    }

    public com.google.protobuf.ProtocolStringList
    getCallSignAliasesList() {
        return callSignAliases_.getUnmodifiableView();
    }
    public int getCallSignAliasesCount() {
        return callSignAliases_.size();
    }
    public String getCallSignAliases(int index) {
        return callSignAliases_.get(index);
    }
    public com.google.protobuf.ByteString
    getCallSignAliasesBytes(int index) {
        return callSignAliases_.getByteString(index);
    }
    public OrganizationUserDataBuilder setCallSignAliases(
            int index, String value) {
        // Null is rejected before the copy, so the list is left unchanged.
        if (value == null) {
            throw new NullPointerException();
        }
        ensureCallSignAliasesIsMutable();
        callSignAliases_.set(index, value);
        onChanged();
        return this;
    }
    public OrganizationUserDataBuilder addCallSignAliases(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureCallSignAliasesIsMutable();
        callSignAliases_.add(value);
        onChanged();
        return this;
    }
    public OrganizationUserDataBuilder addAllCallSignAliases(
            Iterable<String> values) {
        // Copies before adding, so a shared list is never appended to.
        ensureCallSignAliasesIsMutable();
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
                values, callSignAliases_);
        onChanged();
        return this;
    }
    public OrganizationUserDataBuilder clearCallSignAliases() {
        // Goes back to the shared empty list rather than emptying the current one, which may be
        // shared.
        callSignAliases_ = com.google.protobuf.LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
        return this;
    }
    public OrganizationUserDataBuilder addCallSignAliasesBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes that are not valid UTF-8 are rejected before the list is copied or changed.
        OrganizationUserData.checkByteStringIsUtf8(value);
        ensureCallSignAliasesIsMutable();
        callSignAliases_.add(value);
        onChanged();
        return this;
    }

    /**
     * At most one of userData_ and userDataBuilder_ is in use. Once the nested builder exists,
     * userData_ stays null and the builder holds the value.
     */
    private UserData userData_ = null;
    private com.google.protobuf.SingleFieldBuilderV3<
            UserData, UserDataBuilder, UserDataOrBuilder> userDataBuilder_;
    public boolean hasUserData() {
        // Absence shows only here: getUserData returns the default instance when nothing is set.
        return userDataBuilder_ != null || userData_ != null;
    }
    public UserData getUserData() {
        if (userDataBuilder_ == null) {
            return userData_ == null ? UserData.getDefaultInstance() : userData_;
        } else {
            return userDataBuilder_.getMessage();
        }
    }
    public OrganizationUserDataBuilder setUserData(UserData value) {
        if (userDataBuilder_ == null) {
            // Null is rejected here only when no nested builder exists; otherwise the value goes
            // straight to setMessage.
            if (value == null) {
                throw new NullPointerException();
            }
            userData_ = value;
            onChanged();
        } else {
            userDataBuilder_.setMessage(value);
        }

        return this;
    }
    public OrganizationUserDataBuilder setUserData(
            UserDataBuilder builderForValue) {
        if (userDataBuilder_ == null) {
            // The value is built now, so later edits to builderForValue are not seen.
            userData_ = builderForValue.build();
            onChanged();
        } else {
            userDataBuilder_.setMessage(builderForValue.build());
        }

        return this;
    }
    public OrganizationUserDataBuilder mergeUserData(UserData value) {
        if (userDataBuilder_ == null) {
            // An existing value is merged into a new message via buildPartial, so no
            // initialization check runs. When the field is absent, value is stored as given.
            if (userData_ != null) {
                userData_ =
                        UserData.newBuilder(userData_).mergeUserData(value).buildPartial();
            } else {
                userData_ = value;
            }
            onChanged();
        } else {
            userDataBuilder_.mergeFrom(value);
        }

        return this;
    }
    public OrganizationUserDataBuilder clearUserData() {
        // Dropping the nested builder detaches any builder handed out earlier by
        // getUserDataBuilder.
        if (userDataBuilder_ == null) {
            userData_ = null;
            onChanged();
        } else {
            userData_ = null;
            userDataBuilder_ = null;
        }

        return this;
    }
    public UserDataBuilder getUserDataBuilder() {

        // Marked changed up front because the caller may edit through the returned builder.
        // Calling this makes hasUserData true even if nothing is then set.
        onChanged();
        return (UserDataBuilder) getUserDataFieldBuilder().getBuilder();
    }
    public UserDataOrBuilder getUserDataOrBuilder() {
        if (userDataBuilder_ != null) {
            return (UserDataOrBuilder) userDataBuilder_.getMessageOrBuilder();
        } else {
            return userData_ == null ?
                    UserData.getDefaultInstance() : userData_;
        }
    }
    // Lazily switches the user data field over to a nested field builder
    private com.google.protobuf.SingleFieldBuilderV3<
            UserData, UserDataBuilder, UserDataOrBuilder>
    getUserDataFieldBuilder() {
        // Seeded with the current value, or the default instance when absent, so from here on
        // hasUserData returns true.
        if (userDataBuilder_ == null) {
            userDataBuilder_ = new com.google.protobuf
                    .SingleFieldBuilderV3<
                    UserData, UserDataBuilder, UserDataOrBuilder>(
                    getUserData(),
                    getParentForChildren(),
                    isClean());
            userData_ = null;
        }
        return userDataBuilder_;
    }
    public final OrganizationUserDataBuilder setUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
        // Proto3 handling of unknown fields.
        return super.setUnknownFieldsProto3(unknownFields);
    }

    public final OrganizationUserDataBuilder mergeUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
    }

}
