package com.privivio.sitaware.tactical.comms.service.user.api;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeListener;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.user.model.CallSignUser;
import com.privivio.sitaware.tactical.comms.service.user.model.OrganizationUser;
import com.privivio.sitaware.tactical.comms.service.user.model.User;

import java.util.Collection;
import java.util.UUID;

/**
 * API for operating with accessing user information.
 *
 */
@JapiAnnotations.SDKProvidedService
public interface UserService {

    /**
     * Returns the user with the given user id, or null if the user has not been registered.
     *
     * @param userId the user to get information about.
     * @return the user information.
     */
    User getUser(UUID userId);

    /**
     * Returns user information about the local user and all registered local
     * session users.
     *
     * @return collection of users
     */
    Collection<User> getLocalUsers();

    /**
     * Returns all of the CallSignUser users, up to a maximum amount of entries.
     *
     * Use {@link #getCallSignUserChanges(Token, int)} to get the snapshot of all CallSignUser users.
     *
     * @param maxCount to retrieve.
     * @return all registered {@link CallSignUser}s.
     */
    ChangeSet<CallSignUser, UUID> getCallSignUsers(int maxCount);

    /**
     * Get CallSignUser {@link ChangeSet changeSet}, containing both all added and removed {@link CallSignUser users},
     * since the given {@link Token}.
     *
     * For getting the full set of {@link CallSignUser users}, supply this method with the {@link Token}
     * {@link com.privivio.sitaware.tactical.comms.service.common.changeset.TokenManager#INITIAL_TOKEN INITIAL_TOKEN}.
     * As this is only the changes since the supplied {@link Token}, call this method again with the
     * {@link ChangeSet#getToken()}, to get any changes that has occurred since.
     *
     * Note, some operation systems' argument length is limited, which dictates the change-set size limit.
     * Use the maxCount parameter to limit the change set size, if you experience problems.
     *
     * @param token to supply the ChangeSet with.
     * @param maxCount limit of elements.
     * @return to be marked with the {@link Token token} area.
     */
    ChangeSet<CallSignUser, UUID> getCallSignUserChanges(Token token, int maxCount);

    /**
     * Returns all of the OrganizationUser users, up to a maximum amount of entries.
     *
     * Use {@link #getOrganizationUserChanges(Token, int)} to get the snapshot of all OrganizationUser users.
     *
     * @param maxCount to retrieve.
     * @return all registered {@link OrganizationUser}s.
     */
    ChangeSet<OrganizationUser, UUID> getOrganizationUsers(int maxCount);

    /**
     * Get OrganizationUser {@link ChangeSet changeSet}, containing both all added and removed {@link OrganizationUser
     * users}, since the given {@link Token}.
     *
     * For getting the full set of {@link OrganizationUser users}, supply this method with the {@link Token}
     * {@link com.privivio.sitaware.tactical.comms.service.common.changeset.TokenManager#INITIAL_TOKEN INITIAL_TOKEN}.
     * As this is only the changes since the supplied {@link Token}, call this method again with the
     * {@link ChangeSet#getToken()}, to get any changes that has occurred since.
     *
     * Note, some operation systems' argument length is limited, which dictates the change-set size limit.
     * Use the maxCount parameter to limit the change set size, if you experience problems.
     *
     * @param token to supply the ChangeSet with.
     * @param maxCount limit of elements.
     * @return to be marked with the {@link Token token} area.
     */
    ChangeSet<OrganizationUser, UUID> getOrganizationUserChanges(Token token, int maxCount);

    /**
     * Registers information about a local user.
     * <p>
     * Note: The registration will timeout after {@link #getUserRegistrationTimeoutMs()} milliseconds. To keep a
     * registered user from timing out {@link #updateRegistrationHeartBeat(UUID)} needs to be used.
     *
     * @param user the user information
     */
    void setUser(User user);

    /**
     * Updates the registration for local user(s), to help the registration from timing out. The registration will
     * timeout after {@link #getUserRegistrationTimeoutMs()} milliseconds. This implies that the heartbeat needs to be
     * updated more often than this.
     *
     * @param userId the user information
     */
    void updateRegistrationHeartBeat(UUID userId);

    /**
     * Returns the timeout of a user registration in milliseconds.
     *
     * The timeout of the registration can be updated using {@link #updateRegistrationHeartBeat(UUID)}.
     *
     * @return the amount of milliseconds an unregistered user will remain shown before timing out.
     */
    long getUserRegistrationTimeoutMs();

    /**
     * Registers a listener for changes to call sign users. Changes are keyed by UUID, the same
     * type as User#getUserId(), which is also the key type of the ChangeSet returned by
     * getCallSignUserChanges.
     */
    void addCallSignUserChangeListener(ChangeListener<CallSignUser, UUID> listener);

    /**
     * Takes the listener that was passed to addCallSignUserChangeListener, so callers must keep a
     * reference to it in order to remove it later.
     */
    void removeCallSignUserChangeListener(ChangeListener<CallSignUser, UUID> listener);

    /**
     * Registers a listener for changes to organization users. Changes are keyed by the UUID from
     * User#getUserId(), matching the ChangeSet from getOrganizationUserChanges.
     */
    void addOrganizationUserChangeListener(ChangeListener<OrganizationUser, UUID> listener);

    /**
     * Takes the listener that was passed to addOrganizationUserChangeListener, so callers must
     * keep that reference in order to remove it later.
     */
    void removeOrganizationUserChangeListener(ChangeListener<OrganizationUser, UUID> listener);

    /**
     * Registers a listener for registration and unregistration events of both call sign and
     * organization users. All four UserRegistrationListener callbacks are invoked on the same
     * instance, so an implementation must handle both user kinds.
     */
    void addUserRegistrationListener(UserRegistrationListener listener);

    /**
     * Listener which handles user registration.
     */
    public interface UserRegistrationListener {

        /**
         * Handles registered call sign user.
         *
         * @param user A registered call sign user.
         */
        void callSignUserRegistered(CallSignUser user);

        /**
         * Handles un-registered call sign user.
         *
         * @param user - An unregistered call sign user.
         */
        void callSignUserUnregistered(CallSignUser user);

        /**
         * Handles registered organization user.
         *
         * @param user A registered organization user.
         */
        void organizationUserRegistered(OrganizationUser user);

        /**
         * Handles un-registered organization user.
         *
         * @param user An unregistered organization user.
         */
        void organizationUserUnregistered(OrganizationUser user);
    }
}
