/*
 * Relays naming-DCS changes to organization user payloads to the listeners held by a
 * UserChangeNotifier. Creations go through the notifier's static notifyOrganizationUserCreated
 * helper. Updates and expirations are delivered here, directly to each listener in
 * notifier.organizationListeners. Created and updated payloads become an OrganizationUser built
 * from the organization id and version, while expirations pass only the payload id to deleted.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeListener;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.OrganizationUserPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObserver;
import com.privivio.sitaware.tactical.comms.service.user.model.OrganizationUser;

import java.util.Set;
import java.util.UUID;

class OrganizationUserObserver extends NamingDcsObserver<OrganizationUserPayload> {

    /**
     * The listener collection is read from this notifier on every callback rather than copied
     * here, so the current listeners are notified each time.
     */
    final UserChangeNotifier notifier;

    OrganizationUserObserver(UserChangeNotifier notifier, Class<OrganizationUserPayload> payloadType) {
        super(payloadType);
        this.notifier = notifier;
    }

    @Override
    public void notifyObjectsCreated(final Set<OrganizationUserPayload> createdObjects) {
        UserChangeNotifier.logger.debug("notifyUsersCreated createdObjects: '{}'", createdObjects);
        for (OrganizationUserPayload payload : createdObjects) {
            OrganizationUser user = new OrganizationUser(payload.getOrganizationId(), payload.getVersion());
            // Creation delivery is left to the static helper, which receives both the raw payload
            // and the model built from it.
            UserChangeNotifier.notifyOrganizationUserCreated(notifier, payload, user);
        }
    }

    @Override
    public void notifyObjectsUpdated(final Set<OrganizationUserPayload> changedObjects) {
        UserChangeNotifier.logger.debug("notifyUsersUpdated: organizationUserPayloads '{}'", changedObjects);
        for (OrganizationUserPayload payload : changedObjects) {

            OrganizationUser user = new OrganizationUser(payload.getOrganizationId(), payload.getVersion());

            for (ChangeListener<OrganizationUser, UUID> listener : notifier.organizationListeners) {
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
    public void notifyObjectsExpired(final Set<OrganizationUserPayload> expiredObjects) {
        for (OrganizationUserPayload payload : expiredObjects) {
            for (ChangeListener<OrganizationUser, UUID> listener : notifier.organizationListeners) {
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
