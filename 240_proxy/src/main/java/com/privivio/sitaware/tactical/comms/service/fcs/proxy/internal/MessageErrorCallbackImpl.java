/*
 * Turns a received FCS message that the code did not expect into an error message and sends it
 * back. The offending message is fixed at construction. When reportUnexpectedMessage is called, it
 * serialises that message to JSON with Jackson, prefixes the caller's description, wraps the text
 * as an UnexpectedMessage error, and hands it to the injected sender.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.MessageErrorCallback;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.factory.JsonMessageFactory;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsErrorMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsErrorType;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsMessage;

import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation for reporting unexpected message errors
 */
public class MessageErrorCallbackImpl implements MessageErrorCallback {
    /**
     * Each instance creates its own ObjectMapper, which is used only to serialise the unexpected
     * message.
     */
    private static final Logger logger = LoggerFactory.getLogger(MessageErrorCallbackImpl.class);
    private ObjectMapper mapper = new ObjectMapper();
    private FcsMessage unexpectedMessage;
    private Consumer<FcsMessage> messageSender;

    /**
     * Create a MessageErrorCallback object for controller for sending messages
     * @param unexpectedMessage The message that was unexpected; its data is included in the error report
     * @param messageSender A consumer which will send a FcsMessage
     */
    public MessageErrorCallbackImpl(FcsMessage unexpectedMessage, Consumer<FcsMessage> messageSender) {
        // The message is kept by reference, so it is serialised at report time, not at
        // construction.
        this.unexpectedMessage = unexpectedMessage;
        this.messageSender = messageSender;
    }

    @Override
    public void reportUnexpectedMessage(String description) {
        // If serialisation fails, this fallback leaves the JSON part out, and the error message is
        // still sent.
        String unexpectedMessageInJson = "";
        try {
            unexpectedMessageInJson = mapper.writeValueAsString(unexpectedMessage);
        } catch (JsonProcessingException e) {
            logger.debug("Unexpected message failed to be converted to Json: " + e.getMessage());
        }
        // With the description "no active mission", the text becomes "Message was unexpected: no
        // active mission: " followed by the message's JSON.
        String errorDescription = "Message was unexpected: " + description + ": " + unexpectedMessageInJson;
        FcsErrorMessage errorMessage = JsonMessageFactory.generateFcsErrorMessage(errorDescription, FcsErrorType.UnexpectedMessage);
        // This method does not catch anything thrown by the sender; such failures reach the
        // caller.
        messageSender.accept(errorMessage);
    }
}
