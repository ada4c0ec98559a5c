/*
 * Serves users as call sign and organization user payloads read from and written to the naming
 * DCS, and keeps which users are local in the local user model plus a map of heart beat times.
 * setUser writes a payload and registers the user. updateRegistrationHeartBeat refreshes or
 * re-registers a user. A task scheduled in the constructor runs unregisterExpiredUsers every half
 * lease time and drops users whose last heart beat is older than the lease. Change reads page
 * through the DCS by a numeric token. Change listeners live in a UserChangeNotifier that DCS
 * observers feed.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.internalapi.time.NanoTimeProvider;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeListener;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.common.internalapi.dataset.DataSet;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.CallSignUserPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.OrganizationUserPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.model.LocalUserModel;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.model.UserConverter;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectV2;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;
import com.privivio.sitaware.tactical.comms.service.user.gateway.internalapi.UserGatewayService;
import com.privivio.sitaware.tactical.comms.service.user.gateway.internalapi.model.GatewayCallSignUser;
import com.privivio.sitaware.tactical.comms.service.user.gateway.internalapi.model.GatewayOrganizationUser;
import com.privivio.sitaware.tactical.comms.service.user.gateway.internalapi.model.GatewayUser;
import com.privivio.sitaware.tactical.comms.service.user.model.CallSignUser;
import com.privivio.sitaware.tactical.comms.service.user.model.OrganizationUser;
import com.privivio.sitaware.tactical.comms.service.user.model.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The user service of the FFT server. Users are call sign and organization user payloads of the naming DCS; a
 * user set on this STC is registered in the local user model, and stays there while its registration heart beat
 * comes within the naming client lease time.
 */
public class FftUserService implements UserService, UserGatewayService {

    private static final Logger logger = LoggerFactory.getLogger(FftUserService.class);
    /**
     * The user gateway token holds the call sign token and the organization token, in that order.
     */
    private static final String TOKEN_SEPARATOR = ";";

    private final NamingDcsService namingService;
    private final int userGetPageSize;
    private final long leaseTimeMs;
    /**
     * Registered users are split by kind: register adds organization users as primary users and
     * all other users as secondary users.
     */
    private final LocalUserModel localUserModel;
    private final NanoTimeProvider nanoTimeProvider;
    private final UserChangeNotifier changeNotifier;
    /**
     * The nano time of each registered user's last heart beat.
     */
    final Map<UUID, Long> heartBeats = new ConcurrentHashMap<>();

    /**
     * leaseTimeMs is unboxed on assignment, so a null value throws NullPointerException here. The
     * expiry task is scheduled as soon as the object exists, so the executor must be running.
     */
    public FftUserService(NamingDcsService namingService, int userGetPageSize, Long leaseTimeMs,
            ScheduledExecutorService scheduledExecutorService, LocalUserModel localUserModel, NanoTimeProvider nanoTimeProvider,
            ConfigurationService configurationService) {
        this.namingService = namingService;
        this.userGetPageSize = userGetPageSize;
        this.leaseTimeMs = leaseTimeMs;
        this.localUserModel = localUserModel;
        this.nanoTimeProvider = nanoTimeProvider;
        this.changeNotifier = new UserChangeNotifier(namingService);
        // The lease is checked twice per lease time, so a user leaves between one lease and one
        // and a half leases after its last beat; with 60000 ms the check runs every 30000 ms. The
        // floor of 1 keeps a lease of 0 or 1 ms from giving a zero delay, which
        // scheduleWithFixedDelay rejects.
        long checkInterval = Math.max(1, leaseTimeMs / 2);
        scheduledExecutorService.scheduleWithFixedDelay(this::unregisterExpiredUsers, checkInterval, checkInterval, TimeUnit.MILLISECONDS);
    }

    @Override
    public User getUser(UUID userId) {
        ArgumentValidation.assertNotNull("userId", userId);
        NamingDcsObjectPayload payload = namingService.getObjectById(NamingDcsObjectPayload.class, userId);
        // A missing payload and a payload marked deleted both read as no user, so callers such as
        // getLocalUsers see deleted users as absent.
        if (payload == null || payload.isDeleted()) {
            return null;
        }
        return UserConverter.toUser(payload);
    }

    @Override
    public Collection<User> getLocalUsers() {
        List<User> users = new ArrayList<>();
        // Users still in the local model whose naming payload is gone or deleted are left out of
        // the result.
        for (UUID userId : localUserModel.getAllUsers()) {
            User user = getUser(userId);
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }

    @Override
    public ChangeSet<CallSignUser, UUID> getCallSignUsers(int maxCount) {
        // An empty token is read as change time 0 by toLong, so this pages from the start of the
        // call sign users.
        return getCallSignUserChanges(new Token(""), maxCount);
    }

    @Override
    public ChangeSet<CallSignUser, UUID> getCallSignUserChanges(Token token, int maxCount) {
        return changes(CallSignUserPayload.class, token, maxCount, payload -> (CallSignUser) UserConverter.toUser(payload));
    }

    @Override
    public ChangeSet<OrganizationUser, UUID> getOrganizationUsers(int maxCount) {
        return getOrganizationUserChanges(new Token(""), maxCount);
    }

    @Override
    public ChangeSet<OrganizationUser, UUID> getOrganizationUserChanges(Token token, int maxCount) {
        return changes(OrganizationUserPayload.class, token, maxCount, payload -> (OrganizationUser) UserConverter.toUser(payload));
    }

    /**
     * Shared by both user kinds; the converter turns each live payload into the requested user
     * type.
     */
    private <P extends NamingDcsObjectPayload, U> ChangeSet<U, UUID> changes(Class<P> payloadType, Token token, int maxCount,
            Function<P, U> converter) {
        ArgumentValidation.assertNotNull("token", token);
        ArgumentValidation.assertPositive("maxCount", maxCount);
        // The page is capped by both the configured page size and the caller's maxCount; with a
        // page size of 100 and maxCount 500, at most 100 payloads come back.
        DcsChanges<Set<P>, UUID> changes = namingService.getChangeSet(payloadType, toLong(token.getValue()),
                Math.min(userGetPageSize, maxCount));
        List<U> created = new ArrayList<>();
        List<U> updated = new ArrayList<>();
        // Deleted ids merge two sources: ids the DCS reports expired, and created or updated
        // payloads that carry the deleted flag, which addUsers appends.
        List<UUID> deleted = new ArrayList<>(changes.getExpiredIds());
        addUsers(changes.getCreatedObjects(), created, deleted, converter);
        addUsers(changes.getUpdatedObjects(), updated, deleted, converter);
        // The next token is the change time of this page as a decimal string, which toLong parses
        // back on the following call.
        return new ChangeSet<>(new Token(Long.toString(changes.getChangeTime())), created, updated, deleted, changes.hasMoreData());
    }

    private static <P extends NamingDcsObjectPayload, U> void addUsers(Set<P> payloads, List<U> users, List<UUID> deleted,
            Function<P, U> converter) {
        for (P payload : payloads) {
            if (payload.isDeleted()) {
                deleted.add(payload.getId());
            } else {
                users.add(converter.apply(payload));
            }
        }
    }

    private static long toLong(String tokenValue) {
        // A null or empty token value means start from change time 0.
        if (tokenValue == null || tokenValue.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(tokenValue);
        } catch (NumberFormatException e) {
            // A non-numeric token is reported as IllegalArgumentException, not
            // NumberFormatException.
            throw new IllegalArgumentException("Invalid Token");
        }
    }

    /**
     * Writes the user to the naming DCS and registers it as a local user of this STC. A call sign user keeps the
     * track it is mounted on.
     */
    @Override
    public void setUser(User user) {
        ArgumentValidation.assertNotNull("user", user);
        // The payload is written before the user is registered, so a write that throws leaves the
        // user unregistered.
        namingService.setPayloadObject(toPayload(user, false, null));
        register(user.getUserId(), user instanceof OrganizationUser);
    }

    private NamingDcsObjectPayload toPayload(User user, boolean deleted, UUID mountedTrackId) {
        // The existing payload supplies both the next version and, for call sign users, the
        // mounted track that setUser must keep.
        NamingDcsObjectPayload existing = namingService.getObjectById(NamingDcsObjectPayload.class, user.getUserId());
        return toPayload(user, deleted, mountedTrackId, UserConverter.nextVersion(existing), existing);
    }

    private static NamingDcsObjectPayload toPayload(User user, boolean deleted, UUID mountedTrackId, long version, NamingDcsObjectPayload existing) {
        // Attributes and extensions are copied into new maps, so later changes to the user's maps
        // do not reach the payload.
        Map<String, String> customAttributes = new HashMap<>(user.getCustomAttributes());
        Map<Short, byte[]> extensions = new HashMap<>(user.getExtensions());
        if (user instanceof CallSignUser) {
            UUID mounted = mountedTrackId;
            // An explicit mounted track id wins; otherwise an existing call sign payload's mounted
            // track is kept. importUsers passes no existing payload, so its null mounted id stays
            // null.
            if (mounted == null && existing instanceof CallSignUserPayload) {
                mounted = ((CallSignUserPayload) existing).getMountedTrackLongId();
            }
            return new CallSignUserPayload(user.getUserId(), version, ((CallSignUser) user).getCallSign(),
                    customAttributes, deleted, mounted, extensions, NamingDcsObjectV2.DEFAULT_EXTRA_DATA);
        }
        // The CallSignUser check runs first, so a user of both types becomes a call sign payload.
        // A user of neither type throws.
        if (user instanceof OrganizationUser) {
            OrganizationUser organizationUser = (OrganizationUser) user;
            return new OrganizationUserPayload(user.getUserId(), version, organizationUser.getOrganizationId(),
                    new HashSet<>(organizationUser.getCallSignAliases()), customAttributes, deleted, extensions);
        }
        throw new IllegalArgumentException("Unsupported user type: " + user.getClass());
    }

    private void register(UUID userId, boolean organizationUser) {
        // The heart beat is stamped before the user enters the model, so the expiry task never
        // sees a registered user without a time.
        heartBeats.put(userId, nanoTimeProvider.nanoTime());
        if (organizationUser) {
            localUserModel.addPrimaryUser(userId);
        } else {
            localUserModel.addSecondaryUser(userId);
        }
    }

    /**
     * A heart beat for a user that has expired from this STC registers it again.
     */
    @Override
    public void updateRegistrationHeartBeat(UUID userId) {
        ArgumentValidation.assertNotNull("userId", userId);
        // When the user is not in the local model, the payload type picks the registration kind:
        // an organization payload registers as primary, and any other payload as secondary.
        TrackValidation.validateUserRegistered(userId, namingService);
        NamingDcsObjectPayload payload = namingService.getObjectById(NamingDcsObjectPayload.class, userId);
        if (localUserModel.isUserPresent(userId)) {
            // A present user only gets a fresh time; its registration kind is left unchanged.
            heartBeats.put(userId, nanoTimeProvider.nanoTime());
        } else {
            register(userId, payload instanceof OrganizationUserPayload);
        }
    }

    /**
     * Users whose last heart beat is older than the lease time leave the local user model.
     */
    void unregisterExpiredUsers() {
        long now = nanoTimeProvider.nanoTime();
        for (Map.Entry<UUID, Long> heartBeat : heartBeats.entrySet()) {
            // The age is converted from nanoseconds to milliseconds before it is compared; with a
            // lease of 60000 ms, a beat 61000 ms old expires and one exactly 60000 ms old does
            // not.
            if (TimeUnit.NANOSECONDS.toMillis(now - heartBeat.getValue()) > leaseTimeMs) {
                UUID userId = heartBeat.getKey();
                // The entry is removed only while it still holds the time that was read. A heart
                // beat that arrives during the scan replaces the value, the removal fails, and the
                // user stays.
                if (!heartBeats.remove(userId, heartBeat.getValue())) {
                    continue;
                }
                logger.info("Registration of user {} expired.", userId);
                // Only the id is known at expiry, so the user is removed from both the primary and
                // secondary sets.
                localUserModel.removePrimaryUser(userId);
                localUserModel.removeSecondaryUser(userId);
            }
        }
    }

    @Override
    public long getUserRegistrationTimeoutMs() {
        return leaseTimeMs;
    }

    @Override
    public void addCallSignUserChangeListener(ChangeListener<CallSignUser, UUID> listener) {
        changeNotifier.callSignListeners.add(listener);
    }

    @Override
    public void removeCallSignUserChangeListener(ChangeListener<CallSignUser, UUID> listener) {
        changeNotifier.callSignListeners.remove(listener);
    }

    @Override
    public void addOrganizationUserChangeListener(ChangeListener<OrganizationUser, UUID> listener) {
        changeNotifier.organizationListeners.add(listener);
    }

    @Override
    public void removeOrganizationUserChangeListener(ChangeListener<OrganizationUser, UUID> listener) {
        changeNotifier.organizationListeners.remove(listener);
    }

    @Override
    public void addUserRegistrationListener(UserRegistrationListener listener) {
        localUserModel.addRegistrationListener(listener);
    }

    /**
     * Call sign users changed since the token's call sign part, then organization users since its organization
     * part, at most count of them together.
     */
    @Override
    public DataSet<GatewayUser> exportUsers(Token token, int count) {
        ArgumentValidation.assertNotNull("token", token);
        ArgumentValidation.assertPositive("count", count);
        // A null or empty token reads both parts from 0. Splitting with limit -1 keeps empty
        // trailing parts, so "5;" gives an organization part of "", read as 0.
        String[] parts = token.getValue() == null || token.getValue().isEmpty()
                ? new String[] {"", ""} : token.getValue().split(TOKEN_SEPARATOR, -1);
        if (parts.length != 2) {
            throw new IllegalArgumentException("Invalid Token");
        }
        List<GatewayUser> users = new ArrayList<>();
        // Call sign users use up the count first; organization users only get what is left.
        DcsChanges<Set<CallSignUserPayload>, UUID> callSigns = namingService.getChangeSet(CallSignUserPayload.class, toLong(parts[0]), count);
        for (CallSignUserPayload payload : changed(callSigns)) {
            users.add(new GatewayCallSignUser(UserConverter.toUser(payload), payload.isDeleted(), payload.getMountedTrackLongId()));
        }
        long organizationToken = toLong(parts[1]);
        boolean hasMore = callSigns.hasMoreData();
        // With a count of 10 and 4 call sign changes, organizations are asked for at most 6. If
        // call signs fill the count, the organization part of the token is kept as passed in and
        // more data is always reported.
        if (users.size() < count) {
            DcsChanges<Set<OrganizationUserPayload>, UUID> organizations = namingService.getChangeSet(OrganizationUserPayload.class,
                    organizationToken, count - users.size());
            for (OrganizationUserPayload payload : changed(organizations)) {
                users.add(new GatewayOrganizationUser(UserConverter.toUser(payload), payload.isDeleted()));
            }
            organizationToken = organizations.getChangeTime();
            hasMore |= organizations.hasMoreData();
        } else {
            hasMore = true;
        }
        // The new token joins the call sign change time and the organization change time with the
        // separator, in the order that the parsing above expects.
        return new DataSet<>(users, new Token(callSigns.getChangeTime() + TOKEN_SEPARATOR + organizationToken), hasMore);
    }

    /**
     * Created and updated payloads are merged, and deleted ones stay in as flagged gateway users.
     * Ids that the DCS reports only as expired are not exported.
     */
    private static <P> List<P> changed(DcsChanges<Set<P>, UUID> changes) {
        List<P> payloads = new ArrayList<>(changes.getCreatedObjects());
        payloads.addAll(changes.getUpdatedObjects());
        return payloads;
    }

    /**
     * Imported users keep their own modification time as version.
     */
    @Override
    public void importUsers(Collection<GatewayUser> users) {
        TrackValidation.validateUsers(users);
        List<NamingDcsObjectPayload> payloads = new ArrayList<>();
        for (GatewayUser gatewayUser : users) {
            // Only call sign gateway users carry a mounted track; organization users pass null.
            UUID mountedTrackId = gatewayUser instanceof GatewayCallSignUser ? ((GatewayCallSignUser) gatewayUser).getMountedTrackId() : null;
            User user = gatewayUser.getUser();
            // A null existing payload stops toPayload from reading the DCS for each user, and the
            // user's modification time is used as the version instead of a computed next version.
            payloads.add(toPayload(user, gatewayUser.isDeleted(), mountedTrackId, user.getTimeOfLastModification(), null));
        }
        namingService.setPayloadObjects(payloads);
    }
}
