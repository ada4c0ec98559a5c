/*
 * Contract for reporting two kinds of FCS error: invalid message content and unexpected messages.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.distribution;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsErrorMessage;

public interface ErrorMessageDistributor {

    void invalidMessageContent(FcsErrorMessage message);

    void unexpectedMessage(FcsErrorMessage message);
    
}
