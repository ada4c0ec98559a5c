/*
 * Keeps the DCS sink of a CcmDataProviderImpl in step with message-count callbacks. When messages
 * are added for an int, it looks up the matching DCS object in the MessagingDcsManager and adds it
 * to the sink. When they are removed, it removes the sink entry by a network service id built from
 * the same int. Updates leave the sink unchanged.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.ccm;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.routing.MessageCountListener;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.routing.MessagingDcsManager;

import java.util.Collection;

/**
 * Listens for changes in message count and adds or removes the matching DCS in the provider's DCS sink.
 *
 */
class DcsListener implements MessageCountListener {
    final MessagingDcsManager messagingDcsManager;
    /**
     * The callbacks read dcsSink from this provider each time they run, so they act on whatever
     * sink the provider holds at that moment.
     */
    final CcmDataProviderImpl ccmDataProviderImpl;

    DcsListener(CcmDataProviderImpl ccmDataProviderImpl, MessagingDcsManager messagingDcsManager) {
        this.ccmDataProviderImpl = ccmDataProviderImpl;
        this.messagingDcsManager = messagingDcsManager;
    }

    @Override
    public void onMessagesAdded(int i) {
        // The int is boxed before the lookup, and the sink receives whatever getDcs returns for
        // it.
        ccmDataProviderImpl.dcsSink.addDcs(messagingDcsManager.getDcs(Integer.valueOf(i)));
    }

    @Override
    public void onMessagesRemoved(int i) {
        // Removal needs no manager lookup, because NetworkServiceIdFactory builds the sink key
        // straight from the int.
        ccmDataProviderImpl.dcsSink.removeDcs(NetworkServiceIdFactory.create(i));
    }

    /**
     * Only additions and removals change the sink; content updates are ignored.
     */
    @Override
    public void onMessagesUpdated(Collection<MessageDcsObject> collection) { }
}
