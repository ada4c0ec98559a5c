package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.d.d.source;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.sync.message.Fragment2;

/**
 * Interface for client that can produce fragments for sending
 * when the senders bandwidth allows it.
 */
public interface FragmentSource {

    /**
     * @return has data ready for synchronization
     */
    boolean isReady();

    /**
     * @param bandWidth allocated for message
     * @return next fragment to send, null if there are none available.
     */
    Fragment2 nextFragment(int bandWidth);
}
