/*
 * Supplies the ReceiverSession's pending sequence number to the MessageSource framing.
 * getPendingValue returns that number, and null means nothing is appended. markConsumed clears it
 * once a message carrying it has fitted into a frame. A pending value that never fits stays
 * pending and is offered again on the next frame.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageEncoder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window.MessageSource;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window.ReceiverSession;

/**
 * A message source that writes the pending sequence of the {@link ReceiverSession}.
 */
class InitiatorMessageSource extends MessageSource {
    final ReceiverSession initiatorController;
    final SyncFactory factory;

    InitiatorMessageSource(SyncFactory factory, MessageType messageType, MessageEncoder codec, ReceiverSession initiatorController) {
        super(messageType, codec);
        this.factory = factory;
        this.initiatorController = initiatorController;
    }

    @Override
    public Integer getPendingValue() {
        return initiatorController.getPendingSeq();
    }

    @Override
    public void markConsumed() {
        initiatorController.clearPending();
    }
}
