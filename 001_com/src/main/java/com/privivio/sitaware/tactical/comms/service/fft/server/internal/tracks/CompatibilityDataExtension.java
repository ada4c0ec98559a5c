package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CompatibilityDataExtension {

   static final Descriptors.Descriptor
      oldDcsNewStcDataDescriptor;
   static final
      GeneratedMessageV3.FieldAccessorTable
      oldDcsNewStcDataFieldAccessorTable;
   static final Descriptors.Descriptor
      newDcsOldStcDataDescriptor;
   static final
      GeneratedMessageV3.FieldAccessorTable
      newDcsOldStcDataFieldAccessorTable;
   static final Descriptors.Descriptor
      uuidDataDescriptor;
   static final
      GeneratedMessageV3.FieldAccessorTable
      uuidDataFieldAccessorTable;
   static final Descriptors.Descriptor
      userDataDescriptor;
   static final
      GeneratedMessageV3.FieldAccessorTable
      userDataFieldAccessorTable;
   static final Descriptors.Descriptor
      customAttributesEntryDescriptor;
   private static final
      GeneratedMessageV3.FieldAccessorTable
      customAttributesEntryFieldAccessorTable;
   static final Descriptors.Descriptor
      organizationUserDataDescriptor;
   static final
      GeneratedMessageV3.FieldAccessorTable
      organizationUserDataFieldAccessorTable;
   static final Descriptors.Descriptor
      externalIdExtraDataDescriptor;
   static final
      GeneratedMessageV3.FieldAccessorTable
      externalIdExtraDataFieldAccessorTable;
   static final Descriptors.Descriptor
      expiredPositionExtraDataDescriptor;
   static final
      GeneratedMessageV3.FieldAccessorTable
      expiredPositionExtraDataFieldAccessorTable;
   static Descriptors.FileDescriptor
      fileDescriptor;
   static {
      String[] descriptorData = {
            "\n CompatibilityDataExtension.proto\"\u00b3\u0002" +
                  "\n\u0010OldDcsNewStcData\u0012!\n\u000einstallati" +
                  "onId\u0018\u0001 \u0001(\u000b2\t.UUIDData\u0012\u000f\n\u0007vers" +
                  "ion\u0018\u0002 \u0001(\u0003\u0012\u0011\n\tcanExpire\u0018\u0003 " +
                  "\u0001(\b\u0012#\n\u0010callSignUserData\u0018\u0004 " +
                  "\u0003(\u000b2\t.UserData\u00123\n\u0014organizati" +
                  "onUserData\u0018\u0005 \u0003(\u000b2\u0015.Organizat" +
                  "ionUserData\u00122\n\u0014externalIdsE" +
                  "xtraData\u0018\u0006 \u0003(\u000b2\u0014.ExternalIdEx" +
                  "traData\u0012\u0016\n\u000etrackExtraData\u0018\u0007" +
                  " \u0001(\f\u00122\n\u000fexpiredPosition\u0018\b" +
                  " \u0001(\u000b2\u0019.ExpiredPositionExtraDat" +
                  "a\"*\n\u0010NewDcsOldStcData\u0012\u0016\n\u000etrac" +
                  "kExtraData\u0018\u0001 \u0001(\f\"\u0019\n\bUUIDData" +
                  "\u0012\r\n\u0005value\u0018\u0001 \u0001(\t\"\u00bd\u0001\n\bUser" +
                  "Data\u0012\u0019\n\u0006userId\u0018\u0001 \u0001(\u000b2" +
                  "\t.UUIDData\u0012\u000f\n\u0007version\u0018\u0002 \u0001(\u0003" +
                  "\u00129\n\u0010customAttributes\u0018\u0003 \u0003" +
                  "(\u000b2\u001f.UserData.CustomAttributesEntry\u0012" +
                  "\u0011\n\textraData\u0018\u0004 \u0001(\f\u001a7\n\u0015Cu" +
                  "stomAttributesEntry\u0012\u000b\n\u0003key\u0018\u0001" +
                  " \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\t:\u00028\u0001" +
                  "\"L\n\u0014OrganizationUserData\u0012\u0017\n\u000fcallS" +
                  "ignAliases\u0018\u0001 \u0003(\t\u0012\u001b\n\buserData" +
                  "\u0018\u0002 \u0001(\u000b2\t.UserData\"H\n\u0013ExternalI" +
                  "dExtraData\u0012\u0012\n\nsystemType\u0018\u0001 \u0001(\t" +
                  "\u0012\n\n\u0002id\u0018\u0002 \u0001(\f\u0012\u0011\n\textraData\u0018" +
                  "\u0003 \u0001(\f\"f\n\u0018ExpiredPositionExtraData\u0012" +
                  "\u0016\n\u000etimeOfPosition\u0018\u0001 \u0001(\u0003\u0012\u0010" +
                  "\n\blatitude\u0018\u0002 \u0001(\u0001\u0012\u0011\n\tlongitude" +
                  "\u0018\u0003 \u0001(\u0001\u0012\r\n\u0005isSet\u0018\u0004 \u0001(\bBR\n" +
                  "Pcom.systematic.sitaware.tactical.com" +
                  "s.service.fft.server.internal.compati" +
                  "bilityb\u0006proto3"
      };
      DescriptorAssigner assigner = new DescriptorAssigner();
      Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
         descriptorData,
         new Descriptors.FileDescriptor[]{ },
         assigner);
      oldDcsNewStcDataDescriptor =
         getDescriptor().getMessageTypes().get(0);
      oldDcsNewStcDataFieldAccessorTable =
         new GeneratedMessageV3.FieldAccessorTable(
         oldDcsNewStcDataDescriptor,
         new String[]{
            "InstallationId",
            "Version",
            "CanExpire",
            "CallSignUserData",
            "OrganizationUserData",
            "ExternalIdsExtraData",
            "TrackExtraData",
            "ExpiredPosition"
         });
      newDcsOldStcDataDescriptor =
         getDescriptor().getMessageTypes().get(1);
      newDcsOldStcDataFieldAccessorTable =
         new GeneratedMessageV3.FieldAccessorTable(
         newDcsOldStcDataDescriptor,
         new String[]{ "TrackExtraData" });
      uuidDataDescriptor =
         getDescriptor().getMessageTypes().get(2);
      uuidDataFieldAccessorTable =
         new GeneratedMessageV3.FieldAccessorTable(
         uuidDataDescriptor,
         new String[]{ "Value" });
      userDataDescriptor =
         getDescriptor().getMessageTypes().get(3);
      userDataFieldAccessorTable =
         new GeneratedMessageV3.FieldAccessorTable(
         userDataDescriptor,
         new String[]{
            "UserId",
            "Version",
            "CustomAttributes",
            "ExtraData"
         });
      customAttributesEntryDescriptor =
         userDataDescriptor.getNestedTypes().get(0);
      customAttributesEntryFieldAccessorTable =
         new GeneratedMessageV3.FieldAccessorTable(
         customAttributesEntryDescriptor,
         new String[]{
            "Key",
            "Value"
         });
      organizationUserDataDescriptor =
         getDescriptor().getMessageTypes().get(4);
      organizationUserDataFieldAccessorTable =
         new GeneratedMessageV3.FieldAccessorTable(
         organizationUserDataDescriptor,
         new String[]{
            "CallSignAliases",
            "UserData"
         });
      externalIdExtraDataDescriptor =
         getDescriptor().getMessageTypes().get(5);
      externalIdExtraDataFieldAccessorTable =
         new GeneratedMessageV3.FieldAccessorTable(
         externalIdExtraDataDescriptor,
         new String[]{
            "SystemType",
            "Id",
            "ExtraData"
         });
      expiredPositionExtraDataDescriptor =
         getDescriptor().getMessageTypes().get(6);
      expiredPositionExtraDataFieldAccessorTable =
         new GeneratedMessageV3.FieldAccessorTable(
         expiredPositionExtraDataDescriptor,
         new String[]{
            "TimeOfPosition",
            "Latitude",
            "Longitude",
            "IsSet"
         });
   }

   private CompatibilityDataExtension() {
   }

   public static void registerAllExtensions(ExtensionRegistryLite registry) {
   }

   public static void registerAllExtensions(ExtensionRegistry registry) {
      registerAllExtensions((ExtensionRegistryLite) registry);
   }

   /**
    * Protobuf type {@code OldDcsNewStcData}
    */
   public static final class OldDcsNewStcData
      extends GeneratedMessageV3 implements
         CompatibilityDataOrBuilder {
      private static final long serialVersionUID = 0L;

      // Use OldDcsNewStcData.newBuilder() to construct.
      OldDcsNewStcData(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
      }

      private OldDcsNewStcData() {
         version_ = 0L;
         canExpire_ = false;
         callSignUserData_ = Collections.emptyList();
         organizationUserData_ = Collections.emptyList();
         externalIdsExtraData_ = Collections.emptyList();
         trackExtraData_ = ByteString.EMPTY;
      }

      public final UnknownFieldSet getUnknownFields() {
         return this.unknownFields;
      }

      private OldDcsNewStcData(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
         this();
         boolean singlePass = CompatibilityDataExtension.singlePass;
         if (extensionRegistry == null) {
            throw new NullPointerException();
         }
         int mutable_bitField0_ = 0;
         UnknownFieldSet.Builder unknownFields =
            UnknownFieldSet.newBuilder();
         try {
            boolean done = false;
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 10: {
                     UUIDDataBuilder subBuilder = null;
                     if (installationId_ != null) {
                        subBuilder = installationId_.toBuilder();
                     }
                     installationId_ =
                        (UUIDData)input.readMessage(
                           UUIDData.parser(),
                           extensionRegistry);
                     if (subBuilder != null) {
                        subBuilder.mergeUUIDData(
                           installationId_);
                        installationId_ =
                           subBuilder.buildPartial();
                     }

                     break;
                  }
                  case 16: {
                     version_ = input.readInt64();
                     break;
                  }
                  case 24: {
                     canExpire_ = input.readBool();
                     break;
                  }
                  case 34: {
                     if (!((mutable_bitField0_ & 0x00000008)
                                 == 0x00000008)) {
                        callSignUserData_ = new ArrayList<UserData>();
                        mutable_bitField0_ |= 0x00000008;
                     }
                     callSignUserData_.add(
                        (UserData)input.readMessage(
                           UserData.parser(),
                           extensionRegistry));
                     break;
                  }
                  case 42: {
                     if (!((mutable_bitField0_ & 0x00000010)
                                 == 0x00000010)) {
                        organizationUserData_ = new ArrayList<OrganizationUserData>();
                        mutable_bitField0_ |= 0x00000010;
                     }
                     organizationUserData_.add(
                        (OrganizationUserData)input.readMessage(
                           OrganizationUserData.parser(),
                           extensionRegistry));
                     break;
                  }
                  case 50: {
                     if (!((mutable_bitField0_ & 0x00000020)
                                 == 0x00000020)) {
                        externalIdsExtraData_ = new ArrayList<ExternalIdExtraData>();
                        mutable_bitField0_ |= 0x00000020;
                     }
                     externalIdsExtraData_.add(
                        (ExternalIdExtraData)input.readMessage(
                           ExternalIdExtraData.parser(),
                           extensionRegistry));
                     break;
                  }
                  case 58: {
                     trackExtraData_ = input.readBytes();
                     break;
                  }
                  case 66: {
                     ExpiredPositionExtraDataBuilder subBuilder =
                        null;
                     if (expiredPosition_ != null) {
                        subBuilder =
                           expiredPosition_.toBuilder();
                     }
                     expiredPosition_ =
                        (ExpiredPositionExtraData)input.readMessage(
                           ExpiredPositionExtraData.parser(),
                           extensionRegistry);
                     if (subBuilder != null) {
                        subBuilder.mergeExtraData(expiredPosition_);
                        expiredPosition_ =
                           subBuilder.buildPartial();
                     }

                     break;
                  }
                  default: {
                     if (!parseUnknownFieldProto3(
                           input,
                           unknownFields,
                           extensionRegistry,
                           tag)) {
                        done = true;
                     }
                     break;
                  }
               }
               if (singlePass) {
                  break;
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw new InvalidProtocolBufferException(
               e).setUnfinishedMessage(this);
         } finally {
            if (((mutable_bitField0_ & 0x00000008) == 0x00000008)) {
               callSignUserData_ =
                  Collections.unmodifiableList(callSignUserData_);
            }
            if (((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
               organizationUserData_ =
                  Collections.unmodifiableList(organizationUserData_);
            }
            if (((mutable_bitField0_ & 0x00000020) == 0x00000020)) {
               externalIdsExtraData_ =
                  Collections.unmodifiableList(externalIdsExtraData_);
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor
      getDescriptor() {
         return CompatibilityDataExtension.oldDcsNewStcDataDescriptor;
      }

      protected
            GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
         return CompatibilityDataExtension.oldDcsNewStcDataFieldAccessorTable
            .ensureFieldAccessorsInitialized(
               OldDcsNewStcData.class,
               OldDcsNewStcDataBuilder.class);
      }

      int bitField0_;
      public static final int INSTALLATIONID_FIELD_NUMBER = 1;
      UUIDData installationId_;
      /**
       * <code>optional .UUIDData installationId = 1;</code>
       */
      @Override
      public boolean hasInstallationId() {
         try {
            return installationId_ != null;
         } catch (NullPointerException e) {
            throw e;
         }
      }
      /**
       * <code>optional .UUIDData installationId = 1;</code>
       */
      @Override
      public UUIDData getInstallationId() {
         try {
            return installationId_ == null
                   ? UUIDData.getDefaultInstance()
                   : installationId_;
         } catch (NullPointerException e) {
            throw e;
         }
      }
      /**
       * <code>optional .UUIDData installationId = 1;</code>
       */
      @Override
      public UUIDDataOrBuilder getInstallationIdOrBuilder() {
         return getInstallationId();
      }

      public static final int VERSION_FIELD_NUMBER = 2;
      long version_;
      /**
       * <code>optional int64 version = 2;</code>
       */
      @Override
      public long getVersion() {
         return version_;
      }

      public static final int CANEXPIRE_FIELD_NUMBER = 3;
      boolean canExpire_;
      /**
       * <code>optional bool canExpire = 3;</code>
       */
      @Override
      public boolean getCanExpire() {
         return canExpire_;
      }

      public static final int CALLSIGNUSERDATA_FIELD_NUMBER = 4;
      List<UserData> callSignUserData_;
      /**
       * <code>repeated .UserData callSignUserData = 4;</code>
       */
      @Override
      public List<UserData>
      getCallSignUserDataList() {
         return callSignUserData_;
      }
      /**
       * <code>repeated .UserData callSignUserData = 4;</code>
       */
      @Override
      public List<? extends UserDataOrBuilder>
      getCallSignUserDataOrBuilderList() {
         return callSignUserData_;
      }
      /**
       * <code>repeated .UserData callSignUserData = 4;</code>
       */
      @Override
      public int getCallSignUserDataCount() {
         return callSignUserData_.size();
      }
      /**
       * <code>repeated .UserData callSignUserData = 4;</code>
       */
      @Override
      public UserData getCallSignUserData(int index) {
         return callSignUserData_.get(index);
      }
      /**
       * <code>repeated .UserData callSignUserData = 4;</code>
       */
      @Override
      public UserDataOrBuilder getCallSignUserDataOrBuilder(
            int index) {
         return callSignUserData_.get(index);
      }

      public static final int ORGANIZATIONUSERDATA_FIELD_NUMBER = 5;
      List<OrganizationUserData> organizationUserData_;
      /**
       * <code>repeated .OrganizationUserData organizationUserData = 5;</code>
       */
      @Override
      public List<OrganizationUserData>
      getOrganizationUserDataList() {
         return organizationUserData_;
      }
      /**
       * <code>repeated .OrganizationUserData organizationUserData = 5;</code>
       */
      @Override
      public List<? extends OrganizationUserDataOrBuilder>
      getOrganizationUserDataOrBuilderList() {
         return organizationUserData_;
      }
      /**
       * <code>repeated .OrganizationUserData organizationUserData = 5;</code>
       */
      @Override
      public int getOrganizationUserDataCount() {
         return organizationUserData_.size();
      }
      /**
       * <code>repeated .OrganizationUserData organizationUserData = 5;</code>
       */
      @Override
      public OrganizationUserData getOrganizationUserData(int index) {
         return organizationUserData_.get(index);
      }
      /**
       * <code>repeated .OrganizationUserData organizationUserData = 5;</code>
       */
      @Override
      public OrganizationUserDataOrBuilder getOrganizationUserDataOrBuilder(
            int index) {
         return organizationUserData_.get(index);
      }

      public static final int EXTERNALIDSEXTRADATA_FIELD_NUMBER = 6;
      List<ExternalIdExtraData> externalIdsExtraData_;
      /**
       * <code>repeated .ExternalIdExtraData externalIdsExtraData = 6;</code>
       */
      @Override
      public List<ExternalIdExtraData>
      getExternalIdsExtraDataList() {
         return externalIdsExtraData_;
      }
      /**
       * <code>repeated .ExternalIdExtraData externalIdsExtraData = 6;</code>
       */
      @Override
      public List<? extends ExternalIdExtraDataOrBuilder>
      getExternalIdsExtraDataOrBuilderList() {
         return externalIdsExtraData_;
      }
      /**
       * <code>repeated .ExternalIdExtraData externalIdsExtraData = 6;</code>
       */
      @Override
      public int getExternalIdsExtraDataCount() {
         return externalIdsExtraData_.size();
      }
      /**
       * <code>repeated .ExternalIdExtraData externalIdsExtraData = 6;</code>
       */
      @Override
      public ExternalIdExtraData getExternalIdsExtraData(int index) {
         return externalIdsExtraData_.get(index);
      }
      /**
       * <code>repeated .ExternalIdExtraData externalIdsExtraData = 6;</code>
       */
      @Override
      public ExternalIdExtraDataOrBuilder getExternalIdsExtraDataOrBuilder(
            int index) {
         return externalIdsExtraData_.get(index);
      }

      public static final int TRACKEXTRADATA_FIELD_NUMBER = 7;
      ByteString trackExtraData_;
      /**
       * <code>optional bytes trackExtraData = 7;</code>
       */
      @Override
      public ByteString getTrackExtraData() {
         return trackExtraData_;
      }

      public static final int EXPIREDPOSITION_FIELD_NUMBER = 8;
      ExpiredPositionExtraData expiredPosition_;
      /**
       * <code>optional .ExpiredPositionExtraData expiredPosition = 8;</code>
       */
      @Override
      public boolean hasExpiredPosition() {
         try {
            return expiredPosition_ != null;
         } catch (NullPointerException e) {
            throw e;
         }
      }
      /**
       * <code>optional .ExpiredPositionExtraData expiredPosition = 8;</code>
       */
      @Override
      public ExpiredPositionExtraData getExpiredPosition() {
         try {
            return expiredPosition_ == null
                   ? ExpiredPositionExtraData.getDefaultInstance()
                   : expiredPosition_;
         } catch (NullPointerException e) {
            throw e;
         }
      }
      /**
       * <code>optional .ExpiredPositionExtraData expiredPosition = 8;</code>
       */
      @Override
      public ExpiredPositionExtraDataOrBuilder getExpiredPositionOrBuilder() {
         return getExpiredPosition();
      }

      private byte memoizedIsInitialized = -1;
      @Override
      public final boolean isInitialized() {
         byte isInitialized = memoizedIsInitialized;
         try {
            if (isInitialized == 1) {
               return true;
            }
         } catch (NullPointerException e) {
            throw e;
         }
         try {
            if (isInitialized == 0) {
               return false;
            }
         } catch (NullPointerException e) {
            throw e;
         }

         memoizedIsInitialized = 1;
         return true;
      }

      @Override
      public void writeTo(CodedOutputStream output)
            throws IOException {

         boolean singlePass = CompatibilityDataExtension.singlePass;
         try {
            if (installationId_ != null) {
               output.writeMessage(
                  1,
                  getInstallationId());
            }
         } catch (java.io.IOException e) {
            throw e;
         }
         try {
            if (version_ != 0L) {
               output.writeInt64(2, version_);
            }
         } catch (java.io.IOException e) {
            throw e;
         }
         try {
            if (canExpire_ != false) {
               output.writeBool(3, canExpire_);
            }
         } catch (java.io.IOException e) {
            throw e;
         }
         {
            int index = 0;
            while (index < callSignUserData_.size()) {
               {
                  output.writeMessage(
                     4,
                     callSignUserData_.get(index));
               }

               if (singlePass) {
                  break;
               }
               ++index;
            }
         }
         {
            int index = 0;
            while (index < organizationUserData_.size()) {
               {
                  output.writeMessage(
                     5,
                     organizationUserData_.get(index));
               }

               if (singlePass) {
                  break;
               }
               ++index;
            }
         }
         {
            int index = 0;
            while (index < externalIdsExtraData_.size()) {
               {
                  output.writeMessage(
                     6,
                     externalIdsExtraData_.get(index));
               }

               if (singlePass) {
                  break;
               }
               ++index;
            }
         }
         try {
            if (!trackExtraData_.isEmpty()) {
               output.writeBytes(7, trackExtraData_);
            }
         } catch (java.io.IOException e) {
            throw e;
         }
         try {
            if (expiredPosition_ != null) {
               output.writeMessage(
                  8,
                  getExpiredPosition());
            }
         } catch (java.io.IOException e) {
            throw e;
         }
         unknownFields.writeTo(output);
      }

      @Override
      public int getSerializedSize() {

         boolean singlePass = CompatibilityDataExtension.singlePass;
         int size = memoizedSize;
         try {
            if (size != -1) {
               return size;
            }
         } catch (NullPointerException e) {
            throw e;
         }

         size = 0;
         if (installationId_ != null) {
            size += CodedOutputStream
                  .computeMessageSize(
                     1,
                     getInstallationId());
         }
         if (version_ != 0L) {
            size += CodedOutputStream
                  .computeInt64Size(2, version_);
         }
         if (canExpire_ != false) {
            size += CodedOutputStream
                  .computeBoolSize(3, canExpire_);
         }
         {
            int index = 0;
            while (index < callSignUserData_.size()) {
               {
                  size += CodedOutputStream
                        .computeMessageSize(
                           4,
                           callSignUserData_.get(index));
               }
               if (singlePass) {
                  break;
               }
               ++index;
            }
         }
         {
            int index = 0;
            while (index < organizationUserData_.size()) {
               {
                  size += CodedOutputStream
                        .computeMessageSize(
                           5,
                           organizationUserData_.get(index));
               }
               if (singlePass) {
                  break;
               }
               ++index;
            }
         }
         {
            int index = 0;
            while (index < externalIdsExtraData_.size()) {
               {
                  size += CodedOutputStream
                        .computeMessageSize(
                           6,
                           externalIdsExtraData_.get(index));
               }
               if (singlePass) {
                  break;
               }
               ++index;
            }
         }
         if (!trackExtraData_.isEmpty()) {
            size += CodedOutputStream
                  .computeBytesSize(7, trackExtraData_);
         }
         if (expiredPosition_ != null) {
            size += CodedOutputStream
                  .computeMessageSize(
                     8,
                     getExpiredPosition());
         }
         size += unknownFields.getSerializedSize();
         this.memoizedSize = size;
         return size;
      }

      @Override
      public boolean equals(final Object obj) {
         try {
            if (obj == this) {
               return true;
            }
         } catch (NullPointerException e) {
            throw e;
         }
         try {
            if (!(obj instanceof OldDcsNewStcData)) {
               return super.equals(obj);
            }
         } catch (NullPointerException e) {
            throw e;
         }
         OldDcsNewStcData other = (OldDcsNewStcData)obj;

         boolean result = true;
         result = result && (hasInstallationId() == other.hasInstallationId());
         try {
            if (hasInstallationId()) {
               result = result && getInstallationId()
                        .equals(other
                              .getInstallationId());
            }
         } catch (NullPointerException e) {
            throw e;
         }
         result = result && (getVersion()
                  == other.getVersion());
         result = result && (getCanExpire()
                  == other.getCanExpire());
         result = result && getCallSignUserDataList()
               .equals(other
                     .getCallSignUserDataList());
         result = result && getOrganizationUserDataList()
               .equals(other
                     .getOrganizationUserDataList());
         result = result && getExternalIdsExtraDataList()
               .equals(other
                     .getExternalIdsExtraDataList());
         result = result && getTrackExtraData()
               .equals(other
                     .getTrackExtraData());
         result = result && (hasExpiredPosition() == other.hasExpiredPosition());
         try {
            if (hasExpiredPosition()) {
               result = result && getExpiredPosition()
                        .equals(other
                              .getExpiredPosition());
            }
         } catch (NullPointerException e) {
            throw e;
         }
         result = result && unknownFields.equals(other.unknownFields);
         return result;
      }

      @Override
      public int hashCode() {
         try {
            if (memoizedHashCode != 0) {
               return memoizedHashCode;
            }
         } catch (NullPointerException e) {
            throw e;
         }
         int hash = 19;
         hash = (41 * hash)
               + getDescriptor().hashCode();
         if (hasInstallationId()) {
            hash = (37 * hash)
                  + INSTALLATIONID_FIELD_NUMBER;
            hash = (53 * hash)
                  + getInstallationId().hashCode();
         }
         hash = (37 * hash)
               + VERSION_FIELD_NUMBER;
         hash = (53 * hash)
               + Internal.hashLong(
                  getVersion());
         hash = (37 * hash)
               + CANEXPIRE_FIELD_NUMBER;
         hash = (53 * hash)
               + Internal.hashBoolean(
                  getCanExpire());
         if (getCallSignUserDataCount() > 0) {
            hash = (37 * hash)
                  + CALLSIGNUSERDATA_FIELD_NUMBER;
            hash = (53 * hash)
                  + getCallSignUserDataList().hashCode();
         }
         if (getOrganizationUserDataCount() > 0) {
            hash = (37 * hash)
                  + ORGANIZATIONUSERDATA_FIELD_NUMBER;
            hash = (53 * hash)
                  + getOrganizationUserDataList().hashCode();
         }
         if (getExternalIdsExtraDataCount() > 0) {
            hash = (37 * hash)
                  + EXTERNALIDSEXTRADATA_FIELD_NUMBER;
            hash = (53 * hash)
                  + getExternalIdsExtraDataList().hashCode();
         }
         hash = (37 * hash)
               + TRACKEXTRADATA_FIELD_NUMBER;
         hash = (53 * hash)
               + getTrackExtraData().hashCode();
         if (hasExpiredPosition()) {
            hash = (37 * hash)
                  + EXPIREDPOSITION_FIELD_NUMBER;
            hash = (53 * hash)
                  + getExpiredPosition().hashCode();
         }
         hash = (29 * hash)
               + unknownFields.hashCode();
         memoizedHashCode = hash;
         return hash;
      }

      public static OldDcsNewStcData parseFrom(
            ByteBuffer data)
         throws InvalidProtocolBufferException {
         return (OldDcsNewStcData)PARSER.parseFrom(data);
      }
      public static OldDcsNewStcData parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
         return (OldDcsNewStcData)PARSER.parseFrom(
            data,
            extensionRegistry);
      }
      public static OldDcsNewStcData parseFrom(
            ByteString data)
         throws InvalidProtocolBufferException {
         return (OldDcsNewStcData)PARSER.parseFrom(data);
      }
      public static OldDcsNewStcData parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
         return (OldDcsNewStcData)PARSER.parseFrom(
            data,
            extensionRegistry);
      }
      public static OldDcsNewStcData parseFrom(byte[] data)
         throws InvalidProtocolBufferException {
         return (OldDcsNewStcData)PARSER.parseFrom(data);
      }
      public static OldDcsNewStcData parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
         return (OldDcsNewStcData)PARSER.parseFrom(
            data,
            extensionRegistry);
      }
      public static OldDcsNewStcData parseFrom(InputStream input)
         throws IOException {
         return GeneratedMessageV3
               .parseWithIOException(
                  PARSER,
                  input);
      }
      public static OldDcsNewStcData parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
         throws IOException {
         return GeneratedMessageV3
               .parseWithIOException(
                  PARSER,
                  input,
                  extensionRegistry);
      }
      public static OldDcsNewStcData parseDelimitedFrom(InputStream input)
         throws IOException {
         return GeneratedMessageV3
               .parseDelimitedWithIOException(
                  PARSER,
                  input);
      }
      public static OldDcsNewStcData parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
         throws IOException {
         return GeneratedMessageV3
               .parseDelimitedWithIOException(
                  PARSER,
                  input,
                  extensionRegistry);
      }
      public static OldDcsNewStcData parseFrom(
            CodedInputStream input)
         throws IOException {
         return GeneratedMessageV3
               .parseWithIOException(
                  PARSER,
                  input);
      }
      public static OldDcsNewStcData parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
         throws IOException {
         return GeneratedMessageV3
               .parseWithIOException(
                  PARSER,
                  input,
                  extensionRegistry);
      }

      @Override
      public OldDcsNewStcDataBuilder newBuilderForType() {
         return newBuilder();
      }
      public static OldDcsNewStcDataBuilder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }
      public static OldDcsNewStcDataBuilder newBuilder(
            OldDcsNewStcData prototype) {
         return DEFAULT_INSTANCE.toBuilder()
               .mergeOldDcsNewStcData(prototype);
      }
      @Override
      public OldDcsNewStcDataBuilder toBuilder() {
         try {
            if (this == DEFAULT_INSTANCE) {
               return new OldDcsNewStcDataBuilder(null);
            }
         } catch (NullPointerException e) {
            throw e;
         }
         return new OldDcsNewStcDataBuilder(null)
               .mergeOldDcsNewStcData(this);
      }

      @Override
      protected
            OldDcsNewStcDataBuilder
            newBuilderForType(
               GeneratedMessageV3.BuilderParent parent) {
         OldDcsNewStcDataBuilder builder =
            new OldDcsNewStcDataBuilder(
               parent,
               null);
         return builder;
      }

      @Override
      public Parser<OldDcsNewStcData> getParserForType() {
         return PARSER;
      }

      @Override
      public OldDcsNewStcData getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      private static final OldDcsNewStcData DEFAULT_INSTANCE;
      static {
         DEFAULT_INSTANCE = new OldDcsNewStcData();
      }
      static final Parser<OldDcsNewStcData> PARSER =
         new OldDcsNewStcDataParser();

      public static Parser<OldDcsNewStcData> parser() {
         return PARSER;
      }
   }

   /**
    * Protobuf type {@code NewDcsOldStcData}
    */
   public static final class NewDcsOldStcData
      extends GeneratedMessageV3 implements
         TrackExtraDataOrBuilder {
      private static final long serialVersionUID = 0L;

      // Use NewDcsOldStcData.newBuilder() to construct.
      NewDcsOldStcData(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
      }

      private NewDcsOldStcData() {
         trackExtraData_ = ByteString.EMPTY;
      }

      public final UnknownFieldSet getUnknownFields() {
         return this.unknownFields;
      }

      private NewDcsOldStcData(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
         this();
         boolean singlePass = CompatibilityDataExtension.singlePass;
         if (extensionRegistry == null) {
            throw new NullPointerException();
         }
         int mutable_bitField0_ = 0;
         UnknownFieldSet.Builder unknownFields =
            UnknownFieldSet.newBuilder();
         try {
            boolean done = false;
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 10: {
                     trackExtraData_ = input.readBytes();
                     break;
                  }
                  default: {
                     if (!parseUnknownFieldProto3(
                           input,
                           unknownFields,
                           extensionRegistry,
                           tag)) {
                        done = true;
                     }
                     break;
                  }
               }
               if (singlePass) {
                  break;
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw new InvalidProtocolBufferException(
               e).setUnfinishedMessage(this);
         } finally {
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor
      getDescriptor() {
         return CompatibilityDataExtension.newDcsOldStcDataDescriptor;
      }

      protected
            GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
         return CompatibilityDataExtension.newDcsOldStcDataFieldAccessorTable
            .ensureFieldAccessorsInitialized(
               NewDcsOldStcData.class,
               NewDcsOldStcDataBuilder.class);
      }

      public static final int TRACKEXTRADATA_FIELD_NUMBER = 1;
      ByteString trackExtraData_;
      /**
       * <code>optional bytes trackExtraData = 1;</code>
       */
      @Override
      public ByteString getTrackExtraData() {
         return trackExtraData_;
      }

      private byte memoizedIsInitialized = -1;
      @Override
      public final boolean isInitialized() {
         byte isInitialized = memoizedIsInitialized;
         try {
            if (isInitialized == 1) {
               return true;
            }
         } catch (NullPointerException e) {
            throw e;
         }
         try {
            if (isInitialized == 0) {
               return false;
            }
         } catch (NullPointerException e) {
            throw e;
         }

         memoizedIsInitialized = 1;
         return true;
      }

      @Override
      public void writeTo(CodedOutputStream output)
            throws IOException {
         try {
            if (!trackExtraData_.isEmpty()) {
               output.writeBytes(1, trackExtraData_);
            }
         } catch (java.io.IOException e) {
            throw e;
         }
         unknownFields.writeTo(output);
      }

      @Override
      public int getSerializedSize() {
         int size = memoizedSize;
         try {
            if (size != -1) {
               return size;
            }
         } catch (NullPointerException e) {
            throw e;
         }

         size = 0;
         if (!trackExtraData_.isEmpty()) {
            size += CodedOutputStream
                  .computeBytesSize(1, trackExtraData_);
         }
         size += unknownFields.getSerializedSize();
         this.memoizedSize = size;
         return size;
      }

      @Override
      public boolean equals(final Object obj) {
         try {
            if (obj == this) {
               return true;
            }
         } catch (NullPointerException e) {
            throw e;
         }
         try {
            if (!(obj instanceof NewDcsOldStcData)) {
               return super.equals(obj);
            }
         } catch (NullPointerException e) {
            throw e;
         }
         NewDcsOldStcData other = (NewDcsOldStcData)obj;

         boolean result = true;
         result = result && getTrackExtraData()
               .equals(other
                     .getTrackExtraData());
         result = result && unknownFields.equals(other.unknownFields);
         return result;
      }

      @Override
      public int hashCode() {
         try {
            if (memoizedHashCode != 0) {
               return memoizedHashCode;
            }
         } catch (NullPointerException e) {
            throw e;
         }
         int hash = 19;
         hash = (41 * hash)
               + getDescriptor().hashCode();
         hash = (37 * hash)
               + TRACKEXTRADATA_FIELD_NUMBER;
         hash = (53 * hash)
               + getTrackExtraData().hashCode();
         hash = (29 * hash)
               + unknownFields.hashCode();
         memoizedHashCode = hash;
         return hash;
      }

      public static NewDcsOldStcData parseFrom(
            ByteBuffer data)
         throws InvalidProtocolBufferException {
         return (NewDcsOldStcData)PARSER.parseFrom(data);
      }
      public static NewDcsOldStcData parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
         return (NewDcsOldStcData)PARSER.parseFrom(
            data,
            extensionRegistry);
      }
      public static NewDcsOldStcData parseFrom(
            ByteString data)
         throws InvalidProtocolBufferException {
         return (NewDcsOldStcData)PARSER.parseFrom(data);
      }
      public static NewDcsOldStcData parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
         return (NewDcsOldStcData)PARSER.parseFrom(
            data,
            extensionRegistry);
      }
      public static NewDcsOldStcData parseFrom(byte[] data)
         throws InvalidProtocolBufferException {
         return (NewDcsOldStcData)PARSER.parseFrom(data);
      }
      public static NewDcsOldStcData parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
         return (NewDcsOldStcData)PARSER.parseFrom(
            data,
            extensionRegistry);
      }
      public static NewDcsOldStcData parseFrom(InputStream input)
         throws IOException {
         return GeneratedMessageV3
               .parseWithIOException(
                  PARSER,
                  input);
      }
      public static NewDcsOldStcData parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
         throws IOException {
         return GeneratedMessageV3
               .parseWithIOException(
                  PARSER,
                  input,
                  extensionRegistry);
      }
      public static NewDcsOldStcData parseDelimitedFrom(InputStream input)
         throws IOException {
         return GeneratedMessageV3
               .parseDelimitedWithIOException(
                  PARSER,
                  input);
      }
      public static NewDcsOldStcData parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
         throws IOException {
         return GeneratedMessageV3
               .parseDelimitedWithIOException(
                  PARSER,
                  input,
                  extensionRegistry);
      }
      public static NewDcsOldStcData parseFrom(
            CodedInputStream input)
         throws IOException {
         return GeneratedMessageV3
               .parseWithIOException(
                  PARSER,
                  input);
      }
      public static NewDcsOldStcData parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
         throws IOException {
         return GeneratedMessageV3
               .parseWithIOException(
                  PARSER,
                  input,
                  extensionRegistry);
      }

      @Override
      public NewDcsOldStcDataBuilder newBuilderForType() {
         return newBuilder();
      }
      public static NewDcsOldStcDataBuilder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }
      public static NewDcsOldStcDataBuilder newBuilder(
            NewDcsOldStcData prototype) {
         return DEFAULT_INSTANCE.toBuilder()
               .mergeNewDcsOldStcData(prototype);
      }
      @Override
      public NewDcsOldStcDataBuilder toBuilder() {
         try {
            if (this == DEFAULT_INSTANCE) {
               return new NewDcsOldStcDataBuilder(null);
            }
         } catch (NullPointerException e) {
            throw e;
         }
         return new NewDcsOldStcDataBuilder(null)
               .mergeNewDcsOldStcData(this);
      }

      @Override
      protected
            NewDcsOldStcDataBuilder
            newBuilderForType(
               GeneratedMessageV3.BuilderParent parent) {
         NewDcsOldStcDataBuilder builder =
            new NewDcsOldStcDataBuilder(
               parent,
               null);
         return builder;
      }

      @Override
      public Parser<NewDcsOldStcData> getParserForType() {
         return PARSER;
      }

      @Override
      public NewDcsOldStcData getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      private static final NewDcsOldStcData DEFAULT_INSTANCE;
      static {
         DEFAULT_INSTANCE = new NewDcsOldStcData();
      }
      static final Parser<NewDcsOldStcData> PARSER =
         new NewDcsOldStcDataParser();

      public static Parser<NewDcsOldStcData> parser() {
         return PARSER;
      }
   }

   /**
    * Protobuf type {@code UUIDData}
    */
   public static final class UUIDData
      extends GeneratedMessageV3 implements
         UUIDDataOrBuilder {
      private static final long serialVersionUID = 0L;

      // Use UUIDData.newBuilder() to construct.
      UUIDData(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
      }

      private UUIDData() {
         value_ = "";
      }

      public final UnknownFieldSet getUnknownFields() {
         return this.unknownFields;
      }

      private UUIDData(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
         this();
         boolean singlePass = CompatibilityDataExtension.singlePass;
         if (extensionRegistry == null) {
            throw new NullPointerException();
         }
         int mutable_bitField0_ = 0;
         UnknownFieldSet.Builder unknownFields =
            UnknownFieldSet.newBuilder();
         try {
            boolean done = false;
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 10: {
                     String s = input.readStringRequireUtf8();

                     value_ = s;
                     break;
                  }
                  default: {
                     if (!parseUnknownFieldProto3(
                           input,
                           unknownFields,
                           extensionRegistry,
                           tag)) {
                        done = true;
                     }
                     break;
                  }
               }
               if (singlePass) {
                  break;
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw new InvalidProtocolBufferException(
               e).setUnfinishedMessage(this);
         } finally {
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor
      getDescriptor() {
         return CompatibilityDataExtension.uuidDataDescriptor;
      }

      protected
            GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
         return CompatibilityDataExtension.uuidDataFieldAccessorTable
            .ensureFieldAccessorsInitialized(
               UUIDData.class,
               UUIDDataBuilder.class);
      }

      public static final int VALUE_FIELD_NUMBER = 1;
      volatile Object value_;
      /**
       * <code>optional string value = 1;</code>
       */
      @Override
      public String getValue() {
         Object ref = value_;
         try {
            if (ref instanceof String) {
               return (String)ref;
            }
         } catch (NullPointerException e) {
            throw e;
         }
         ByteString bs =
            (ByteString)ref;
         String s = bs.toStringUtf8();
         value_ = s;
         return s;
      }
      /**
       * <code>optional string value = 1;</code>
       */
      @Override
      public ByteString getValueBytes() {
         Object ref = value_;
         if (ref instanceof String) {
            ByteString b =
               ByteString.copyFromUtf8(
                  (String)ref);
            value_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      private byte memoizedIsInitialized = -1;
      @Override
      public final boolean isInitialized() {
         byte isInitialized = memoizedIsInitialized;
         try {
            if (isInitialized == 1) {
               return true;
            }
         } catch (NullPointerException e) {
            throw e;
         }
         try {
            if (isInitialized == 0) {
               return false;
            }
         } catch (NullPointerException e) {
            throw e;
         }

         memoizedIsInitialized = 1;
         return true;
      }

      @Override
      public void writeTo(CodedOutputStream output)
            throws IOException {
         try {
            if (!getValueBytes().isEmpty()) {
               GeneratedMessageV3.writeString(
                  output,
                  1,
                  value_);
            }
         } catch (java.io.IOException e) {
            throw e;
         }
         unknownFields.writeTo(output);
      }

      @Override
      public int getSerializedSize() {
         int size = memoizedSize;
         try {
            if (size != -1) {
               return size;
            }
         } catch (NullPointerException e) {
            throw e;
         }

         size = 0;
         if (!getValueBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(
               1,
               value_);
         }
         size += unknownFields.getSerializedSize();
         this.memoizedSize = size;
         return size;
      }

      @Override
      public boolean equals(final Object obj) {
         try {
            if (obj == this) {
               return true;
            }
         } catch (NullPointerException e) {
            throw e;
         }
         try {
            if (!(obj instanceof UUIDData)) {
               return super.equals(obj);
            }
         } catch (NullPointerException e) {
            throw e;
         }
         UUIDData other = (UUIDData)obj;

         boolean result = true;
         result = result && getValue()
               .equals(other
                     .getValue());
         result = result && unknownFields.equals(other.unknownFields);
         return result;
      }

      @Override
      public int hashCode() {
         try {
            if (memoizedHashCode != 0) {
               return memoizedHashCode;
            }
         } catch (NullPointerException e) {
            throw e;
         }
         int hash = 19;
         hash = (41 * hash)
               + getDescriptor().hashCode();
         hash = (37 * hash)
               + VALUE_FIELD_NUMBER;
         hash = (53 * hash)
               + getValue().hashCode();
         hash = (29 * hash)
               + unknownFields.hashCode();
         memoizedHashCode = hash;
         return hash;
      }

      public static UUIDData parseFrom(
            ByteBuffer data)
         throws InvalidProtocolBufferException {
         return (UUIDData)PARSER.parseFrom(data);
      }
      public static UUIDData parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
         return (UUIDData)PARSER.parseFrom(
            data,
            extensionRegistry);
      }
      public static UUIDData parseFrom(
            ByteString data)
         throws InvalidProtocolBufferException {
         return (UUIDData)PARSER.parseFrom(data);
      }
      public static UUIDData parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
         return (UUIDData)PARSER.parseFrom(
            data,
            extensionRegistry);
      }
      public static UUIDData parseFrom(byte[] data)
         throws InvalidProtocolBufferException {
         return (UUIDData)PARSER.parseFrom(data);
      }
      public static UUIDData parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
         return (UUIDData)PARSER.parseFrom(
            data,
            extensionRegistry);
      }
      public static UUIDData parseFrom(InputStream input)
         throws IOException {
         return GeneratedMessageV3
               .parseWithIOException(
                  PARSER,
                  input);
      }
      public static UUIDData parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
         throws IOException {
         return GeneratedMessageV3
               .parseWithIOException(
                  PARSER,
                  input,
                  extensionRegistry);
      }
      public static UUIDData parseDelimitedFrom(InputStream input)
         throws IOException {
         return GeneratedMessageV3
               .parseDelimitedWithIOException(
                  PARSER,
                  input);
      }
      public static UUIDData parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
         throws IOException {
         return GeneratedMessageV3
               .parseDelimitedWithIOException(
                  PARSER,
                  input,
                  extensionRegistry);
      }
      public static UUIDData parseFrom(
            CodedInputStream input)
         throws IOException {
         return GeneratedMessageV3
               .parseWithIOException(
                  PARSER,
                  input);
      }
      public static UUIDData parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
         throws IOException {
         return GeneratedMessageV3
               .parseWithIOException(
                  PARSER,
                  input,
                  extensionRegistry);
      }

      @Override
      public UUIDDataBuilder newBuilderForType() {
         return newBuilder();
      }
      public static UUIDDataBuilder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }
      public static UUIDDataBuilder newBuilder(
            UUIDData prototype) {
         return DEFAULT_INSTANCE.toBuilder()
               .mergeUUIDData(prototype);
      }
      @Override
      public UUIDDataBuilder toBuilder() {
         try {
            if (this == DEFAULT_INSTANCE) {
               return new UUIDDataBuilder(null);
            }
         } catch (NullPointerException e) {
            throw e;
         }
         return new UUIDDataBuilder(null)
               .mergeUUIDData(this);
      }

      @Override
      protected
            UUIDDataBuilder
            newBuilderForType(
               GeneratedMessageV3.BuilderParent parent) {
         UUIDDataBuilder builder =
            new UUIDDataBuilder(
               parent,
               null);
         return builder;
      }

      @Override
      public Parser<UUIDData> getParserForType() {
         return PARSER;
      }

      @Override
      public UUIDData getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      private static final UUIDData DEFAULT_INSTANCE;
      static {
         DEFAULT_INSTANCE = new UUIDData();
      }
      static final Parser<UUIDData> PARSER =
         new UUIDDataParser();

      public static Parser<UUIDData> parser() {
         return PARSER;
      }
   }

   /**
    * Protobuf type {@code UserData}
    */
   public static final class UserData
      extends GeneratedMessageV3 implements
         UserDataOrBuilder {
      private static final long serialVersionUID = 0L;

      // Use UserData.newBuilder() to construct.
      UserData(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
      }

      private UserData() {
         version_ = 0L;
         extraData_ = ByteString.EMPTY;
      }

      public final UnknownFieldSet getUnknownFields() {
         return this.unknownFields;
      }

      private UserData(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
         this();
         boolean singlePass = CompatibilityDataExtension.singlePass;
         if (extensionRegistry == null) {
            throw new NullPointerException();
         }
         int mutable_bitField0_ = 0;
         UnknownFieldSet.Builder unknownFields =
            UnknownFieldSet.newBuilder();
         try {
            boolean done = false;
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 10: {
                     UUIDDataBuilder subBuilder = null;
                     if (userId_ != null) {
                        subBuilder = userId_.toBuilder();
                     }
                     userId_ =
                        (UUIDData)input.readMessage(
                           UUIDData.parser(),
                           extensionRegistry);
                     if (subBuilder != null) {
                        subBuilder.mergeUUIDData(userId_);
                        userId_ = subBuilder.buildPartial();
                     }

                     break;
                  }
                  case 16: {
                     version_ = input.readInt64();
                     break;
                  }
                  case 26: {
                     if (!((mutable_bitField0_ & 0x00000004)
                                 == 0x00000004)) {
                        customAttributes_ =
                           MapField.newMapField(
                              CustomAttributesDefaults.defaultEntry);
                        mutable_bitField0_ |= 0x00000004;
                     }
                     MapEntry<String, String> customAttributes__ =
                        input.readMessage(
                           CustomAttributesDefaults.defaultEntry.getParserForType(),
                           extensionRegistry);
                     customAttributes_.getMutableMap().put(
                        customAttributes__.getKey(),
                        customAttributes__.getValue());

                     break;
                  }
                  case 34: {
                     extraData_ = input.readBytes();
                     break;
                  }
                  default: {
                     if (!parseUnknownFieldProto3(
                           input,
                           unknownFields,
                           extensionRegistry,
                           tag)) {
                        done = true;
                     }
                     break;
                  }
               }
               if (singlePass) {
                  break;
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw new InvalidProtocolBufferException(
               e).setUnfinishedMessage(this);
         } finally {
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor
      getDescriptor() {
         return CompatibilityDataExtension.userDataDescriptor;
      }

      @SuppressWarnings ({ "rawtypes" })
      protected MapField internalGetMapField(
            int number) {
         try {
            switch (number) {
               case 3:
                  return internalGetCustomAttributes();
            }
         } catch (NullPointerException e) {
            throw e;
         }
         throw new RuntimeException(
            "Invalid map field number: " + number);
      }

      protected
            GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
         return CompatibilityDataExtension.userDataFieldAccessorTable
            .ensureFieldAccessorsInitialized(
               UserData.class,
               UserDataBuilder.class);
      }

      int bitField0_;
      public static final int USERID_FIELD_NUMBER = 1;
      UUIDData userId_;
      /**
       * <code>optional .UUIDData userId = 1;</code>
       */
      @Override
      public boolean hasUserId() {
         try {
            return userId_ != null;
         } catch (NullPointerException e) {
            throw e;
         }
      }
      /**
       * <code>optional .UUIDData userId = 1;</code>
       */
      @Override
      public UUIDData getUserId() {
         try {
            return userId_ == null
                   ? UUIDData.getDefaultInstance()
                   : userId_;
         } catch (NullPointerException e) {
            throw e;
         }
      }
      /**
       * <code>optional .UUIDData userId = 1;</code>
       */
      @Override
      public UUIDDataOrBuilder getUserIdOrBuilder() {
         return getUserId();
      }

      public static final int VERSION_FIELD_NUMBER = 2;
      long version_;
      /**
       * <code>optional int64 version = 2;</code>
       */
      @Override
      public long getVersion() {
         return version_;
      }

      public static final int CUSTOMATTRIBUTES_FIELD_NUMBER = 3;
      MapField<
            String,
            String> customAttributes_;
      final
            MapField<
               String,
               String>
            internalGetCustomAttributes() {
         try {
            if (customAttributes_ == null) {
               return MapField.emptyMapField(
                  CustomAttributesDefaults.defaultEntry);
            }
         } catch (NullPointerException e) {
            throw e;
         }
         return customAttributes_;
      }

      @Override
      public int getCustomAttributesCount() {
         return internalGetCustomAttributes()
               .getMap()
               .size();
      }
      /**
       * <code>map&lt;string, string&gt; customAttributes = 3;</code>
       */

      @Override
      public boolean containsCustomAttributes(
               String key) {
         try {
            if (key == null) {
               throw new NullPointerException();
            }
         } catch (NullPointerException e) {
            throw e;
         }
         return internalGetCustomAttributes()
               .getMap()
               .containsKey(key);
      }
      /**
       * Use {@link #getCustomAttributesMap()} instead.
       */
      @Override
      @Deprecated
      public Map<String, String>
      getCustomAttributes() {
         return getCustomAttributesMap();
      }
      /**
       * <code>map&lt;string, string&gt; customAttributes = 3;</code>
       */

      @Override
      public Map<
            String,
            String>
      getCustomAttributesMap() {
         return internalGetCustomAttributes().getMap();
      }
      /**
       * <code>map&lt;string, string&gt; customAttributes = 3;</code>
       */
      @Override
      public String getCustomAttributesOrDefault(
            String key,
            String defaultValue) {

         try {
            if (key == null) {
               throw new NullPointerException();
            }
         } catch (NullPointerException e) {
            throw e;
         }

         Map<String, String> map = internalGetCustomAttributes().getMap();
         try {
            return map.containsKey(key)
                   ? map.get(key)
                   : defaultValue;
         } catch (NullPointerException e) {
            throw e;
         }
      }
      /**
       * <code>map&lt;string, string&gt; customAttributes = 3;</code>
       */
      @Override
      public String getCustomAttributesOrThrow(
            String key) {

         try {
            if (key == null) {
               throw new NullPointerException();
            }
         } catch (NullPointerException e) {
            throw e;
         }

         Map<String, String> map = internalGetCustomAttributes().getMap();
         try {
            if (!map.containsKey(key)) {
               throw new IllegalArgumentException();
            }
         } catch (NullPointerException e) {
            throw e;
         }
         return map.get(key);
      }

      public static final int EXTRADATA_FIELD_NUMBER = 4;
      ByteString extraData_;
      /**
       * <code>optional bytes extraData = 4;</code>
       */
      @Override
      public ByteString getExtraData() {
         return extraData_;
      }

      private byte memoizedIsInitialized = -1;
      @Override
      public final boolean isInitialized() {
         byte isInitialized = memoizedIsInitialized;
         try {
            if (isInitialized == 1) {
               return true;
            }
         } catch (NullPointerException e) {
            throw e;
         }
         try {
            if (isInitialized == 0) {
               return false;
            }
         } catch (NullPointerException e) {
            throw e;
         }

         memoizedIsInitialized = 1;
         return true;
      }

      @Override
      public void writeTo(CodedOutputStream output)
            throws IOException {
         try {
            if (userId_ != null) {
               output.writeMessage(
                  1,
                  getUserId());
            }
         } catch (java.io.IOException e) {
            throw e;
         }
         try {
            if (version_ != 0L) {
               output.writeInt64(2, version_);
            }
         } catch (java.io.IOException e) {
            throw e;
         }
         try {
            GeneratedMessageV3.serializeStringMapTo(
               output,
               internalGetCustomAttributes(),
               CustomAttributesDefaults.defaultEntry,
               3);
            if (!extraData_.isEmpty()) {
               output.writeBytes(4, extraData_);
            }
         } catch (java.io.IOException e) {
            throw e;
         }
         unknownFields.writeTo(output);
      }

      @Override
      public int getSerializedSize() {

         boolean singlePass = CompatibilityDataExtension.singlePass;
         int size = memoizedSize;
         try {
            if (size != -1) {
               return size;
            }
         } catch (NullPointerException e) {
            throw e;
         }

         size = 0;
         if (userId_ != null) {
            size += CodedOutputStream
                  .computeMessageSize(
                     1,
                     getUserId());
         }
         if (version_ != 0L) {
            size += CodedOutputStream
                  .computeInt64Size(2, version_);
         }
         for (Map.Entry<String, String> entry : internalGetCustomAttributes().getMap()
               .entrySet()) {
            {
               MapEntry<String, String> customAttributes__ =
                  CustomAttributesDefaults.defaultEntry.newBuilderForType().setKey(entry.getKey())
                        .setValue(
                           entry.getValue())
                        .build();
               size += CodedOutputStream
                     .computeMessageSize(3, customAttributes__);
            }
            if (singlePass) {
               break;
            }
         }
         if (!extraData_.isEmpty()) {
            size += CodedOutputStream
                  .computeBytesSize(4, extraData_);
         }
         size += unknownFields.getSerializedSize();
         this.memoizedSize = size;
         return size;
      }

      @Override
      public boolean equals(final Object obj) {
         try {
            if (obj == this) {
               return true;
            }
         } catch (NullPointerException e) {
            throw e;
         }
         try {
            if (!(obj instanceof UserData)) {
               return super.equals(obj);
            }
         } catch (NullPointerException e) {
            throw e;
         }
         UserData other = (UserData)obj;

         boolean result = true;
         result = result && (hasUserId() == other.hasUserId());
         try {
            if (hasUserId()) {
               result = result && getUserId()
                        .equals(other
                              .getUserId());
            }
         } catch (NullPointerException e) {
            throw e;
         }
         result = result && (getVersion()
                  == other.getVersion());
         result = result && internalGetCustomAttributes()
               .equals(other
                     .internalGetCustomAttributes());
         result = result && getExtraData()
               .equals(other
                     .getExtraData());
         result = result && unknownFields.equals(other.unknownFields);
         return result;
      }

      @Override
      public int hashCode() {
         try {
            if (memoizedHashCode != 0) {
               return memoizedHashCode;
            }
         } catch (NullPointerException e) {
            throw e;
         }
         int hash = 19;
         hash = (41 * hash)
               + getDescriptor().hashCode();
         if (hasUserId()) {
            hash = (37 * hash)
                  + USERID_FIELD_NUMBER;
            hash = (53 * hash)
                  + getUserId().hashCode();
         }
         hash = (37 * hash)
               + VERSION_FIELD_NUMBER;
         hash = (53 * hash)
               + Internal.hashLong(
                  getVersion());
         if (!internalGetCustomAttributes().getMap().isEmpty()) {
            hash = (37 * hash)
                  + CUSTOMATTRIBUTES_FIELD_NUMBER;
            hash = (53 * hash)
                  + internalGetCustomAttributes().hashCode();
         }
         hash = (37 * hash)
               + EXTRADATA_FIELD_NUMBER;
         hash = (53 * hash)
               + getExtraData().hashCode();
         hash = (29 * hash)
               + unknownFields.hashCode();
         memoizedHashCode = hash;
         return hash;
      }

      public static UserData parseFrom(
            ByteBuffer data)
         throws InvalidProtocolBufferException {
         return (UserData)PARSER.parseFrom(data);
      }
      public static UserData parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
         return (UserData)PARSER.parseFrom(
            data,
            extensionRegistry);
      }
      public static UserData parseFrom(
            ByteString data)
         throws InvalidProtocolBufferException {
         return (UserData)PARSER.parseFrom(data);
      }
      public static UserData parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
         return (UserData)PARSER.parseFrom(
            data,
            extensionRegistry);
      }
      public static UserData parseFrom(byte[] data)
         throws InvalidProtocolBufferException {
         return (UserData)PARSER.parseFrom(data);
      }
      public static UserData parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
         return (UserData)PARSER.parseFrom(
            data,
            extensionRegistry);
      }
      public static UserData parseFrom(InputStream input)
         throws IOException {
         return GeneratedMessageV3
               .parseWithIOException(
                  PARSER,
                  input);
      }
      public static UserData parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
         throws IOException {
         return GeneratedMessageV3
               .parseWithIOException(
                  PARSER,
                  input,
                  extensionRegistry);
      }
      public static UserData parseDelimitedFrom(InputStream input)
         throws IOException {
         return GeneratedMessageV3
               .parseDelimitedWithIOException(
                  PARSER,
                  input);
      }
      public static UserData parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
         throws IOException {
         return GeneratedMessageV3
               .parseDelimitedWithIOException(
                  PARSER,
                  input,
                  extensionRegistry);
      }
      public static UserData parseFrom(
            CodedInputStream input)
         throws IOException {
         return GeneratedMessageV3
               .parseWithIOException(
                  PARSER,
                  input);
      }
      public static UserData parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
         throws IOException {
         return GeneratedMessageV3
               .parseWithIOException(
                  PARSER,
                  input,
                  extensionRegistry);
      }

      @Override
      public UserDataBuilder newBuilderForType() {
         return newBuilder();
      }
      public static UserDataBuilder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }
      public static UserDataBuilder newBuilder(
            UserData prototype) {
         return DEFAULT_INSTANCE.toBuilder()
               .mergeUserData(prototype);
      }
      @Override
      public UserDataBuilder toBuilder() {
         try {
            if (this == DEFAULT_INSTANCE) {
               return new UserDataBuilder(null);
            }
         } catch (NullPointerException e) {
            throw e;
         }
         return new UserDataBuilder(null)
               .mergeUserData(this);
      }

      @Override
      protected
            UserDataBuilder
            newBuilderForType(
               GeneratedMessageV3.BuilderParent parent) {
         UserDataBuilder builder =
            new UserDataBuilder(
               parent,
               null);
         return builder;
      }

      @Override
      public Parser<UserData> getParserForType() {
         return PARSER;
      }

      @Override
      public UserData getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      private static final UserData DEFAULT_INSTANCE;
      static {
         DEFAULT_INSTANCE = new UserData();
      }
      static final Parser<UserData> PARSER =
         new UserDataParser();

      public static Parser<UserData> parser() {
         return PARSER;
      }
   }

   /**
    * Protobuf type {@code OrganizationUserData}
    */
   public static final class OrganizationUserData
      extends GeneratedMessageV3 implements
         OrganizationUserDataOrBuilder {
      private static final long serialVersionUID = 0L;

      // Use OrganizationUserData.newBuilder() to construct.
      OrganizationUserData(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
      }

      private OrganizationUserData() {
         callSignAliases_ = LazyStringArrayList.EMPTY;
      }

      public final UnknownFieldSet getUnknownFields() {
         return this.unknownFields;
      }

      private OrganizationUserData(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
         this();
         boolean singlePass = CompatibilityDataExtension.singlePass;
         if (extensionRegistry == null) {
            throw new NullPointerException();
         }
         int mutable_bitField0_ = 0;
         UnknownFieldSet.Builder unknownFields =
            UnknownFieldSet.newBuilder();
         try {
            boolean done = false;
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 10: {
                     String s = input.readStringRequireUtf8();
                     if ((mutable_bitField0_ & 0x00000001) != 0x00000001) {
                        callSignAliases_ = new LazyStringArrayList();
                        mutable_bitField0_ |= 0x00000001;
                     }
                     callSignAliases_.add(s);
                     break;
                  }
                  case 18: {
                     UserDataBuilder subBuilder = null;
                     if (userData_ != null) {
                        subBuilder = userData_.toBuilder();
                     }
                     userData_ =
                        (UserData)input.readMessage(
                           UserData.parser(),
                           extensionRegistry);
                     if (subBuilder != null) {
                        subBuilder.mergeUserData(userData_);
                        userData_ = subBuilder.buildPartial();
                     }

                     break;
                  }
                  default: {
                     if (!parseUnknownFieldProto3(
                           input,
                           unknownFields,
                           extensionRegistry,
                           tag)) {
                        done = true;
                     }
                     break;
                  }
               }
               if (singlePass) {
                  break;
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw new InvalidProtocolBufferException(
               e).setUnfinishedMessage(this);
         } finally {
            if (((mutable_bitField0_ & 0x00000001) == 0x00000001)) {
               callSignAliases_ = callSignAliases_.getUnmodifiableView();
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor
      getDescriptor() {
         return CompatibilityDataExtension.organizationUserDataDescriptor;
      }

      protected
            GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
         return CompatibilityDataExtension.organizationUserDataFieldAccessorTable
            .ensureFieldAccessorsInitialized(
               OrganizationUserData.class,
               OrganizationUserDataBuilder.class);
      }

      int bitField0_;
      public static final int CALLSIGNALIASES_FIELD_NUMBER = 1;
      LazyStringList callSignAliases_;
      /**
       * <code>repeated string callSignAliases = 1;</code>
       */
      @Override
      public ProtocolStringList
      getCallSignAliasesList() {
         return callSignAliases_;
      }
      /**
       * <code>repeated string callSignAliases = 1;</code>
       */
      @Override
      public int getCallSignAliasesCount() {
         return callSignAliases_.size();
      }
      /**
       * <code>repeated string callSignAliases = 1;</code>
       */
      @Override
      public String getCallSignAliases(
            int index) {
         return callSignAliases_.get(index);
      }
      /**
       * <code>repeated string callSignAliases = 1;</code>
       */
      @Override
      public ByteString getCallSignAliasesBytes(
            int index) {
         return callSignAliases_
               .getByteString(index);
      }

      public static final int USERDATA_FIELD_NUMBER = 2;
      UserData userData_;
      /**
       * <code>optional .UserData userData = 2;</code>
       */
      @Override
      public boolean hasUserData() {
         try {
            return userData_ != null;
         } catch (NullPointerException e) {
            throw e;
         }
      }
      /**
       * <code>optional .UserData userData = 2;</code>
       */
      @Override
      public UserData getUserData() {
         try {
            return userData_ == null
                   ? UserData.getDefaultInstance()
                   : userData_;
         } catch (NullPointerException e) {
            throw e;
         }
      }
      /**
       * <code>optional .UserData userData = 2;</code>
       */
      @Override
      public UserDataOrBuilder getUserDataOrBuilder() {
         return getUserData();
      }

      private byte memoizedIsInitialized = -1;
      @Override
      public final boolean isInitialized() {
         byte isInitialized = memoizedIsInitialized;
         try {
            if (isInitialized == 1) {
               return true;
            }
         } catch (NullPointerException e) {
            throw e;
         }
         try {
            if (isInitialized == 0) {
               return false;
            }
         } catch (NullPointerException e) {
            throw e;
         }

         memoizedIsInitialized = 1;
         return true;
      }

      @Override
      public void writeTo(CodedOutputStream output)
            throws IOException {

         boolean singlePass = CompatibilityDataExtension.singlePass;
         {
            int index = 0;
            while (index < callSignAliases_.size()) {
               {
                  GeneratedMessageV3.writeString(
                     output,
                     1,
                     callSignAliases_.getRaw(
                        index));
               }

               if (singlePass) {
                  break;
               }
               ++index;
            }
         }
         try {
            if (userData_ != null) {
               output.writeMessage(
                  2,
                  getUserData());
            }
         } catch (java.io.IOException e) {
            throw e;
         }
         unknownFields.writeTo(output);
      }

      @Override
      public int getSerializedSize() {

         boolean singlePass = CompatibilityDataExtension.singlePass;
         int size = memoizedSize;
         try {
            if (size != -1) {
               return size;
            }
         } catch (NullPointerException e) {
            throw e;
         }

         size = 0;
         {
            int dataSize = 0;
            int index = 0;
            while (index < callSignAliases_.size()) {
               {
                  dataSize += computeStringSizeNoTag(
                     callSignAliases_.getRaw(
                        index));
               }
               if (singlePass) {
                  break;
               }
               ++index;
            }
            size += dataSize;
            size += 1 * getCallSignAliasesList().size();
         }
         if (userData_ != null) {
            size += CodedOutputStream
                  .computeMessageSize(
                     2,
                     getUserData());
         }
         size += unknownFields.getSerializedSize();
         this.memoizedSize = size;
         return size;
      }

      @Override
      public boolean equals(final Object obj) {
         try {
            if (obj == this) {
               return true;
            }
         } catch (NullPointerException e) {
            throw e;
         }
         try {
            if (!(obj instanceof OrganizationUserData)) {
               return super.equals(obj);
            }
         } catch (NullPointerException e) {
            throw e;
         }
         OrganizationUserData other = (OrganizationUserData)obj;

         boolean result = true;
         result = result && getCallSignAliasesList()
               .equals(other
                     .getCallSignAliasesList());
         result = result && (hasUserData() == other.hasUserData());
         try {
            if (hasUserData()) {
               result = result && getUserData()
                        .equals(other
                              .getUserData());
            }
         } catch (NullPointerException e) {
            throw e;
         }
         result = result && unknownFields.equals(other.unknownFields);
         return result;
      }

      @Override
      public int hashCode() {
         try {
            if (memoizedHashCode != 0) {
               return memoizedHashCode;
            }
         } catch (NullPointerException e) {
            throw e;
         }
         int hash = 19;
         hash = (41 * hash)
               + getDescriptor().hashCode();
         if (getCallSignAliasesCount() > 0) {
            hash = (37 * hash)
                  + CALLSIGNALIASES_FIELD_NUMBER;
            hash = (53 * hash)
                  + getCallSignAliasesList().hashCode();
         }
         if (hasUserData()) {
            hash = (37 * hash)
                  + USERDATA_FIELD_NUMBER;
            hash = (53 * hash)
                  + getUserData().hashCode();
         }
         hash = (29 * hash)
               + unknownFields.hashCode();
         memoizedHashCode = hash;
         return hash;
      }

      public static OrganizationUserData parseFrom(
            ByteBuffer data)
         throws InvalidProtocolBufferException {
         return (OrganizationUserData)PARSER.parseFrom(data);
      }
      public static OrganizationUserData parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
         return (OrganizationUserData)PARSER.parseFrom(
            data,
            extensionRegistry);
      }
      public static OrganizationUserData parseFrom(
            ByteString data)
         throws InvalidProtocolBufferException {
         return (OrganizationUserData)PARSER.parseFrom(data);
      }
      public static OrganizationUserData parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
         return (OrganizationUserData)PARSER.parseFrom(
            data,
            extensionRegistry);
      }
      public static OrganizationUserData parseFrom(byte[] data)
         throws InvalidProtocolBufferException {
         return (OrganizationUserData)PARSER.parseFrom(data);
      }
      public static OrganizationUserData parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
         return (OrganizationUserData)PARSER.parseFrom(
            data,
            extensionRegistry);
      }
      public static OrganizationUserData parseFrom(InputStream input)
         throws IOException {
         return GeneratedMessageV3
               .parseWithIOException(
                  PARSER,
                  input);
      }
      public static OrganizationUserData parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
         throws IOException {
         return GeneratedMessageV3
               .parseWithIOException(
                  PARSER,
                  input,
                  extensionRegistry);
      }
      public static OrganizationUserData parseDelimitedFrom(InputStream input)
         throws IOException {
         return GeneratedMessageV3
               .parseDelimitedWithIOException(
                  PARSER,
                  input);
      }
      public static OrganizationUserData parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
         throws IOException {
         return GeneratedMessageV3
               .parseDelimitedWithIOException(
                  PARSER,
                  input,
                  extensionRegistry);
      }
      public static OrganizationUserData parseFrom(
            CodedInputStream input)
         throws IOException {
         return GeneratedMessageV3
               .parseWithIOException(
                  PARSER,
                  input);
      }
      public static OrganizationUserData parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
         throws IOException {
         return GeneratedMessageV3
               .parseWithIOException(
                  PARSER,
                  input,
                  extensionRegistry);
      }

      @Override
      public OrganizationUserDataBuilder newBuilderForType() {
         return newBuilder();
      }
      public static OrganizationUserDataBuilder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }
      public static OrganizationUserDataBuilder newBuilder(
            OrganizationUserData prototype) {
         return DEFAULT_INSTANCE.toBuilder()
               .mergeOrganizationUserData(prototype);
      }
      @Override
      public OrganizationUserDataBuilder toBuilder() {
         try {
            if (this == DEFAULT_INSTANCE) {
               return new OrganizationUserDataBuilder(null);
            }
         } catch (NullPointerException e) {
            throw e;
         }
         return new OrganizationUserDataBuilder(null)
               .mergeOrganizationUserData(this);
      }

      @Override
      protected
            OrganizationUserDataBuilder
            newBuilderForType(
               GeneratedMessageV3.BuilderParent parent) {
         OrganizationUserDataBuilder builder =
            new OrganizationUserDataBuilder(
               parent,
               null);
         return builder;
      }

      @Override
      public Parser<OrganizationUserData> getParserForType() {
         return PARSER;
      }

      @Override
      public OrganizationUserData getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      private static final OrganizationUserData DEFAULT_INSTANCE;
      static {
         DEFAULT_INSTANCE = new OrganizationUserData();
      }
      static final Parser<OrganizationUserData> PARSER =
         new OrganizationUserDataParser();

      public static Parser<OrganizationUserData> parser() {
         return PARSER;
      }
   }

   /**
    * Protobuf type {@code ExternalIdExtraData}
    */
   public static final class ExternalIdExtraData
      extends GeneratedMessageV3 implements
         ExternalIdExtraDataOrBuilder {
      private static final long serialVersionUID = 0L;

      // Use ExternalIdExtraData.newBuilder() to construct.
      ExternalIdExtraData(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
      }

      private ExternalIdExtraData() {
         systemType_ = "";
         id_ = ByteString.EMPTY;
         extraData_ = ByteString.EMPTY;
      }

      public final UnknownFieldSet getUnknownFields() {
         return this.unknownFields;
      }

      private ExternalIdExtraData(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
         this();
         boolean singlePass = CompatibilityDataExtension.singlePass;
         if (extensionRegistry == null) {
            throw new NullPointerException();
         }
         int mutable_bitField0_ = 0;
         UnknownFieldSet.Builder unknownFields =
            UnknownFieldSet.newBuilder();
         try {
            boolean done = false;
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 10: {
                     String s = input.readStringRequireUtf8();

                     systemType_ = s;
                     break;
                  }
                  case 18: {
                     id_ = input.readBytes();
                     break;
                  }
                  case 26: {
                     extraData_ = input.readBytes();
                     break;
                  }
                  default: {
                     if (!parseUnknownFieldProto3(
                           input,
                           unknownFields,
                           extensionRegistry,
                           tag)) {
                        done = true;
                     }
                     break;
                  }
               }
               if (singlePass) {
                  break;
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw new InvalidProtocolBufferException(
               e).setUnfinishedMessage(this);
         } finally {
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor
      getDescriptor() {
         return CompatibilityDataExtension.externalIdExtraDataDescriptor;
      }

      protected
            GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
         return CompatibilityDataExtension.externalIdExtraDataFieldAccessorTable
            .ensureFieldAccessorsInitialized(
               ExternalIdExtraData.class,
               ExternalIdExtraDataBuilder.class);
      }

      public static final int SYSTEMTYPE_FIELD_NUMBER = 1;
      volatile Object systemType_;
      /**
       * <code>optional string systemType = 1;</code>
       */
      @Override
      public String getSystemType() {
         Object ref = systemType_;
         try {
            if (ref instanceof String) {
               return (String)ref;
            }
         } catch (NullPointerException e) {
            throw e;
         }
         ByteString bs =
            (ByteString)ref;
         String s = bs.toStringUtf8();
         systemType_ = s;
         return s;
      }
      /**
       * <code>optional string systemType = 1;</code>
       */
      @Override
      public ByteString getSystemTypeBytes() {
         Object ref = systemType_;
         if (ref instanceof String) {
            ByteString b =
               ByteString.copyFromUtf8(
                  (String)ref);
            systemType_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public static final int ID_FIELD_NUMBER = 2;
      ByteString id_;
      /**
       * <code>optional bytes id = 2;</code>
       */
      @Override
      public ByteString getId() {
         return id_;
      }

      public static final int EXTRADATA_FIELD_NUMBER = 3;
      ByteString extraData_;
      /**
       * <code>optional bytes extraData = 3;</code>
       */
      @Override
      public ByteString getExtraData() {
         return extraData_;
      }

      private byte memoizedIsInitialized = -1;
      @Override
      public final boolean isInitialized() {
         byte isInitialized = memoizedIsInitialized;
         try {
            if (isInitialized == 1) {
               return true;
            }
         } catch (NullPointerException e) {
            throw e;
         }
         try {
            if (isInitialized == 0) {
               return false;
            }
         } catch (NullPointerException e) {
            throw e;
         }

         memoizedIsInitialized = 1;
         return true;
      }

      @Override
      public void writeTo(CodedOutputStream output)
            throws IOException {
         try {
            if (!getSystemTypeBytes().isEmpty()) {
               GeneratedMessageV3.writeString(
                  output,
                  1,
                  systemType_);
            }
         } catch (java.io.IOException e) {
            throw e;
         }
         try {
            if (!id_.isEmpty()) {
               output.writeBytes(2, id_);
            }
         } catch (java.io.IOException e) {
            throw e;
         }
         try {
            if (!extraData_.isEmpty()) {
               output.writeBytes(3, extraData_);
            }
         } catch (java.io.IOException e) {
            throw e;
         }
         unknownFields.writeTo(output);
      }

      @Override
      public int getSerializedSize() {
         int size = memoizedSize;
         try {
            if (size != -1) {
               return size;
            }
         } catch (NullPointerException e) {
            throw e;
         }

         size = 0;
         if (!getSystemTypeBytes().isEmpty()) {
            size += GeneratedMessageV3.computeStringSize(
               1,
               systemType_);
         }
         if (!id_.isEmpty()) {
            size += CodedOutputStream
                  .computeBytesSize(2, id_);
         }
         if (!extraData_.isEmpty()) {
            size += CodedOutputStream
                  .computeBytesSize(3, extraData_);
         }
         size += unknownFields.getSerializedSize();
         this.memoizedSize = size;
         return size;
      }

      @Override
      public boolean equals(final Object obj) {
         try {
            if (obj == this) {
               return true;
            }
         } catch (NullPointerException e) {
            throw e;
         }
         try {
            if (!(obj instanceof ExternalIdExtraData)) {
               return super.equals(obj);
            }
         } catch (NullPointerException e) {
            throw e;
         }
         ExternalIdExtraData other = (ExternalIdExtraData)obj;

         boolean result = true;
         result = result && getSystemType()
               .equals(other
                     .getSystemType());
         result = result && getId()
               .equals(other
                     .getId());
         result = result && getExtraData()
               .equals(other
                     .getExtraData());
         result = result && unknownFields.equals(other.unknownFields);
         return result;
      }

      @Override
      public int hashCode() {
         try {
            if (memoizedHashCode != 0) {
               return memoizedHashCode;
            }
         } catch (NullPointerException e) {
            throw e;
         }
         int hash = 19;
         hash = (41 * hash)
               + getDescriptor().hashCode();
         hash = (37 * hash)
               + SYSTEMTYPE_FIELD_NUMBER;
         hash = (53 * hash)
               + getSystemType().hashCode();
         hash = (37 * hash)
               + ID_FIELD_NUMBER;
         hash = (53 * hash)
               + getId().hashCode();
         hash = (37 * hash)
               + EXTRADATA_FIELD_NUMBER;
         hash = (53 * hash)
               + getExtraData().hashCode();
         hash = (29 * hash)
               + unknownFields.hashCode();
         memoizedHashCode = hash;
         return hash;
      }

      public static ExternalIdExtraData parseFrom(
            ByteBuffer data)
         throws InvalidProtocolBufferException {
         return (ExternalIdExtraData)PARSER.parseFrom(data);
      }
      public static ExternalIdExtraData parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
         return (ExternalIdExtraData)PARSER.parseFrom(
            data,
            extensionRegistry);
      }
      public static ExternalIdExtraData parseFrom(
            ByteString data)
         throws InvalidProtocolBufferException {
         return (ExternalIdExtraData)PARSER.parseFrom(data);
      }
      public static ExternalIdExtraData parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
         return (ExternalIdExtraData)PARSER.parseFrom(
            data,
            extensionRegistry);
      }
      public static ExternalIdExtraData parseFrom(byte[] data)
         throws InvalidProtocolBufferException {
         return (ExternalIdExtraData)PARSER.parseFrom(data);
      }
      public static ExternalIdExtraData parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
         return (ExternalIdExtraData)PARSER.parseFrom(
            data,
            extensionRegistry);
      }
      public static ExternalIdExtraData parseFrom(InputStream input)
         throws IOException {
         return GeneratedMessageV3
               .parseWithIOException(
                  PARSER,
                  input);
      }
      public static ExternalIdExtraData parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
         throws IOException {
         return GeneratedMessageV3
               .parseWithIOException(
                  PARSER,
                  input,
                  extensionRegistry);
      }
      public static ExternalIdExtraData parseDelimitedFrom(InputStream input)
         throws IOException {
         return GeneratedMessageV3
               .parseDelimitedWithIOException(
                  PARSER,
                  input);
      }
      public static ExternalIdExtraData parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
         throws IOException {
         return GeneratedMessageV3
               .parseDelimitedWithIOException(
                  PARSER,
                  input,
                  extensionRegistry);
      }
      public static ExternalIdExtraData parseFrom(
            CodedInputStream input)
         throws IOException {
         return GeneratedMessageV3
               .parseWithIOException(
                  PARSER,
                  input);
      }
      public static ExternalIdExtraData parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
         throws IOException {
         return GeneratedMessageV3
               .parseWithIOException(
                  PARSER,
                  input,
                  extensionRegistry);
      }

      @Override
      public ExternalIdExtraDataBuilder newBuilderForType() {
         return newBuilder();
      }
      public static ExternalIdExtraDataBuilder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }
      public static ExternalIdExtraDataBuilder newBuilder(
            ExternalIdExtraData prototype) {
         return DEFAULT_INSTANCE.toBuilder()
               .mergeExternalIdExtraData(prototype);
      }
      @Override
      public ExternalIdExtraDataBuilder toBuilder() {
         try {
            if (this == DEFAULT_INSTANCE) {
               return new ExternalIdExtraDataBuilder(null);
            }
         } catch (NullPointerException e) {
            throw e;
         }
         return new ExternalIdExtraDataBuilder(null)
               .mergeExternalIdExtraData(this);
      }

      @Override
      protected
            ExternalIdExtraDataBuilder
            newBuilderForType(
               GeneratedMessageV3.BuilderParent parent) {
         ExternalIdExtraDataBuilder builder =
            new ExternalIdExtraDataBuilder(
               parent,
               null);
         return builder;
      }

      @Override
      public Parser<ExternalIdExtraData> getParserForType() {
         return PARSER;
      }

      @Override
      public ExternalIdExtraData getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      private static final ExternalIdExtraData DEFAULT_INSTANCE;
      static {
         DEFAULT_INSTANCE = new ExternalIdExtraData();
      }
      static final Parser<ExternalIdExtraData> PARSER =
         new ExternalIdExtraDataParser();

      public static Parser<ExternalIdExtraData> parser() {
         return PARSER;
      }
   }

   /**
    * Protobuf type {@code ExpiredPositionExtraData}
    */
   public static final class ExpiredPositionExtraData
      extends GeneratedMessageV3 implements
         ExpiredPositionExtraDataOrBuilder {
      private static final long serialVersionUID = 0L;

      // Use ExpiredPositionExtraData.newBuilder() to construct.
      ExpiredPositionExtraData(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
      }

      private ExpiredPositionExtraData() {
         timeOfPosition_ = 0L;
         latitude_ = 0D;
         longitude_ = 0D;
         isSet_ = false;
      }

      public final UnknownFieldSet getUnknownFields() {
         return this.unknownFields;
      }

      private ExpiredPositionExtraData(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
         this();
         boolean singlePass = CompatibilityDataExtension.singlePass;
         if (extensionRegistry == null) {
            throw new NullPointerException();
         }
         int mutable_bitField0_ = 0;
         UnknownFieldSet.Builder unknownFields =
            UnknownFieldSet.newBuilder();
         try {
            boolean done = false;
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 8: {
                     timeOfPosition_ = input.readInt64();

                     break;
                  }
                  case 17: {
                     latitude_ = input.readDouble();

                     break;
                  }
                  case 25: {
                     longitude_ = input.readDouble();
                     break;
                  }
                  case 32: {
                     isSet_ = input.readBool();
                     break;
                  }
                  default: {
                     if (!parseUnknownFieldProto3(
                           input,
                           unknownFields,
                           extensionRegistry,
                           tag)) {
                        done = true;
                     }
                     break;
                  }
               }
               if (singlePass) {
                  break;
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw new InvalidProtocolBufferException(
               e).setUnfinishedMessage(this);
         } finally {
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
         }
      }

      public static final Descriptors.Descriptor
      getDescriptor() {
         return CompatibilityDataExtension.expiredPositionExtraDataDescriptor;
      }

      protected
            GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
         return CompatibilityDataExtension.expiredPositionExtraDataFieldAccessorTable
            .ensureFieldAccessorsInitialized(
               ExpiredPositionExtraData.class,
               ExpiredPositionExtraDataBuilder.class);
      }

      public static final int TIMEOFPOSITION_FIELD_NUMBER = 1;
      long timeOfPosition_;
      /**
       * <code>optional int64 timeOfPosition = 1;</code>
       */
      @Override
      public long getTimeOfPosition() {
         return timeOfPosition_;
      }

      public static final int LATITUDE_FIELD_NUMBER = 2;
      double latitude_;
      /**
       * <code>optional double latitude = 2;</code>
       */
      @Override
      public double getLatitude() {
         return latitude_;
      }

      public static final int LONGITUDE_FIELD_NUMBER = 3;
      double longitude_;
      /**
       * <code>optional double longitude = 3;</code>
       */
      @Override
      public double getLongitude() {
         return longitude_;
      }

      public static final int ISSET_FIELD_NUMBER = 4;
      boolean isSet_;
      /**
       * <code>optional bool isSet = 4;</code>
       */
      @Override
      public boolean getIsSet() {
         return isSet_;
      }

      private byte memoizedIsInitialized = -1;
      @Override
      public final boolean isInitialized() {
         byte isInitialized = memoizedIsInitialized;
         try {
            if (isInitialized == 1) {
               return true;
            }
         } catch (NullPointerException e) {
            throw e;
         }
         try {
            if (isInitialized == 0) {
               return false;
            }
         } catch (NullPointerException e) {
            throw e;
         }

         memoizedIsInitialized = 1;
         return true;
      }

      @Override
      public void writeTo(CodedOutputStream output)
            throws IOException {
         try {
            if (timeOfPosition_ != 0L) {
               output.writeInt64(1, timeOfPosition_);
            }
         } catch (java.io.IOException e) {
            throw e;
         }
         try {
            if (latitude_ != 0D) {
               output.writeDouble(2, latitude_);
            }
         } catch (java.io.IOException e) {
            throw e;
         }
         try {
            if (longitude_ != 0D) {
               output.writeDouble(3, longitude_);
            }
         } catch (java.io.IOException e) {
            throw e;
         }
         try {
            if (isSet_ != false) {
               output.writeBool(4, isSet_);
            }
         } catch (java.io.IOException e) {
            throw e;
         }
         unknownFields.writeTo(output);
      }

      @Override
      public int getSerializedSize() {
         int size = memoizedSize;
         try {
            if (size != -1) {
               return size;
            }
         } catch (NullPointerException e) {
            throw e;
         }

         size = 0;
         if (timeOfPosition_ != 0L) {
            size += CodedOutputStream
                  .computeInt64Size(1, timeOfPosition_);
         }
         if (latitude_ != 0D) {
            size += CodedOutputStream
                  .computeDoubleSize(2, latitude_);
         }
         if (longitude_ != 0D) {
            size += CodedOutputStream
                  .computeDoubleSize(3, longitude_);
         }
         if (isSet_ != false) {
            size += CodedOutputStream
                  .computeBoolSize(4, isSet_);
         }
         size += unknownFields.getSerializedSize();
         this.memoizedSize = size;
         return size;
      }

      @Override
      public boolean equals(final Object obj) {
         try {
            if (obj == this) {
               return true;
            }
         } catch (NullPointerException e) {
            throw e;
         }
         try {
            if (!(obj instanceof ExpiredPositionExtraData)) {
               return super.equals(obj);
            }
         } catch (NullPointerException e) {
            throw e;
         }
         ExpiredPositionExtraData other = (ExpiredPositionExtraData)obj;

         boolean result = true;
         result = result && (getTimeOfPosition()
                  == other.getTimeOfPosition());
         result = result && (Double.doubleToLongBits(getLatitude()) == Double.doubleToLongBits(other.getLatitude()));
         result = result && (Double.doubleToLongBits(getLongitude()) == Double.doubleToLongBits(other.getLongitude()));
         result = result && (getIsSet()
                  == other.getIsSet());
         result = result && unknownFields.equals(other.unknownFields);
         return result;
      }

      @Override
      public int hashCode() {
         try {
            if (memoizedHashCode != 0) {
               return memoizedHashCode;
            }
         } catch (NullPointerException e) {
            throw e;
         }
         int hash = 19;
         hash = (41 * hash)
               + getDescriptor().hashCode();
         hash = (37 * hash)
               + TIMEOFPOSITION_FIELD_NUMBER;
         hash = (53 * hash)
               + Internal.hashLong(
                  getTimeOfPosition());
         hash = (37 * hash)
               + LATITUDE_FIELD_NUMBER;
         hash = (53 * hash)
               + Internal.hashLong(
                  Double.doubleToLongBits(
                     getLatitude()));
         hash = (37 * hash)
               + LONGITUDE_FIELD_NUMBER;
         hash = (53 * hash)
               + Internal.hashLong(
                  Double.doubleToLongBits(
                     getLongitude()));
         hash = (37 * hash)
               + ISSET_FIELD_NUMBER;
         hash = (53 * hash)
               + Internal.hashBoolean(
                  getIsSet());
         hash = (29 * hash)
               + unknownFields.hashCode();
         memoizedHashCode = hash;
         return hash;
      }

      public static ExpiredPositionExtraData parseFrom(
            ByteBuffer data)
         throws InvalidProtocolBufferException {
         return (ExpiredPositionExtraData)PARSER.parseFrom(data);
      }
      public static ExpiredPositionExtraData parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
         return (ExpiredPositionExtraData)PARSER.parseFrom(
            data,
            extensionRegistry);
      }
      public static ExpiredPositionExtraData parseFrom(
            ByteString data)
         throws InvalidProtocolBufferException {
         return (ExpiredPositionExtraData)PARSER.parseFrom(data);
      }
      public static ExpiredPositionExtraData parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
         return (ExpiredPositionExtraData)PARSER.parseFrom(
            data,
            extensionRegistry);
      }
      public static ExpiredPositionExtraData parseFrom(byte[] data)
         throws InvalidProtocolBufferException {
         return (ExpiredPositionExtraData)PARSER.parseFrom(data);
      }
      public static ExpiredPositionExtraData parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
         throws InvalidProtocolBufferException {
         return (ExpiredPositionExtraData)PARSER.parseFrom(
            data,
            extensionRegistry);
      }
      public static ExpiredPositionExtraData parseFrom(InputStream input)
         throws IOException {
         return GeneratedMessageV3
               .parseWithIOException(
                  PARSER,
                  input);
      }
      public static ExpiredPositionExtraData parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
         throws IOException {
         return GeneratedMessageV3
               .parseWithIOException(
                  PARSER,
                  input,
                  extensionRegistry);
      }
      public static ExpiredPositionExtraData parseDelimitedFrom(InputStream input)
         throws IOException {
         return GeneratedMessageV3
               .parseDelimitedWithIOException(
                  PARSER,
                  input);
      }
      public static ExpiredPositionExtraData parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
         throws IOException {
         return GeneratedMessageV3
               .parseDelimitedWithIOException(
                  PARSER,
                  input,
                  extensionRegistry);
      }
      public static ExpiredPositionExtraData parseFrom(
            CodedInputStream input)
         throws IOException {
         return GeneratedMessageV3
               .parseWithIOException(
                  PARSER,
                  input);
      }
      public static ExpiredPositionExtraData parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
         throws IOException {
         return GeneratedMessageV3
               .parseWithIOException(
                  PARSER,
                  input,
                  extensionRegistry);
      }

      @Override
      public ExpiredPositionExtraDataBuilder newBuilderForType() {
         return newBuilder();
      }
      public static ExpiredPositionExtraDataBuilder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }
      public static ExpiredPositionExtraDataBuilder newBuilder(
            ExpiredPositionExtraData prototype) {
         return DEFAULT_INSTANCE.toBuilder()
               .mergeExtraData(prototype);
      }
      @Override
      public ExpiredPositionExtraDataBuilder toBuilder() {
         try {
            if (this == DEFAULT_INSTANCE) {
               return new ExpiredPositionExtraDataBuilder(null);
            }
         } catch (NullPointerException e) {
            throw e;
         }
         return new ExpiredPositionExtraDataBuilder(null)
               .mergeExtraData(this);
      }

      @Override
      protected
            ExpiredPositionExtraDataBuilder
            newBuilderForType(
               GeneratedMessageV3.BuilderParent parent) {
         ExpiredPositionExtraDataBuilder builder =
            new ExpiredPositionExtraDataBuilder(
               parent,
               null);
         return builder;
      }

      @Override
      public Parser<ExpiredPositionExtraData> getParserForType() {
         return PARSER;
      }

      @Override
      public ExpiredPositionExtraData getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      private static final ExpiredPositionExtraData DEFAULT_INSTANCE;
      static {
         DEFAULT_INSTANCE = new ExpiredPositionExtraData();
      }
      static final Parser<ExpiredPositionExtraData> PARSER =
         new ExpiredPositionExtraDataParser();

      public static Parser<ExpiredPositionExtraData> parser() {
         return PARSER;
      }
   }

   // When set, parse and serialization loops stop after their first pass.
   public static boolean singlePass;

   public static Descriptors.FileDescriptor getDescriptor() {
      return fileDescriptor;
   }
}
