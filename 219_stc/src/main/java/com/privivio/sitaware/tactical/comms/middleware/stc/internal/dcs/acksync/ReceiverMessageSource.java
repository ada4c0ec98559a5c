/*
 * Supplies the RetransmitWindow's ackable sequence number to the MessageSource framing; a null
 * value means no message is appended. After a message carrying it fits into a frame, markConsumed
 * calls touch on the window rather than clearing a value, so the window decides whether the same
 * number is offered again.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageEncoder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window.MessageSource;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window.RetransmitWindow;

/**
 * A message source that writes the ackable sequence of the {@link RetransmitWindow}.
 */
class ReceiverMessageSource extends MessageSource {
    final RetransmitWindow receiverController;
    final SyncFactory factory;

    ReceiverMessageSource(SyncFactory factory, MessageType messageType, MessageEncoder codec, RetransmitWindow receiverController) {
        super(messageType, codec);
        this.factory = factory;
        this.receiverController = receiverController;
    }

    @Override
    public Integer getPendingValue() {
        return receiverController.getAckableSeq();
    }

    @Override
    public void markConsumed() {
         receiverController.touch();
    }
}
