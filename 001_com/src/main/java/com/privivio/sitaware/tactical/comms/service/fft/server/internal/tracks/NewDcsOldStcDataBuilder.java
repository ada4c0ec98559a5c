package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.OneofDescriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3.Builder;
import com.google.protobuf.GeneratedMessageV3.BuilderParent;
import com.google.protobuf.GeneratedMessageV3.FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.CompatibilityDataExtension.NewDcsOldStcData;

import java.io.IOException;

/**
 * Builder for NewDcsOldStcData. Its single proto3 field, trackExtraData, holds opaque bytes and
 * defaults to ByteString.EMPTY.
 */
public final class NewDcsOldStcDataBuilder extends Builder<NewDcsOldStcDataBuilder> implements TrackExtraDataOrBuilder {
   private ByteString trackExtraData_;

   private NewDcsOldStcDataBuilder() {
      this.trackExtraData_ = ByteString.EMPTY;
      this.maybeForceBuilderInitialization();
   }

   private NewDcsOldStcDataBuilder(BuilderParent parent) {
      super(parent);
      this.trackExtraData_ = ByteString.EMPTY;
      this.maybeForceBuilderInitialization();
   }

   public static final Descriptor getDescriptor() {
      return CompatibilityDataExtension.newDcsOldStcDataDescriptor;
   }

   protected FieldAccessorTable internalGetFieldAccessorTable() {
      return CompatibilityDataExtension.newDcsOldStcDataFieldAccessorTable.ensureFieldAccessorsInitialized(NewDcsOldStcData.class, NewDcsOldStcDataBuilder.class);
   }

   private void maybeForceBuilderInitialization() {
      if (NewDcsOldStcData.alwaysUseFieldBuilders) {
         ;
      }

   }

   public NewDcsOldStcDataBuilder clear() {
      super.clear();
      this.trackExtraData_ = ByteString.EMPTY;
      return this;
   }

   public Descriptor getDescriptorForType() {
      return CompatibilityDataExtension.newDcsOldStcDataDescriptor;
   }

   public NewDcsOldStcData getDefaultInstanceForType() {
      return NewDcsOldStcData.getDefaultInstance();
   }

   public NewDcsOldStcData build() {
      NewDcsOldStcData result = this.buildPartial();
      if(!result.isInitialized()) {
         throw newUninitializedMessageException(result);
      } else {
         return result;
      }
   }

   /**
    * The message shares the builder's ByteString, which is immutable, so later setter calls don't
    * reach a message already built.
    */
   public NewDcsOldStcData buildPartial() {
      NewDcsOldStcData result = new NewDcsOldStcData(this);
      result.trackExtraData_ = this.trackExtraData_;
      this.onBuilt();
      return result;
   }

   public NewDcsOldStcDataBuilder clone() {
      return (NewDcsOldStcDataBuilder)super.clone();
   }

   public NewDcsOldStcDataBuilder setField(FieldDescriptor field, Object value) {
      return (NewDcsOldStcDataBuilder)super.setField(field, value);
   }

   public NewDcsOldStcDataBuilder clearField(FieldDescriptor field) {
      return (NewDcsOldStcDataBuilder)super.clearField(field);
   }

   public NewDcsOldStcDataBuilder clearOneof(OneofDescriptor oneof) {
      return (NewDcsOldStcDataBuilder)super.clearOneof(oneof);
   }

   public NewDcsOldStcDataBuilder setRepeatedField(FieldDescriptor field, int index, Object value) {
      return (NewDcsOldStcDataBuilder)super.setRepeatedField(field, index, value);
   }

   public NewDcsOldStcDataBuilder addRepeatedField(FieldDescriptor field, Object value) {
      return (NewDcsOldStcDataBuilder)super.addRepeatedField(field, value);
   }

   public NewDcsOldStcDataBuilder mergeFrom(Message other) {
      if(other instanceof NewDcsOldStcData) {
         return this.mergeNewDcsOldStcData((NewDcsOldStcData)other);
      } else {
         super.mergeFrom(other);
         return this;
      }
   }

   public NewDcsOldStcDataBuilder mergeNewDcsOldStcData(NewDcsOldStcData other) {
      // Merging the shared default instance returns at once, without touching unknown fields or
      // signalling a change.
      if(other == NewDcsOldStcData.getDefaultInstance()) {
         return this;
      } else {
         // This is an identity test against the shared EMPTY instance. Only that instance is
         // treated as unset; any other value, including another zero-length ByteString, replaces
         // the current bytes.
         if(other.getTrackExtraData() != ByteString.EMPTY) {
            this.setTrackExtraData(other.getTrackExtraData());
         }

         // Unknown fields are always merged, so data this schema does not describe is carried
         // along.
         this.mergeUnknownFields(other.unknownFields);
         this.onChanged();
         return this;
      }
   }

   /**
    * The message declares no required fields, so there is nothing to check before building.
    */
   public final boolean isInitialized() {
      return true;
   }

   public NewDcsOldStcDataBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      NewDcsOldStcData parsedMessage = null;

      try {
         parsedMessage = (NewDcsOldStcData)NewDcsOldStcData.PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
         parsedMessage = (NewDcsOldStcData)e.getUnfinishedMessage();
         throw e.unwrapIOException();
      } finally {
         if(parsedMessage != null) {
            this.mergeNewDcsOldStcData(parsedMessage);
         }

      }

      return this;
   }

   public ByteString getTrackExtraData() {
      return this.trackExtraData_;
   }

   public NewDcsOldStcDataBuilder setTrackExtraData(ByteString value) {
      // Null is refused. Use ByteString.EMPTY or clearTrackExtraData to reset the field.
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.trackExtraData_ = value;
         this.onChanged();
         return this;
      }
   }

   public NewDcsOldStcDataBuilder clearTrackExtraData() {
      this.trackExtraData_ = NewDcsOldStcData.getDefaultInstance().getTrackExtraData();
      this.onChanged();
      return this;
   }

   public final NewDcsOldStcDataBuilder setUnknownFields(UnknownFieldSet unknownFields) {
      return (NewDcsOldStcDataBuilder)super.setUnknownFieldsProto3(unknownFields);
   }

   public final NewDcsOldStcDataBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
      return (NewDcsOldStcDataBuilder)super.mergeUnknownFields(unknownFields);
   }

   NewDcsOldStcDataBuilder(DescriptorAssigner assigner) {
      this();
   }

   NewDcsOldStcDataBuilder(BuilderParent parent, DescriptorAssigner assigner) {
      this(parent);
   }
}
