/*
 * Relays naming-DCS changes to call sign user payloads to the listeners held by a
 * UserChangeNotifier. Creations go through the notifier's static notifyCallSignUserCreated helper.
 * Updates and expirations are delivered here, directly to each listener in
 * notifier.callSignListeners. Created and updated payloads become a CallSignUser built from the
 * call sign and version, while expirations pass only the payload id to deleted.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeListener;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.CallSignUserPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObserver;
import com.privivio.sitaware.tactical.comms.service.user.model.CallSignUser;

import java.util.Set;
import java.util.UUID;

/**
 * Forwards call sign user payload changes to the listeners of the {@link UserChangeNotifier}.
 */
class CallSignUserObserver extends NamingDcsObserver<CallSignUserPayload> {

    /**
     * The listener collection is read from this notifier on every callback rather than copied
     * here, so the current listeners are notified each time.
     */
    final UserChangeNotifier notifier;

    CallSignUserObserver(UserChangeNotifier notifier, Class<CallSignUserPayload> payloadType) {
        super(payloadType);
        this.notifier = notifier;
    }

    @Override
    public void notifyObjectsCreated(final Set<CallSignUserPayload> createdObjects) {
        UserChangeNotifier.logger.debug("notifyUsersCreated createdObjects: '{}'", createdObjects);
        for (CallSignUserPayload payload : createdObjects) {
            CallSignUser user = new CallSignUser(payload.getCallSign(), payload.getVersion());
            // Creation delivery is left to the static helper, which receives both the raw payload
            // and the model built from it.
            UserChangeNotifier.notifyCallSignUserCreated(notifier, payload, user);
        }
    }
    @Override
    public void notifyObjectsUpdated(final Set<CallSignUserPayload> changedObjects) {
        UserChangeNotifier.logger.debug("notifyUsersUpdated callSignUserPayloads: '{}'", changedObjects);
        for (CallSignUserPayload payload : changedObjects) {
            CallSignUser user = new CallSignUser(payload.getCallSign(), payload.getVersion());

            for (ChangeListener<CallSignUser, UUID> listener : notifier.callSignListeners) {
                // Each listener call is wrapped on its own, so an exception from one listener is
                // logged and the remaining listeners and payloads are still notified.
                try {
                    listener.updated(user);
                } catch (Exception e) {
                    UserChangeNotifier.logger.error("An exception occurred while notifying about '{}' create.", user, e);
                }
            }
        }
    }

    @Override
    public void notifyObjectsExpired(final Set<CallSignUserPayload> expiredObjects) {
        for (CallSignUserPayload payload : expiredObjects) {
            for (ChangeListener<CallSignUser, UUID> listener : notifier.callSignListeners) {
                try {
                    // An expired payload is reported only by its UUID id, which matches the
                    // listeners' UUID key type.
                    listener.deleted(payload.getId());
                } catch (Exception e) {
                    UserChangeNotifier.logger.error("An exception occurred while notifying about '{}' delete.", payload, e);
                }
            }
        }
    }


}
