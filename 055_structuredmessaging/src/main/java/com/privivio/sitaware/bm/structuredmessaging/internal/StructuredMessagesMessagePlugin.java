/*
 * Registers under the message type string "||ALLTYPES||" and asks for messages to be shown in the
 * inbox; it ignores received and removed messages and answers every send with a response built
 * from null and false.
 */
package com.privivio.sitaware.bm.structuredmessaging.internal;

import com.privivio.sitaware.bm.messaging.MessagePlugin2;
import com.privivio.sitaware.bm.messaging.MessageSendingResponse;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

class StructuredMessagesMessagePlugin implements MessagePlugin2 {
    @Override
    public String getSupportedMessageType() {
        return "||ALLTYPES||";
    }

    @Override
    public void messageReceived(Message message) {
        // not supported for this plugin
    }

    @Override
    public MessageSendingResponse sendingMessage(Message message) {
        return new MessageSendingResponse(null, false);
    }

    @Override
    public boolean showMessageInInbox() {
        return true;
    }

    @Override
    public void messageRemoved(Message message) {
        // not supported for this plugin
    }
}
