/*
 * Pending command that carries a message for an observer of a fire mission, read and written under
 * the type name PendingMessageToObserver.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.model.fm;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.MessageToObserver;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PendingMessageToObserver extends PendingCommand implements Serializable {
    /**
     * Message to be sent to observer.
     */
    private MessageToObserver messageToObserver;

    public PendingMessageToObserver(Id fireMissionId, MessageToObserver messageToObserver) {
        super(fireMissionId);
        this.messageToObserver = messageToObserver;
    }

    public PendingMessageToObserver() {
    }

    public MessageToObserver getMessageToObserver() {
        return messageToObserver;
    }

    public void setMessageToObserver(MessageToObserver messageToObserver) {
        this.messageToObserver = messageToObserver;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The base check covers class and fireMissionId; the message is then compared with its own
        // equals, and two null messages count as equal.
        if (!super.equals(o)) return false;
        PendingMessageToObserver that = (PendingMessageToObserver) o;
        return Objects.equals(messageToObserver, that.messageToObserver);
    }

    @Override
    public int hashCode() {
        // Combines the base hash with the message's hash, matching exactly the fields that equals
        // uses.
        return Objects.hash(super.hashCode(), messageToObserver);
    }
}
