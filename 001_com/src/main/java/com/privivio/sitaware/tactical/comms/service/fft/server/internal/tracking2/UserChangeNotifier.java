/*
 * Holds the call sign and organization change listeners and registers one naming DCS observer for
 * each user payload type. The static notify methods hand each new user to every listener of its
 * kind.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeListener;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.CallSignUserPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.OrganizationUserPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;
import com.privivio.sitaware.tactical.comms.service.user.model.CallSignUser;
import com.privivio.sitaware.tactical.comms.service.user.model.OrganizationUser;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the user change listeners and feeds them from the call sign and organization user
 * payloads of the naming DCS.
 */
class UserChangeNotifier {

    static final Logger logger = LoggerFactory.getLogger(UserChangeNotifier.class);

    /**
     * Copy-on-write lists let listeners be added or removed from other threads, and even during a
     * notification, because each loop walks a snapshot of the list.
     */
    final List<ChangeListener<CallSignUser, UUID>> callSignListeners = new CopyOnWriteArrayList<>();
    final List<ChangeListener<OrganizationUser, UUID>> organizationListeners = new CopyOnWriteArrayList<>();

    /**
     * The observers get this notifier as soon as it is constructed, so DCS changes can reach the
     * listener lists at once, even while they are still empty.
     */
    UserChangeNotifier(NamingDcsService namingDcsService) {
        namingDcsService.addObserver(new CallSignUserObserver(this, CallSignUserPayload.class), false);
        namingDcsService.addObserver(new OrganizationUserObserver(this, OrganizationUserPayload.class), false);
    }

    static void notifyCallSignUserCreated(UserChangeNotifier notifier, CallSignUserPayload payload, CallSignUser user) {
        for (ChangeListener<CallSignUser, UUID> listener : notifier.callSignListeners) {
            // Each listener is wrapped on its own, so one that throws is logged with the payload
            // and the remaining listeners are still called.
            try {
                listener.created(user);
            } catch (Exception e) {
                logger.error("An exception occurred while notifying about '{}' create.", payload, e);
            }
        }
    }

    /**
     * Mirrors the call sign variant for organization users, with the same per-listener error
     * handling.
     */
    static void notifyOrganizationUserCreated(UserChangeNotifier notifier, OrganizationUserPayload payload, OrganizationUser user) {
        for (ChangeListener<OrganizationUser, UUID> listener : notifier.organizationListeners) {
            try {
                listener.created(user);
            } catch (Exception e) {
                logger.error("An exception occurred while notifying about '{}' create.", payload, e);
            }
        }
    }
}
