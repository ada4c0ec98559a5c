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

import com.google.protobuf.AbstractParser;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.OneofDescriptor;
import com.google.protobuf.GeneratedMessageV3.Builder;
import com.google.protobuf.GeneratedMessageV3.FieldAccessorTable;
import com.google.protobuf.Message;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.CompatibilityDataExtension.ExpiredPositionExtraData.ExpiredPositionExtraDataBuilder;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.CompatibilityDataExtension.ExternalIdExtraData.ExternalIdExtraDataBuilder;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.CompatibilityDataExtension.NewDcsOldStcData.NewDcsOldStcDataBuilder;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.CompatibilityDataExtension.OldDcsNewStcData.OldDcsNewStcDataBuilder;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.CompatibilityDataExtension.OrganizationUserData.OrganizationUserDataBuilder;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.CompatibilityDataExtension.UUIDData.UUIDDataBuilder;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.CompatibilityDataExtension.UserData.UserDataBuilder;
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
               return new OldDcsNewStcDataBuilder();
            }
         } catch (NullPointerException e) {
            throw e;
         }
         return new OldDcsNewStcDataBuilder()
               .mergeOldDcsNewStcData(this);
      }

      @Override
      protected
            OldDcsNewStcDataBuilder
            newBuilderForType(
               GeneratedMessageV3.BuilderParent parent) {
         OldDcsNewStcDataBuilder builder =
            new OldDcsNewStcDataBuilder(parent);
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

      public static OldDcsNewStcData getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      private static final class OldDcsNewStcDataParser extends AbstractParser<OldDcsNewStcData> {
         @Override
         public OldDcsNewStcData parsePartialFrom(
               CodedInputStream input,
               ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return new OldDcsNewStcData(input, extensionRegistry);
         }
      }

      /**
       * Builder for OldDcsNewStcData. Message fields are held as built messages and repeated
       * fields as plain lists.
       */
      public static final class OldDcsNewStcDataBuilder extends Builder<OldDcsNewStcDataBuilder> implements CompatibilityDataOrBuilder {
         private UUIDData installationId_;
         private long version_;
         private boolean canExpire_;
         private List<UserData> callSignUserData_ = new ArrayList<>();
         private List<OrganizationUserData> organizationUserData_ = new ArrayList<>();
         private List<ExternalIdExtraData> externalIdsExtraData_ = new ArrayList<>();
         private ByteString trackExtraData_ = ByteString.EMPTY;
         private ExpiredPositionExtraData expiredPosition_;

         private OldDcsNewStcDataBuilder() {
         }

         private OldDcsNewStcDataBuilder(BuilderParent parent) {
            super(parent);
         }

         public static final Descriptor getDescriptor() {
            return CompatibilityDataExtension.oldDcsNewStcDataDescriptor;
         }

         @Override
         protected FieldAccessorTable internalGetFieldAccessorTable() {
            return CompatibilityDataExtension.oldDcsNewStcDataFieldAccessorTable.ensureFieldAccessorsInitialized(
                  OldDcsNewStcData.class, OldDcsNewStcDataBuilder.class);
         }

         @Override
         public OldDcsNewStcDataBuilder clear() {
            super.clear();
            installationId_ = null;
            version_ = 0L;
            canExpire_ = false;
            callSignUserData_ = new ArrayList<>();
            organizationUserData_ = new ArrayList<>();
            externalIdsExtraData_ = new ArrayList<>();
            trackExtraData_ = ByteString.EMPTY;
            expiredPosition_ = null;
            return this;
         }

         @Override
         public Descriptor getDescriptorForType() {
            return CompatibilityDataExtension.oldDcsNewStcDataDescriptor;
         }

         @Override
         public OldDcsNewStcData getDefaultInstanceForType() {
            return OldDcsNewStcData.getDefaultInstance();
         }

         @Override
         public OldDcsNewStcData build() {
            OldDcsNewStcData result = buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            }
            return result;
         }

         /**
          * The message gets unmodifiable copies of the lists, so later builder calls do not reach
          * it.
          */
         @Override
         public OldDcsNewStcData buildPartial() {
            OldDcsNewStcData result = new OldDcsNewStcData(this);
            result.installationId_ = installationId_;
            result.version_ = version_;
            result.canExpire_ = canExpire_;
            result.callSignUserData_ = Collections.unmodifiableList(new ArrayList<>(callSignUserData_));
            result.organizationUserData_ = Collections.unmodifiableList(new ArrayList<>(organizationUserData_));
            result.externalIdsExtraData_ = Collections.unmodifiableList(new ArrayList<>(externalIdsExtraData_));
            result.trackExtraData_ = trackExtraData_;
            result.expiredPosition_ = expiredPosition_;
            onBuilt();
            return result;
         }

         @Override
         public OldDcsNewStcDataBuilder mergeFrom(Message other) {
            if (other instanceof OldDcsNewStcData) {
               return mergeOldDcsNewStcData((OldDcsNewStcData) other);
            }
            super.mergeFrom(other);
            return this;
         }

         /**
          * Set fields of the other message replace these; its repeated fields are added.
          */
         public OldDcsNewStcDataBuilder mergeOldDcsNewStcData(OldDcsNewStcData other) {
            if (other == OldDcsNewStcData.getDefaultInstance()) {
               return this;
            }
            if (other.hasInstallationId()) {
               installationId_ = other.getInstallationId();
            }
            if (other.getVersion() != 0L) {
               version_ = other.getVersion();
            }
            if (other.getCanExpire()) {
               canExpire_ = true;
            }
            callSignUserData_.addAll(other.getCallSignUserDataList());
            organizationUserData_.addAll(other.getOrganizationUserDataList());
            externalIdsExtraData_.addAll(other.getExternalIdsExtraDataList());
            if (!other.getTrackExtraData().isEmpty()) {
               trackExtraData_ = other.getTrackExtraData();
            }
            if (other.hasExpiredPosition()) {
               expiredPosition_ = other.getExpiredPosition();
            }
            mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
         }

         @Override
         public final boolean isInitialized() {
            return true;
         }

         @Override
         public OldDcsNewStcDataBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            OldDcsNewStcData parsedMessage = null;
            try {
               parsedMessage = OldDcsNewStcData.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (OldDcsNewStcData) e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  mergeOldDcsNewStcData(parsedMessage);
               }
            }
            return this;
         }

         @Override
         public boolean hasInstallationId() {
            return installationId_ != null;
         }

         @Override
         public UUIDData getInstallationId() {
            return installationId_ == null ? UUIDData.getDefaultInstance() : installationId_;
         }

         @Override
         public UUIDDataOrBuilder getInstallationIdOrBuilder() {
            return getInstallationId();
         }

         public OldDcsNewStcDataBuilder setInstallationId(UUIDData value) {
            if (value == null) {
               throw new NullPointerException();
            }
            installationId_ = value;
            onChanged();
            return this;
         }

         @Override
         public long getVersion() {
            return version_;
         }

         public OldDcsNewStcDataBuilder setVersion(long value) {
            version_ = value;
            onChanged();
            return this;
         }

         @Override
         public boolean getCanExpire() {
            return canExpire_;
         }

         public OldDcsNewStcDataBuilder setCanExpire(boolean value) {
            canExpire_ = value;
            onChanged();
            return this;
         }

         @Override
         public List<UserData> getCallSignUserDataList() {
            return Collections.unmodifiableList(callSignUserData_);
         }

         @Override
         public UserData getCallSignUserData(int index) {
            return callSignUserData_.get(index);
         }

         @Override
         public int getCallSignUserDataCount() {
            return callSignUserData_.size();
         }

         @Override
         public List<? extends UserDataOrBuilder> getCallSignUserDataOrBuilderList() {
            return getCallSignUserDataList();
         }

         @Override
         public UserDataOrBuilder getCallSignUserDataOrBuilder(int index) {
            return callSignUserData_.get(index);
         }

         public OldDcsNewStcDataBuilder addAllCallSignUserData(Iterable<? extends UserData> values) {
            values.forEach(callSignUserData_::add);
            onChanged();
            return this;
         }

         @Override
         public List<OrganizationUserData> getOrganizationUserDataList() {
            return Collections.unmodifiableList(organizationUserData_);
         }

         @Override
         public OrganizationUserData getOrganizationUserData(int index) {
            return organizationUserData_.get(index);
         }

         @Override
         public int getOrganizationUserDataCount() {
            return organizationUserData_.size();
         }

         @Override
         public List<? extends OrganizationUserDataOrBuilder> getOrganizationUserDataOrBuilderList() {
            return getOrganizationUserDataList();
         }

         @Override
         public OrganizationUserDataOrBuilder getOrganizationUserDataOrBuilder(int index) {
            return organizationUserData_.get(index);
         }

         public OldDcsNewStcDataBuilder addAllOrganizationUserData(Iterable<? extends OrganizationUserData> values) {
            values.forEach(organizationUserData_::add);
            onChanged();
            return this;
         }

         @Override
         public List<ExternalIdExtraData> getExternalIdsExtraDataList() {
            return Collections.unmodifiableList(externalIdsExtraData_);
         }

         @Override
         public ExternalIdExtraData getExternalIdsExtraData(int index) {
            return externalIdsExtraData_.get(index);
         }

         @Override
         public int getExternalIdsExtraDataCount() {
            return externalIdsExtraData_.size();
         }

         @Override
         public List<? extends ExternalIdExtraDataOrBuilder> getExternalIdsExtraDataOrBuilderList() {
            return getExternalIdsExtraDataList();
         }

         @Override
         public ExternalIdExtraDataOrBuilder getExternalIdsExtraDataOrBuilder(int index) {
            return externalIdsExtraData_.get(index);
         }

         public OldDcsNewStcDataBuilder addAllExternalIdsExtraData(Iterable<? extends ExternalIdExtraData> values) {
            values.forEach(externalIdsExtraData_::add);
            onChanged();
            return this;
         }

         @Override
         public ByteString getTrackExtraData() {
            return trackExtraData_;
         }

         public OldDcsNewStcDataBuilder setTrackExtraData(ByteString value) {
            if (value == null) {
               throw new NullPointerException();
            }
            trackExtraData_ = value;
            onChanged();
            return this;
         }

         @Override
         public boolean hasExpiredPosition() {
            return expiredPosition_ != null;
         }

         @Override
         public ExpiredPositionExtraData getExpiredPosition() {
            return expiredPosition_ == null ? ExpiredPositionExtraData.getDefaultInstance() : expiredPosition_;
         }

         @Override
         public ExpiredPositionExtraDataOrBuilder getExpiredPositionOrBuilder() {
            return getExpiredPosition();
         }

         public OldDcsNewStcDataBuilder setExpiredPosition(ExpiredPositionExtraData value) {
            if (value == null) {
               throw new NullPointerException();
            }
            expiredPosition_ = value;
            onChanged();
            return this;
         }

         @Override
         public final OldDcsNewStcDataBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFieldsProto3(unknownFields);
         }

         @Override
         public final OldDcsNewStcDataBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
         }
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
               return new NewDcsOldStcDataBuilder();
            }
         } catch (NullPointerException e) {
            throw e;
         }
         return new NewDcsOldStcDataBuilder()
               .mergeNewDcsOldStcData(this);
      }

      @Override
      protected
            NewDcsOldStcDataBuilder
            newBuilderForType(
               GeneratedMessageV3.BuilderParent parent) {
         NewDcsOldStcDataBuilder builder =
            new NewDcsOldStcDataBuilder(parent);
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

      public static NewDcsOldStcData getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      private static final class NewDcsOldStcDataParser extends AbstractParser<NewDcsOldStcData> {
         @Override
         public NewDcsOldStcData parsePartialFrom(
               CodedInputStream input,
               ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return new NewDcsOldStcData(input, extensionRegistry);
         }
      }

      /**
       * Builder for NewDcsOldStcData. Its single proto3 field, trackExtraData, holds opaque bytes and
       * defaults to ByteString.EMPTY.
       */
      public static final class NewDcsOldStcDataBuilder extends Builder<NewDcsOldStcDataBuilder> implements TrackExtraDataOrBuilder {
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
               return new UUIDDataBuilder();
            }
         } catch (NullPointerException e) {
            throw e;
         }
         return new UUIDDataBuilder()
               .mergeUUIDData(this);
      }

      @Override
      protected
            UUIDDataBuilder
            newBuilderForType(
               GeneratedMessageV3.BuilderParent parent) {
         UUIDDataBuilder builder =
            new UUIDDataBuilder(parent);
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

      public static UUIDData getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      private static final class UUIDDataParser extends AbstractParser<UUIDData> {
         @Override
         public UUIDData parsePartialFrom(
               CodedInputStream input,
               ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return new UUIDData(input, extensionRegistry);
         }
      }

      /**
       * Builder for protobuf type {@code UUIDData}
       */
      public static final class UUIDDataBuilder extends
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
               return new UserDataBuilder();
            }
         } catch (NullPointerException e) {
            throw e;
         }
         return new UserDataBuilder()
               .mergeUserData(this);
      }

      @Override
      protected
            UserDataBuilder
            newBuilderForType(
               GeneratedMessageV3.BuilderParent parent) {
         UserDataBuilder builder =
            new UserDataBuilder(parent);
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

      public static UserData getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      private static final class UserDataParser extends AbstractParser<UserData> {
         @Override
         public UserData parsePartialFrom(
               CodedInputStream input,
               ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return new UserData(input, extensionRegistry);
         }
      }

      /**
       * Mutable builder for UserData. The user id lives either as a plain message in userId_ or, once a
       * nested builder has been requested, in userIdBuilder_. Only one of the two holds it at a time.
       */
      public static final class UserDataBuilder extends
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
               return new OrganizationUserDataBuilder();
            }
         } catch (NullPointerException e) {
            throw e;
         }
         return new OrganizationUserDataBuilder()
               .mergeOrganizationUserData(this);
      }

      @Override
      protected
            OrganizationUserDataBuilder
            newBuilderForType(
               GeneratedMessageV3.BuilderParent parent) {
         OrganizationUserDataBuilder builder =
            new OrganizationUserDataBuilder(parent);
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

      public static OrganizationUserData getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      private static final class OrganizationUserDataParser extends AbstractParser<OrganizationUserData> {
         @Override
         public OrganizationUserData parsePartialFrom(
               CodedInputStream input,
               ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return new OrganizationUserData(input, extensionRegistry);
         }
      }

      /**
       * Builder for protobuf type {@code OrganizationUserData}
       */
      public static final class OrganizationUserDataBuilder extends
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
               return new ExternalIdExtraDataBuilder();
            }
         } catch (NullPointerException e) {
            throw e;
         }
         return new ExternalIdExtraDataBuilder()
               .mergeExternalIdExtraData(this);
      }

      @Override
      protected
            ExternalIdExtraDataBuilder
            newBuilderForType(
               GeneratedMessageV3.BuilderParent parent) {
         ExternalIdExtraDataBuilder builder =
            new ExternalIdExtraDataBuilder(parent);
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

      public static ExternalIdExtraData getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      private static final class ExternalIdExtraDataParser extends AbstractParser<ExternalIdExtraData> {
         @Override
         public ExternalIdExtraData parsePartialFrom(
               CodedInputStream input,
               ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return new ExternalIdExtraData(input, extensionRegistry);
         }
      }

      /**
       * Builder for ExternalIdExtraData with three proto3 fields. Each starts as an empty string or
       * ByteString.EMPTY, which is also its default value.
       */
      public static final class ExternalIdExtraDataBuilder extends Builder<ExternalIdExtraDataBuilder>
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
               return new ExpiredPositionExtraDataBuilder();
            }
         } catch (NullPointerException e) {
            throw e;
         }
         return new ExpiredPositionExtraDataBuilder()
               .mergeExtraData(this);
      }

      @Override
      protected
            ExpiredPositionExtraDataBuilder
            newBuilderForType(
               GeneratedMessageV3.BuilderParent parent) {
         ExpiredPositionExtraDataBuilder builder =
            new ExpiredPositionExtraDataBuilder(parent);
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

      public static ExpiredPositionExtraData getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      private static final class ExpiredPositionExtraDataParser extends AbstractParser<ExpiredPositionExtraData> {
         @Override
         public ExpiredPositionExtraData parsePartialFrom(
               CodedInputStream input,
               ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            return new ExpiredPositionExtraData(input, extensionRegistry);
         }
      }

      /**
       * Builder for {@link CompatibilityDataExtension.ExpiredPositionExtraData}.
       */
      public static final class ExpiredPositionExtraDataBuilder extends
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
   }

   // When set, parse and serialization loops stop after their first pass.
   public static boolean singlePass;

   public static Descriptors.FileDescriptor getDescriptor() {
      return fileDescriptor;
   }
}
