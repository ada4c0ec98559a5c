/*
 * Holds, in final fields, the pending acknowledgement messages and the ranked address table built
 * once per sendFile call; FileTransferSender reads both for receiver selection, then passes them
 * on to route-message sending and failure notification.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.dispatch;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.RequestAcknowledgeMessage;

import java.util.List;

/**
 * Plan for message generation in the current window.
 */
class TransferPlan {
    private final List<RequestAcknowledgeMessage> destinations;
    private final ProtocolVersionTable addressTable;

    public TransferPlan(List<RequestAcknowledgeMessage> destinations, ProtocolVersionTable addressTable) {
        this.destinations = destinations;
        this.addressTable = addressTable;
    }

    public List<RequestAcknowledgeMessage> getDestinations() {
        return destinations;
    }

    public ProtocolVersionTable getAddressTable() {
        return addressTable;
    }
}
