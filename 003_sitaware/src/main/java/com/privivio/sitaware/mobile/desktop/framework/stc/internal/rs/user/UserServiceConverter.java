/*
 * Converts user data between the domain model (User, CallSignUser, OrganizationUser, ChangeSet,
 * Token) and the REST DTOs used by the user service proxy. Outgoing users become DTOs, with the
 * millisecond modification time turned into a UTC OffsetDateTime and the extension map flattened
 * into a key/value list. Incoming change-set DTOs become ChangeSet objects, whose created and
 * changed lists are rebuilt as domain users with their extensions added back one by one. Two
 * lookup helpers scan a change-set DTO for a user id, and every method is static and keeps no
 * state.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.user;

import com.privivio.sitaware.dataextensions.DataExtensionException;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.user.model.CallSignUserChangeSetDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.user.model.CallSignUserDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.user.model.ChangeRequestDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.user.model.DataExtensionDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.user.model.OrganizationUserChangeSetDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.user.model.OrganizationUserDto;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.user.model.CallSignUser;
import com.privivio.sitaware.tactical.comms.service.user.model.OrganizationUser;
import com.privivio.sitaware.tactical.comms.service.user.model.User;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Convert UserService from api to DTOs and vice versa.
 */
class UserServiceConverter {

    /**
     * Private constructor.
     */
    private UserServiceConverter() {

    }

    /**
     * Builds a call sign DTO from any User. The display name fills both callSign and displayName,
     * and the epoch-millisecond modification time becomes a UTC offset time, so 1000 maps to one
     * second after the epoch.
     */
    static CallSignUserDto convertToCallSignUser(User user) {
        CallSignUserDto callSignUserDto = new CallSignUserDto();
        callSignUserDto.setCallSign(user.getDisplayName());
        callSignUserDto.setId(user.getUserId());
        callSignUserDto.setTimeOfLastModification(OffsetDateTime.ofInstant(Instant.ofEpochMilli(
                user.getTimeOfLastModification()), ZoneOffset.UTC));
        callSignUserDto.setDisplayName(user.getDisplayName());
        callSignUserDto.setCustomAttributes(user.getCustomAttributes());
        callSignUserDto.setDataExtensions(convertDataExtensions(user));
        return callSignUserDto;
    }

    /**
     * Flattens the user's Short-keyed extension map into DTOs, widening each key to int. The list
     * follows the map's iteration order, and an empty map yields an empty list.
     */
    private static List<DataExtensionDto> convertDataExtensions(User user) {
        List<DataExtensionDto> dataExtensionDtos = new ArrayList<>();
        for (Map.Entry<Short, byte[]> dataExtension : user.getExtensions().entrySet()) {
            DataExtensionDto dataExtensionDto = new DataExtensionDto();
            dataExtensionDto.setKey(dataExtension.getKey().intValue());
            dataExtensionDto.setValue(dataExtension.getValue());
            dataExtensionDtos.add(dataExtensionDto);
        }
        return dataExtensionDtos;
    }

    /**
     * Mirrors convertToCallSignUser, except that the display name goes into organizationId instead
     * of callSign.
     */
    static OrganizationUserDto convertToOrganizationUser(User user) {
        OrganizationUserDto organizationUserDto = new OrganizationUserDto();
        organizationUserDto.setOrganizationId(user.getDisplayName());
        organizationUserDto.setId(user.getUserId());
        organizationUserDto.setTimeOfLastModification(OffsetDateTime.ofInstant(Instant.ofEpochMilli(
                user.getTimeOfLastModification()), ZoneOffset.UTC));
        organizationUserDto.setDisplayName(user.getDisplayName());
        organizationUserDto.setCustomAttributes(user.getCustomAttributes());
        organizationUserDto.setDataExtensions(convertDataExtensions(user));
        return organizationUserDto;
    }

    /**
     * Packs the paging token's string value and the limit into the request body for the change
     * queries; a null token fails here with a NullPointerException.
     */
    static ChangeRequestDto convertToChangeRequestDto(Token token, int limit) {
        ChangeRequestDto changeRequestDto = new ChangeRequestDto();
        changeRequestDto.setLimit(limit);
        changeRequestDto.setToken(token.getValue());
        return changeRequestDto;
    }

    /**
     * Rebuilds an organization change set. The token string is wrapped in a new Token, and the
     * created and changed DTO lists are converted in order. The deleted ids and the hasMoreData
     * flag are passed straight to the ChangeSet. A DataExtensionException raised while adding an
     * extension aborts the whole conversion.
     */
    static ChangeSet<OrganizationUser, UUID> convertToChangeSetOrganizationUser(
            OrganizationUserChangeSetDto organizationUserChangeSetDto) throws DataExtensionException {
        return new ChangeSet<>(new Token(organizationUserChangeSetDto.getToken()),
                convertOrganizationUsers(organizationUserChangeSetDto.getCreatedUsers()),
                convertOrganizationUsers(organizationUserChangeSetDto.getChangedUsers()),
                organizationUserChangeSetDto.getDeleted(), organizationUserChangeSetDto.getHasMoreData());
    }

    private static List<OrganizationUser> convertOrganizationUsers(
            List<OrganizationUserDto> organizationUserDtoList) throws DataExtensionException {
        List<OrganizationUser> organizationUsers = new ArrayList<>();
        // The DTO list is iterated directly, so a null created or changed list throws a
        // NullPointerException instead of yielding an empty list.
        for (OrganizationUserDto organizationUserDto : organizationUserDtoList) {
            organizationUsers.add(convertOrganizationUserFromDto(organizationUserDto));
        }
        return organizationUsers;
    }

    /**
     * Passes only the organization id and the modification time to the constructor. The time is
     * converted back to epoch milliseconds, so an offset time one second after the epoch gives
     * 1000.
     */
    private static OrganizationUser convertOrganizationUserFromDto(OrganizationUserDto organizationUserDto) throws DataExtensionException {
        OrganizationUser organizationUser = new OrganizationUser(organizationUserDto.getOrganizationId(),
                organizationUserDto.getTimeOfLastModification().toInstant().toEpochMilli());
        // Data extensions are optional, and a null list skips this step. Each int key is narrowed
        // back to short, so keys outside -32768..32767 wrap; for example, 40000 becomes -25536.
        if (organizationUserDto.getDataExtensions() != null) {
            for (DataExtensionDto dataExtensionDto : organizationUserDto.getDataExtensions()) {
                organizationUser.addExtension(dataExtensionDto.getKey().shortValue(), dataExtensionDto.getValue());
            }
        }
        return organizationUser;
    }

    /**
     * Performs the same conversion as convertToChangeSetOrganizationUser, but for call sign users
     * and their DTOs.
     */
    static ChangeSet<CallSignUser, UUID> convertToChangeSetCallSignUser(
            CallSignUserChangeSetDto callSignUserChangeSetDto) throws DataExtensionException {
        return new ChangeSet<>(new Token(callSignUserChangeSetDto.getToken()),
                convertCallSignUsers(callSignUserChangeSetDto.getCreatedUsers()),
                convertCallSignUsers(callSignUserChangeSetDto.getChangedUsers()),
                callSignUserChangeSetDto.getDeleted(), callSignUserChangeSetDto.getHasMoreData());
    }

    private static List<CallSignUser> convertCallSignUsers(
            List<CallSignUserDto> callSignUserDtoList) throws DataExtensionException {
        List<CallSignUser> callSignUsers = new ArrayList<>();
        for (CallSignUserDto callSignUserDto : callSignUserDtoList) {
            // Java overload resolution selects the CallSignUserDto variant of
            // convertOrganizationUserFromDto from the argument's static type.
            callSignUsers.add(convertOrganizationUserFromDto(callSignUserDto));
        }
        return callSignUsers;
    }

    /**
     * Builds a CallSignUser from the call sign and the modification time in epoch milliseconds,
     * then adds extensions the same way as the organization variant.
     */
    private static CallSignUser convertOrganizationUserFromDto(CallSignUserDto callSignUserDto) throws DataExtensionException {
        CallSignUser callSignUser = new CallSignUser(callSignUserDto.getCallSign(),
                callSignUserDto.getTimeOfLastModification().toInstant().toEpochMilli());
        if (callSignUserDto.getDataExtensions() != null) {
            for (DataExtensionDto dataExtensionDto : callSignUserDto.getDataExtensions()) {
                callSignUser.addExtension(dataExtensionDto.getKey().shortValue(), dataExtensionDto.getValue());
            }
        }
        return callSignUser;
    }

    /**
     * Searches the created users first and then the changed users. It returns a new CallSignUser
     * for the first DTO whose id equals userId, or null if none matches. Deleted ids are not
     * consulted, and the returned user carries no data extensions.
     */
    static User discoverCallSignUserBasedOnUUID(CallSignUserChangeSetDto callSignUserChangeSetDto, UUID userId) {
        for (CallSignUserDto callSignUserDto : callSignUserChangeSetDto.getCreatedUsers()) {
            if (callSignUserDto.getId().equals(userId)) {
                return new CallSignUser(callSignUserDto.getCallSign(),
                        callSignUserDto.getTimeOfLastModification().toInstant().toEpochMilli());
            }
        }
        for (CallSignUserDto callSignUserDto : callSignUserChangeSetDto.getChangedUsers()) {
            if (callSignUserDto.getId().equals(userId)) {
                return new CallSignUser(callSignUserDto.getCallSign(),
                        callSignUserDto.getTimeOfLastModification().toInstant().toEpochMilli());
            }
        }
        return null;
    }

    /**
     * Uses the same search order and null result as discoverCallSignUserBasedOnUUID, but builds an
     * OrganizationUser from the organization id.
     */
    static User discoverOrganizationUserBasedOnUUID(OrganizationUserChangeSetDto organizationUserChangeSetDto, UUID userId) {
        for (OrganizationUserDto organizationUserDto : organizationUserChangeSetDto.getCreatedUsers()) {
            if (organizationUserDto.getId().equals(userId)) {
                return new OrganizationUser(organizationUserDto.getOrganizationId(),
                        organizationUserDto.getTimeOfLastModification().toInstant().toEpochMilli());
            }
        }
        for (OrganizationUserDto organizationUserDto : organizationUserChangeSetDto.getChangedUsers()) {
            if (organizationUserDto.getId().equals(userId)) {
                return new OrganizationUser(organizationUserDto.getOrganizationId(),
                        organizationUserDto.getTimeOfLastModification().toInstant().toEpochMilli());
            }
        }
        return null;
    }
}
