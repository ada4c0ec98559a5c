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
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.CompatibilityDataExtension.ExternalIdExtraData;

import java.io.IOException;

/**
 * Builder for ExternalIdExtraData with three proto3 fields. Each starts as an empty string or
 * ByteString.EMPTY, which is also its default value.
 */
public final class ExternalIdExtraDataBuilder extends Builder<ExternalIdExtraDataBuilder>
   implements ExternalIdExtraDataOrBuilder {
   /**
    * Holds either a String or a ByteString. The two system type accessors convert between them on
    * demand and cache the result in this field.
    */
   private Object systemType_;
   private ByteString id_;
   private ByteString extraData_;

   private ExternalIdExtraDataBuilder() {
      this.systemType_ = "";
      this.id_ = ByteString.EMPTY;
      this.extraData_ = ByteString.EMPTY;
      this.maybeForceBuilderInitialization();
   }

   private ExternalIdExtraDataBuilder(BuilderParent parent) {
      super(parent);
      this.systemType_ = "";
      this.id_ = ByteString.EMPTY;
      this.extraData_ = ByteString.EMPTY;
      this.maybeForceBuilderInitialization();
   }

   public static final Descriptor getDescriptor() {
      return CompatibilityDataExtension.externalIdExtraDataDescriptor;
   }

   protected FieldAccessorTable internalGetFieldAccessorTable() {
      return CompatibilityDataExtension.externalIdExtraDataFieldAccessorTable.ensureFieldAccessorsInitialized(ExternalIdExtraData.class, ExternalIdExtraDataBuilder.class);
   }

   private void maybeForceBuilderInitialization() {
      if (ExternalIdExtraData.alwaysUseFieldBuilders) {
         ;
      }

   }

   public ExternalIdExtraDataBuilder clear() {
      super.clear();
      this.systemType_ = "";
      this.id_ = ByteString.EMPTY;
      this.extraData_ = ByteString.EMPTY;
      return this;
   }

   public Descriptor getDescriptorForType() {
      return CompatibilityDataExtension.externalIdExtraDataDescriptor;
   }

   public ExternalIdExtraData getDefaultInstanceForType() {
      return ExternalIdExtraData.getDefaultInstance();
   }

   public ExternalIdExtraData build() {
      ExternalIdExtraData result = this.buildPartial();
      if(!result.isInitialized()) {
         throw newUninitializedMessageException(result);
      } else {
         return result;
      }
   }

   /**
    * The message takes the builder's field references as they are. String and ByteString are
    * immutable, so later setter calls don't change a message already built.
    */
   public ExternalIdExtraData buildPartial() {
      ExternalIdExtraData result = new ExternalIdExtraData(this);
      result.systemType_ = this.systemType_;
      result.id_ = this.id_;
      result.extraData_ = this.extraData_;
      this.onBuilt();
      return result;
   }

   public ExternalIdExtraDataBuilder clone() {
      return (ExternalIdExtraDataBuilder)super.clone();
   }

   public ExternalIdExtraDataBuilder setField(FieldDescriptor field, Object value) {
      return (ExternalIdExtraDataBuilder)super.setField(field, value);
   }

   public ExternalIdExtraDataBuilder clearField(FieldDescriptor field) {
      return (ExternalIdExtraDataBuilder)super.clearField(field);
   }

   public ExternalIdExtraDataBuilder clearOneof(OneofDescriptor oneof) {
      return (ExternalIdExtraDataBuilder)super.clearOneof(oneof);
   }

   public ExternalIdExtraDataBuilder setRepeatedField(FieldDescriptor field, int index, Object value) {
      return (ExternalIdExtraDataBuilder)super.setRepeatedField(field, index, value);
   }

   public ExternalIdExtraDataBuilder addRepeatedField(FieldDescriptor field, Object value) {
      return (ExternalIdExtraDataBuilder)super.addRepeatedField(field, value);
   }

   public ExternalIdExtraDataBuilder mergeFrom(Message other) {
      if(other instanceof ExternalIdExtraData) {
         return this.mergeExternalIdExtraData((ExternalIdExtraData)other);
      } else {
         super.mergeFrom(other);
         return this;
      }
   }

   public ExternalIdExtraDataBuilder mergeExternalIdExtraData(ExternalIdExtraData other) {
      // Merging the shared default instance returns at once, without merging unknown fields or
      // signalling a change.
      if(other == ExternalIdExtraData.getDefaultInstance()) {
         return this;
      } else {
         // An empty system type in other leaves this builder's value in place.
         if(!other.getSystemType().isEmpty()) {
            this.systemType_ = other.systemType_;
            this.onChanged();
         }

         // This is an identity test against the shared EMPTY instance. Only that instance counts
         // as unset; any other value, even one of length zero, is copied.
         if(other.getId() != ByteString.EMPTY) {
            this.setId(other.getId());
         }

         if(other.getExtraData() != ByteString.EMPTY) {
            this.setExtraData(other.getExtraData());
         }

         // Unknown fields are merged even when no known field changed, so data this schema does
         // not describe is carried along.
         this.mergeUnknownFields(other.unknownFields);
         this.onChanged();
         return this;
      }
   }

   /**
    * No field is required, so there is nothing to check before building.
    */
   public final boolean isInitialized() {
      return true;
   }

   public ExternalIdExtraDataBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      ExternalIdExtraData parsedMessage = null;

      try {
         parsedMessage = (ExternalIdExtraData)ExternalIdExtraData.PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
         parsedMessage = (ExternalIdExtraData)e.getUnfinishedMessage();
         throw e.unwrapIOException();
      } finally {
         if(parsedMessage != null) {
            this.mergeExternalIdExtraData(parsedMessage);
         }

      }

      return this;
   }

   public String getSystemType() {
      // After the first call the decoded String replaces the stored bytes, so later calls skip
      // decoding.
      Object ref = this.systemType_;
      if(!(ref instanceof String)) {
         ByteString bs = (ByteString)ref;
         String s = bs.toStringUtf8();
         this.systemType_ = s;
         return s;
      } else {
         return (String)ref;
      }
   }

   public ByteString getSystemTypeBytes() {
      // This mirrors getSystemType. The UTF-8 encoding replaces the String and is reused until
      // getSystemType or a setter replaces it.
      Object ref = this.systemType_;
      if(ref instanceof String) {
         ByteString b = ByteString.copyFromUtf8((String)ref);
         this.systemType_ = b;
         return b;
      } else {
         return (ByteString)ref;
      }
   }

   public ExternalIdExtraDataBuilder setSystemType(String value) {
      // Null is refused. Pass an empty string or call clearSystemType to reset the field.
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.systemType_ = value;
         this.onChanged();
         return this;
      }
   }

   public ExternalIdExtraDataBuilder clearSystemType() {
      this.systemType_ = ExternalIdExtraData.getDefaultInstance().getSystemType();
      this.onChanged();
      return this;
   }

   public ExternalIdExtraDataBuilder setSystemTypeBytes(ByteString value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         // Bytes that are not valid UTF-8 are rejected here, before they are stored and later
         // decoded by getSystemType.
         ExternalIdExtraData.checkByteStringIsUtf8(value);
         this.systemType_ = value;
         this.onChanged();
         return this;
      }
   }

   public ByteString getId() {
      return this.id_;
   }

   /**
    * Null is refused. ByteString.EMPTY or clearId resets the field to its default.
    */
   public ExternalIdExtraDataBuilder setId(ByteString value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.id_ = value;
         this.onChanged();
         return this;
      }
   }

   public ExternalIdExtraDataBuilder clearId() {
      this.id_ = ExternalIdExtraData.getDefaultInstance().getId();
      this.onChanged();
      return this;
   }

   public ByteString getExtraData() {
      return this.extraData_;
   }

   public ExternalIdExtraDataBuilder setExtraData(ByteString value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.extraData_ = value;
         this.onChanged();
         return this;
      }
   }

   public ExternalIdExtraDataBuilder clearExtraData() {
      this.extraData_ = ExternalIdExtraData.getDefaultInstance().getExtraData();
      this.onChanged();
      return this;
   }

   public final ExternalIdExtraDataBuilder setUnknownFields(UnknownFieldSet unknownFields) {
      return (ExternalIdExtraDataBuilder)super.setUnknownFieldsProto3(unknownFields);
   }

   public final ExternalIdExtraDataBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
      return (ExternalIdExtraDataBuilder)super.mergeUnknownFields(unknownFields);
   }

   ExternalIdExtraDataBuilder(DescriptorAssigner assigner) {
      this();
   }

   ExternalIdExtraDataBuilder(BuilderParent parent, DescriptorAssigner assigner) {
      this(parent);
   }
}
