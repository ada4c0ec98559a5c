package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.user;

import com.privivio.sitaware.dataextensions.DataExtensionException;
import com.privivio.sitaware.mobile.common.framework.api.stc.StcConnectionException;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.OptionalRestServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ServiceProxyCreator;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.user.api.UserApi;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.user.model.CallSignUserChangeSetDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.user.model.OrganizationUserChangeSetDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.user.model.TrackIdDto;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeListener;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.user.api.DismountService;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;
import com.privivio.sitaware.tactical.comms.service.user.model.CallSignUser;
import com.privivio.sitaware.tactical.comms.service.user.model.OrganizationUser;
import com.privivio.sitaware.tactical.comms.service.user.model.User;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

/**
 * Proxy for the REST UserService implementation.
 */
public class UserServiceProxy extends OptionalRestServiceProxy<UserApi> implements UserService, DismountService {

    /**
     * Version 1 of the User Service does not support change listeners or user registration listeners.
     */
    private static final String NOT_SUPPORTED_MESSAGE = "Unsupported operation throughout User Service Version 1";

    /**
     * Gets a user with the given userId.
     *
     * @param userId User id of the user to retrieve.
     * @return {@link User} with the matching user id or {@code null} if such a user does not exist.
     */
    @Override
    public User getUser(UUID userId) {
        // The call sign lookup runs first. Organization users are fetched only when it finds
        // nothing, so a call sign match wins if both lists hold the id.
        return query(userService -> {
            User userToReturn = getCallSignUser(userId);
            return userToReturn == null ? getOrganizationUser(userId) : userToReturn;
        });
    }

    private User getCallSignUser(UUID userId) {
        return query(userService -> {
            // Integer.MAX_VALUE asks for the whole list in one change set, so the id search sees
            // every user. Each lookup is therefore a full remote fetch.
            CallSignUserChangeSetDto callSignUserChangeSetDto = userService.getCallSignUsers(Integer.MAX_VALUE);
            return UserServiceConverter.discoverCallSignUserBasedOnUUID(callSignUserChangeSetDto, userId);
        });
    }

    private User getOrganizationUser(UUID userId) {
        return query(userService -> {
            OrganizationUserChangeSetDto organizationUserChangeSetDto = userService.getOrganizationUsers(
                    Integer.MAX_VALUE);
            return UserServiceConverter.discoverOrganizationUserBasedOnUUID(organizationUserChangeSetDto, userId);
        });
    }

    /**
     * Gets all created call sign and organization users.
     *
     * @return {@link Collection} of {@link User users}.
     */
    @Override
    public Collection<User> getLocalUsers() {
        // Only the created lists are collected. Changed users and deleted ids from both change
        // sets are left out, and each set is a separate remote call.
        return query(userService -> {
            Collection<User> users = new ArrayList<>();
            ChangeSet<CallSignUser, UUID> changeSetOfCallSignsUsers = getCallSignUsers(Integer.MAX_VALUE);
            ChangeSet<OrganizationUser, UUID> changeSetOfOrganizationUsers = getOrganizationUsers(Integer.MAX_VALUE);
            users.addAll(changeSetOfCallSignsUsers.getCreated());
            users.addAll(changeSetOfOrganizationUsers.getCreated());
            return users;
        });
    }

    /**
     * Gets call sign users.
     *
     * @param limit Optional max number of changes to return.
     * @return {@link ChangeSet} with CS Users
     */
    @Override
    public ChangeSet<CallSignUser, UUID> getCallSignUsers(int limit) {
        return query(userService -> {
            CallSignUserChangeSetDto callSignUserChangeSetDto = userService.getCallSignUsers(limit);
            // A DataExtensionException during conversion reaches the caller as
            // StcConnectionException, with the original as its cause.
            try {
                return UserServiceConverter.convertToChangeSetCallSignUser(callSignUserChangeSetDto);
            } catch (DataExtensionException e) {
                throw new StcConnectionException("Failed converting call sign user", e);
            }
        });
    }

    /**
     * Retrieves changes to call sign users since an earlier query using the provided token.
     *
     * @param token the token provided by an earlier call to getCallSignUsers or getCallSignUserChanges.
     * @param limit the maximum number of change sets to include in the newly generated change set.
     * @return Changes done to the call sign users since the query preformed using the token.
     */
    @Override
    public ChangeSet<CallSignUser, UUID> getCallSignUserChanges(Token token, int limit) {
        return query(userService -> {
            // Token and limit are packed into a single ChangeRequestDto for the remote call.
            CallSignUserChangeSetDto callSignUserChangeSetDto = userService.getCallSignUserChanges(
                    UserServiceConverter.convertToChangeRequestDto(token, limit));
            try {
                return UserServiceConverter.convertToChangeSetCallSignUser(callSignUserChangeSetDto);
            } catch (DataExtensionException e) {
                throw new StcConnectionException("Failed converting call sign user", e);
            }
        });
    }

    /**
     * Gets organization users.
     *
     * @param limit Optional max number of changes to return.
     * @return {@link ChangeSet} with organization users
     */
    @Override
    public ChangeSet<OrganizationUser, UUID> getOrganizationUsers(int limit) {
        return query(userService -> {
            OrganizationUserChangeSetDto organizationUserChangeSetDto = userService.getOrganizationUsers(limit);
            try {
                return UserServiceConverter.convertToChangeSetOrganizationUser(organizationUserChangeSetDto);
            } catch (DataExtensionException e) {
                throw new StcConnectionException("Failed converting organization user", e);
            }
        });
    }

    /**
     * Retrieves changes to organization users since an earlier query using the provided token.
     *
     * @param token the token provided by an earlier call to getOrganizationUsers or getOrganizationUserChanges.
     * @param limit the maximum number of change sets to include in the newly generated change set.
     * @return Changes done to the organization users since the query preformed using the token.
     */
    @Override
    public ChangeSet<OrganizationUser, UUID> getOrganizationUserChanges(Token token, int limit) {
        return query(userService -> {
            OrganizationUserChangeSetDto organizationUserChangeSetDto = userService.getOrganizationUserChanges(
                    UserServiceConverter.convertToChangeRequestDto(token, limit));
            try {
                return UserServiceConverter.convertToChangeSetOrganizationUser(organizationUserChangeSetDto);
            } catch (DataExtensionException e) {
                throw new StcConnectionException("Failed converting organization user", e);
            }
        });
    }

    /**
     * Store a user.
     *
     * @param user the user to set
     */
    @Override
    public void setUser(User user) {
        apply(userService -> {
            // Any user that is not a CallSignUser is stored through the organization user
            // operation.
            if (user instanceof CallSignUser) {
                userService.setCallSignUser(UserServiceConverter.convertToCallSignUser(user));
            } else {
                userService.setOrganizationUser(UserServiceConverter.convertToOrganizationUser(user));
            }
        });
    }

    /**
     * Updates the heart beat used to maintain the call sign user registration.
     *
     * @param userId the user id of the user in the registration.
     */
    @Override
    public void updateRegistrationHeartBeat(UUID userId) {
        apply(userService -> userService.updateCallSignUserHeartBeat(userId));
    }

    /**
     * Gets the time in milliseconds until the registration of a call sign user times out.
     *
     * @return The timeout in milliseconds.
     */
    @Override
    public long getUserRegistrationTimeoutMs() {
        // The server setting is in seconds. Casting to long before multiplying by 1000 keeps large
        // values from overflowing int. For example, 3,000,000 s becomes 3,000,000,000 ms, which is
        // beyond Integer.MAX_VALUE.
        return (long) query(userService -> userService.getSettings().getUserRegistrationTimeout()) * 1000;
    }

    /**
     * Adds a listener for call sign user changes.
     *
     * @param listener to be notified of changes.
     * @throws UnsupportedOperationException - not implemented in RS version 1
     */
    @Override
    public void addCallSignUserChangeListener(ChangeListener<CallSignUser, UUID> listener) {
        // Listeners cannot be registered through this proxy. Every listener method throws rather
        // than silently dropping the listener.
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    /**
     * Removes a listener for call sign user changes, if present.
     *
     * @param listener the listener instance to be removed.
     * @throws UnsupportedOperationException - not implemented in RS version 1
     */
    @Override
    public void removeCallSignUserChangeListener(ChangeListener<CallSignUser, UUID> listener) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    /**
     * Adds a listener for organization user changes.
     *
     * @param listener to be notified of changes.
     * @throws UnsupportedOperationException - not implemented in RS version 1
     */
    @Override
    public void addOrganizationUserChangeListener(ChangeListener<OrganizationUser, UUID> listener) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    /**
     * Removes a listener for organization user changes, if present.
     *
     * @param listener the listener instance to be removed.
     * @throws UnsupportedOperationException - not implemented in RS version 1
     */
    @Override
    public void removeOrganizationUserChangeListener(ChangeListener<OrganizationUser, UUID> listener) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    /**
     * Adds a listener for user registration.
     *
     * @param listener the listener that will be notified of user registration/unregistration
     * @throws UnsupportedOperationException - not implemented in RS version 1
     */
    @Override
    public void addUserRegistrationListener(UserRegistrationListener listener) {
        throw new UnsupportedOperationException(NOT_SUPPORTED_MESSAGE);
    }

    /**
     * Associates the given user id with the device making the call.
     *
     * @param userId User ID of a {@link CallSignUser user}.
     */
    @Override
    public void mount(UUID userId) {
        // The DTO is built before apply, so only the remote call runs inside it.
        TrackIdDto trackIdDto = new TrackIdDto().id(userId);
        apply(service ->  service.mount(trackIdDto));
    }

    /**
     * Disassociates any association with a device user.
     */
    @Override
    public void dismount() {
        apply(UserApi::dismount);
    }

    /**
     * Gets the UUID of the currently mounted Track.
     *
     * @return UUID identifying the currently mounted track, or {@code null} if none.
     */
    @Override
    public UUID getMountedTrackId() {
        return query(service -> {
            TrackIdDto trackIdDto = service.getMountedTrackId();
            // A missing track DTO maps to null, meaning no track is mounted.
            return trackIdDto != null ? trackIdDto.getId() : null;
        });
    }

    @Override
    protected UserApi createConnectionProxy(StcConnectionSetting connectionSetting) {
        return ServiceProxyCreator
                .getRestServiceProxy(connectionSetting, UserApi.class);
    }

    @Override
    protected boolean isServiceAvailable(StcConnectionSetting connectionSetting)
            throws IOException, GeneralSecurityException {

        // Availability is checked by probing the service's /settings resource.
        return isServiceAvailable(
                ServiceProxyCreator.createRestServiceProbe(connectionSetting, UserApi.class, false, "/settings"));
    }
}
