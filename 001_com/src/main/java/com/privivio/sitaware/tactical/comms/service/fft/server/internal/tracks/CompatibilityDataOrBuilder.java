/*
 * Read-only view shared by the generated compatibility message and its builder, so code can
 * inspect either one without building it. It exposes an installation identifier, a version and an
 * expiry flag, three repeated lists (user, organization-user and external-identifier entries), raw
 * track bytes, and an optional expired position. Singular message fields have has-checks, and
 * repeated fields offer list, indexed, count and OrBuilder forms.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks;

public interface CompatibilityDataOrBuilder extends
        com.google.protobuf.MessageOrBuilder {

    boolean hasInstallationId();

    /**
     * Returns the default instance, not null, when hasInstallationId() is false.
     */
    CompatibilityDataExtension.UUIDData getInstallationId();

    com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracks.UUIDDataOrBuilder getInstallationIdOrBuilder();

    long getVersion();

    boolean getCanExpire();

    java.util.List<CompatibilityDataExtension.UserData>
    getCallSignUserDataList();

    /**
     * The index must run from 0 to getCallSignUserDataCount() minus one, and the other indexed
     * getters follow the same rule.
     */
    CompatibilityDataExtension.UserData getCallSignUserData(int index);

    int getCallSignUserDataCount();

    java.util.List<? extends UserDataOrBuilder>
    getCallSignUserDataOrBuilderList();

    UserDataOrBuilder getCallSignUserDataOrBuilder(
            int index);

    java.util.List<CompatibilityDataExtension.OrganizationUserData>
    getOrganizationUserDataList();

    CompatibilityDataExtension.OrganizationUserData getOrganizationUserData(int index);

    int getOrganizationUserDataCount();

    java.util.List<? extends OrganizationUserDataOrBuilder>
    getOrganizationUserDataOrBuilderList();

    OrganizationUserDataOrBuilder getOrganizationUserDataOrBuilder(
            int index);

    java.util.List<CompatibilityDataExtension.ExternalIdExtraData>
    getExternalIdsExtraDataList();

    CompatibilityDataExtension.ExternalIdExtraData getExternalIdsExtraData(int index);

    int getExternalIdsExtraDataCount();

    java.util.List<? extends ExternalIdExtraDataOrBuilder>
    getExternalIdsExtraDataOrBuilderList();

    ExternalIdExtraDataOrBuilder getExternalIdsExtraDataOrBuilder(
            int index);

    com.google.protobuf.ByteString getTrackExtraData();

    boolean hasExpiredPosition();

    CompatibilityDataExtension.ExpiredPositionExtraData getExpiredPosition();

    ExpiredPositionExtraDataOrBuilder getExpiredPositionOrBuilder();
}
