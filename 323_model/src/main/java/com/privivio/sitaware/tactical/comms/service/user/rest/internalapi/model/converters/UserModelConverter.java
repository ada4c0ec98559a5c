/*
 * Converts users between the domain model and the internal REST DTOs, in both directions, and
 * turns user change sets into change-set DTOs. The generic entry points pick the subtype converter
 * from the runtime class, and each subtype converter fills its own fields and then delegates the
 * shared ones (id, display name, custom attributes, data extensions) to a common helper.
 * Timestamps travel as epoch milliseconds in the model and as UTC OffsetDateTime in the DTOs.
 * Change-set conversion maps the created and updated lists through the same DTO converters, then
 * adds the deleted ids, paging token and more-data flag.
 */
package com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.converters;

import com.privivio.sitaware.dataextensions.DataExtensionException;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeSet;
import com.privivio.sitaware.tactical.comms.service.user.model.CallSignUser;
import com.privivio.sitaware.tactical.comms.service.user.model.OrganizationUser;
import com.privivio.sitaware.tactical.comms.service.user.model.User;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.CallSignUserChangeSetDto;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.CallSignUserDto;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.OrganizationUserChangeSetDto;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.OrganizationUserDto;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.UserChangeSetDto;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.UserDto;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

public class UserModelConverter {
    private UserModelConverter() {
        //Prevent instantiation
    }
    /**
     * Only CallSignUser and OrganizationUser are recognised; any other User subclass gets an
     * IllegalArgumentException, and a null user fails with a NullPointerException from getClass.
     */
    public static UserDto userToUserDto(User user) {
        UserDto out = null;
        if (user instanceof CallSignUser) {
            out = callSignUserToDto((CallSignUser) user);
        } else if (user instanceof OrganizationUser) {
            out = organizationUserToDto((OrganizationUser) user);
        }
        if (out == null) {
            throw new IllegalArgumentException("Unknown type: " + user.getClass());
        }
        return out;
    }

    /**
     * Mirror of userToUserDto for DTOs: unknown DTO subclasses throw IllegalArgumentException, and
     * a null DTO fails with a NullPointerException from getClass.
     */
    public static User userDtoToUser(UserDto userDto) {
        User out = null;
        if (userDto instanceof CallSignUserDto) {
            out = callSignUserToObj((CallSignUserDto) userDto);
        } else if (userDto instanceof OrganizationUserDto) {
            out = organizationUserToObj((OrganizationUserDto) userDto);
        }
        if (out == null) {
            throw new IllegalArgumentException("Unknown type: " + userDto.getClass());
        }
        return out;
    }

    public static CallSignUserDto callSignUserToDto(CallSignUser user) {
        CallSignUserDto out = new CallSignUserDto();
        out.setCallSign(user.getCallSign());
        out.setTimeOfLastModification(epochMillisToOffsetDateTime(user.getTimeOfLastModification()));
        setCommonOnDto(user, out);
        return out;
    }

    public static OrganizationUserDto organizationUserToDto(OrganizationUser user) {
        OrganizationUserDto out = new OrganizationUserDto();
        out.setTimeOfLastModification(epochMillisToOffsetDateTime(user.getTimeOfLastModification()));
        out.setOrganizationId(user.getOrganizationId());
        // The aliases go into a new ArrayList, so later changes to the DTO list do not touch the
        // user's alias collection.
        out.setCallSignAliases(new ArrayList<>(user.getCallSignAliases()));
        setCommonOnDto(user, out);
        return out;
    }

    /**
     * The instant is kept exactly and the offset is always zero, so toInstant().toEpochMilli() in
     * the reverse converters gives back the same value, e.g. 1500 returns as 1500.
     */
    public static OffsetDateTime epochMillisToOffsetDateTime(long epochMillis) {
        return OffsetDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), ZoneOffset.UTC);
    }

    public static CallSignUser callSignUserToObj(CallSignUserDto userDto) {
        // The DTO must carry a timestamp: a null timeOfLastModification throws
        // NullPointerException; any sub-millisecond part is dropped by toEpochMilli.
        CallSignUser out = new CallSignUser(
                userDto.getCallSign(),
                userDto.getTimeOfLastModification().toInstant().toEpochMilli());
        setCommonOnObj(userDto, out);
        return out;
    }

    public static OrganizationUser organizationUserToObj(OrganizationUserDto userDto) {
        OrganizationUser out = new OrganizationUser(
                userDto.getOrganizationId(),
                userDto.getTimeOfLastModification().toInstant().toEpochMilli());
        // A null alias list is skipped; otherwise the DTO aliases are appended to the collection
        // the new user already holds.
        if (userDto.getCallSignAliases() != null) {
            out.getCallSignAliases().addAll(userDto.getCallSignAliases());
        }
        setCommonOnObj(userDto, out);
        return out;
    }

    private static void setCommonOnDto(User user, UserDto out) {
        out.setId(user.getUserId());
        out.setDisplayName(user.getDisplayName());
        out.setCustomAttributes(user.getCustomAttributes());
        // Extension keys come out as unsigned ints, as traced in DataExtensionConverter.
        out.setDataExtensions(DataExtensionConverter.getListOfExtensionDto(user.getExtensions()));
    }

    private static void setCommonOnObj(UserDto userDto, User out) {
        // Null DTO maps or lists leave the new user's own collections as they were; putAll merges
        // attributes, so a key the user already has takes the DTO's value.
        if (userDto.getCustomAttributes() != null) {
            out.getCustomAttributes().putAll(userDto.getCustomAttributes());
        }
        if(userDto.getDataExtensions() != null) {
            try {
                DataExtensionConverter.setDataExtension(out, userDto.getDataExtensions());
            } catch (DataExtensionException de) {
                // The checked exception is rethrown as IllegalArgumentException naming the display
                // name; extensions added before the failing one stay on the user, but that user is
                // never returned.
                throw new IllegalArgumentException(
                        String.format("Invalid data in data extension for user: %s", userDto.getDisplayName()), de);
            }

        }
    }

    public static CallSignUserChangeSetDto getCallSignUserChangeSetDto(ChangeSet<CallSignUser, UUID> userChanges) {
        // Created and updated users are converted separately, so the DTO keeps the two lists
        // apart, each in its stream order.
        return setCommonOnChangeSetDto(userChanges,
                new CallSignUserChangeSetDto()
                        .createdUsers(userChanges.getCreated()
                                .stream()
                                .map(UserModelConverter::callSignUserToDto)
                                .collect(Collectors.toList()))
                        .changedUsers(userChanges.getUpdated()
                                .stream()
                                .map(UserModelConverter::callSignUserToDto)
                                .collect(Collectors.toList()))
        );
    }

    public static OrganizationUserChangeSetDto getOrganizationUserChangeSetDto(ChangeSet<OrganizationUser, UUID> userChanges) {
        return setCommonOnChangeSetDto(userChanges,
                new OrganizationUserChangeSetDto()
                        .createdUsers(userChanges.getCreated()
                                .stream()
                                .map(UserModelConverter::organizationUserToDto)
                                .collect(Collectors.toList()))
                        .changedUsers(userChanges.getUpdated()
                                .stream()
                                .map(UserModelConverter::organizationUserToDto)
                                .collect(Collectors.toList()))
        );
    }

    /**
     * The type parameters let both change-set DTO types pass through and come back as their own
     * concrete type, so callers get a CallSignUserChangeSetDto or OrganizationUserChangeSetDto
     * without casting.
     */
    private static <UserType extends User, ChangeSetDtoType extends UserChangeSetDto> ChangeSetDtoType setCommonOnChangeSetDto(
            ChangeSet<UserType, UUID> userChanges,
            ChangeSetDtoType changeSet) {
        // The token is unwrapped to its raw value, and the more-data flag is copied so the client
        // can ask for the next page.
        changeSet.deleted(userChanges.getDeleted())
                .token(userChanges.getToken().getValue())
                .hasMoreData(userChanges.hasMoreData());
        return changeSet;
    }
}
