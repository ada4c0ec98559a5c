package com.privivio.sitaware.bm.messaging.banner.messaging;

import com.privivio.sitaware.bm.banner.ActionBanner;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

/**
 * A {@link Banner} that relates to a {@link Message}
 */
public interface MessageBanner extends ActionBanner {
    /**
     * @return the message
     */
    Message getMessage();
}
