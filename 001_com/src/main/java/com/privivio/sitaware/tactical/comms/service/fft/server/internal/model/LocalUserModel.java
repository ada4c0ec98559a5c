/*
 * Tracks the ids of users registered on this installation in two sets, primary and secondary, and
 * reports each change in two ways. The UserRegistrationNotifier is called synchronously, and
 * naming model listeners are reached asynchronously by queueing a ModelChangeNotifier on the
 * executor. Each set is guarded by its own monitor, and readers that need both take the primary
 * monitor first and then the secondary one.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.model;

import com.privivio.sitaware.tactical.comms.service.user.api.UserService;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocalUserModel {

    private static final Logger logger = LoggerFactory.getLogger(LocalUserModel.class);

    private final UserRegistrationNotifier notifier;
    /**
     * Package-visible so that ModelChangeNotifier can iterate it, holding its monitor, on the
     * executor thread.
     */
    final HashSet<NamingModelChangeListener> namingModelListeners;

    private final HashSet<UUID> primaryUsers = new HashSet<>();
    private final HashSet<UUID> secondaryUsers = new HashSet<>();
    private final ExecutorService executor;

    public LocalUserModel(ExecutorService executorService, UserRegistrationNotifier notifier) {
        namingModelListeners = new HashSet<>();
        this.executor = executorService;
        this.notifier = notifier;
    }

    public void addPrimaryUser(UUID userId) {
        synchronized (primaryUsers) {
            // The result of add is not checked, so the registration and model-changed
            // notifications fire even when the id was already present.
            primaryUsers.add(userId);
            onPrimaryUserAdded(userId);
            notifyModelChanged();
        }

    }

    public void removePrimaryUser(UUID userId) {
        synchronized (primaryUsers) {
            // Only an id that was present triggers the unregistered and model-changed
            // notifications, and removing an unknown id does nothing.
            if (primaryUsers.remove(userId)) {
                onPrimaryUserRemoved(userId);
                notifyModelChanged();
            }
        }
    }

    public void addSecondaryUser(UUID userId) {
        synchronized (secondaryUsers) {
            secondaryUsers.add(userId);
            onSecondaryUserAdded(userId);
            notifyModelChanged();
        }

    }

    public void removeSecondaryUser(UUID userId) {
        synchronized (secondaryUsers) {
            if (secondaryUsers.remove(userId)) {
                onSecondaryUserRemoved(userId);
                notifyModelChanged();
            }
        }
    }

    public Set<UUID> getAllUsers() {
        Set<UUID> currentUsers;
        // Locks in the same order as isUserPresent, primary then secondary, and taking them the
        // other way round elsewhere could deadlock against these readers. The returned set is a
        // fresh copy, so callers can use it without holding either lock.
        synchronized (primaryUsers) {
            synchronized (secondaryUsers) {
                currentUsers = new HashSet<>(primaryUsers);
                currentUsers.addAll(secondaryUsers);
            }
        }

        return currentUsers;
    }

    /**
     * Primary users are reported as organization registrations, while secondary users are reported
     * as call-sign registrations.
     */
    private void onPrimaryUserAdded(UUID userId) {
        notifier.notifyOrganizationUserRegistered(userId);
    }

    private void onPrimaryUserRemoved(UUID userId) {
        notifier.notifyOrganizationUserUnregistered(userId);
    }

    private void onSecondaryUserAdded(UUID userId) {
        notifier.notifyCallSignUserRegistered(userId);
    }

    private void onSecondaryUserRemoved(UUID userId) {
        notifier.notifyCallSignUserUnregistered(userId);
    }

    /**
     * Add listener for registration events.
     *
     * @param listener to notify
     */
    public void addRegistrationListener(UserService.UserRegistrationListener listener) {
        notifier.addListener(listener);
    }

    /**
     * @param userId to check for existence
     * @return True if User with given UserId is contained in either the primaryUsers or secondaryUsers set, otherwise
     * false
     */
    public boolean isUserPresent(UUID userId) {
        synchronized (primaryUsers) {
            synchronized (secondaryUsers) {
                return primaryUsers.contains(userId) || secondaryUsers.contains(userId);
            }
        }
    }

    /**
     * Runs a ModelChangeNotifier to inform listeners that the model has changed.
     */
    private void notifyModelChanged() {
        // Listeners run later on the executor thread, not under the set's lock, so they may see a
        // model that has changed again in the meantime.
        executor.execute(new ModelChangeNotifier(this));
    }

    /**
     * Add listener for model change events.
     *
     * @param listener to notify
     */
    public void addModelChangeListener(NamingModelChangeListener listener) {
        namingModelListeners.add(listener);
    }
}
