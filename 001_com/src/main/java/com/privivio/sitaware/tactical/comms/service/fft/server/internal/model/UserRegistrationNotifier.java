/*
 * Looks up registered or unregistered users in the naming service by id and passes each event on
 * to the added listeners on an executor. Each notify method submits a task that fetches the
 * payload from NamingDcsService and converts it with UserConverter. If a user is found, the task
 * calls the matching callback on every listener in turn. The lookup runs inside the task, so it
 * sees the naming service state when the task runs, not when the notify method was called.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.model;

import com.privivio.sitaware.framework.utility.weakref.WeakListenerList;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.CallSignUserPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.OrganizationUserPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;
import com.privivio.sitaware.tactical.comms.service.user.model.CallSignUser;
import com.privivio.sitaware.tactical.comms.service.user.model.OrganizationUser;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Notifies about registered and unregistered users.
 */
public class UserRegistrationNotifier {

    private static final Logger logger = LoggerFactory.getLogger(UserRegistrationNotifier.class);

    private final ExecutorService executor;

    private final NamingDcsService namingDcsService;

    private final List<UserService.UserRegistrationListener> listeners = new WeakListenerList<>();

    /**
     * Every notification task is run by this executor, so the order in which events reach
     * listeners depends on how the executor schedules tasks.
     */
    public UserRegistrationNotifier(ExecutorService executor, NamingDcsService namingDcsService) {
        this.executor = executor;
        this.namingDcsService = namingDcsService;
    }

    void notifyOrganizationUserRegistered(UUID id) {
        // The caller returns at once. If the lookup yields null, for example because the payload
        // is absent, no listener is called.
        executor.execute(() -> {
            OrganizationUser user = findOrganizationUser(id);
            if (user != null) {

                for (UserService.UserRegistrationListener listener : listeners) {
                    // Catching per listener means one failing listener only logs an error and does
                    // not stop the rest of the loop.
                    try {
                        listener.organizationUserRegistered(user);
                    } catch (Exception ex) {
                        logger.error("Failed notifying about user registration.", ex);
                    }
                }
            }
        });
    }

    void notifyOrganizationUserUnregistered(UUID id) {
        // Unregistration still needs the object to be found by id. If it has already disappeared
        // and the lookup gives null, no unregistration event is sent.
        executor.execute(() -> {
            OrganizationUser user = findOrganizationUser(id);
            if (user != null) {

                for (UserService.UserRegistrationListener listener : listeners) {
                    try {
                        listener.organizationUserUnregistered(user);
                    } catch (Exception ex) {
                        logger.error("Failed notifying about user un-registration.", ex);
                    }
                }
            }
        });
    }

    void notifyCallSignUserRegistered(UUID id) {
        executor.execute(() -> {
            CallSignUser user = findCallSignUser(id);
            if (user != null) {

                for (UserService.UserRegistrationListener listener : listeners) {
                    try {
                        listener.callSignUserRegistered(user);
                    } catch (Exception ex) {
                        logger.error("Failed notifying about user registration.", ex);
                    }
                }
            }
        });
    }

    void notifyCallSignUserUnregistered(UUID id) {
        executor.execute(() -> {
            CallSignUser user = findCallSignUser(id);
            if (user != null) {

                for (UserService.UserRegistrationListener listener : listeners) {
                    try {
                        listener.callSignUserUnregistered(user);
                    } catch (Exception ex) {
                        logger.error("Failed notifying about user un-registration.", ex);
                    }
                }
            }
        });
    }

    private CallSignUser findCallSignUser(UUID id) {
        // UserConverter.toUser picks its conversion by the payload's runtime type, and a
        // CallSignUserPayload becomes a CallSignUser, so the cast holds. A null payload gives
        // null.
        return (CallSignUser) UserConverter.toUser(namingDcsService.getObjectById(CallSignUserPayload.class, id));
    }

    private OrganizationUser findOrganizationUser(UUID id) {
        return (OrganizationUser) UserConverter.toUser(namingDcsService.getObjectById(OrganizationUserPayload.class, id));
    }

    public void addListener(UserService.UserRegistrationListener listener) {
        listeners.add(listener);
    }
}
