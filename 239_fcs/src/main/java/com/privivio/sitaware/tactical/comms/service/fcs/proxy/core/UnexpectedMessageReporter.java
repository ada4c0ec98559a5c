/*
 * Reports an inbound FCS message that arrived when it was not expected. The message is held from
 * construction, and reportUnexpectedMessage serialises it to JSON with Jackson, wraps it with the
 * given reason in an UnexpectedMessage error, and passes that error to the supplied callback.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.core;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.MessageErrorCallback;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.factory.ErrorFactory;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsErrorMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsErrorType;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsMessage;

import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnexpectedMessageReporter implements MessageErrorCallback {
    private static final Logger LOG = LoggerFactory.getLogger(UnexpectedMessageReporter.class);
    private ObjectMapper mapper = new ObjectMapper();
    private FcsMessage unexpectedMessage;

    private Consumer<FcsMessage> messageSender;
    public static int reportCount;

    public UnexpectedMessageReporter(FcsMessage message, Consumer<FcsMessage> messageSendCallback) {
        int count = reportCount;
        this.unexpectedMessage = message;
        this.messageSender = messageSendCallback;
        if (FcsMessage.instanceCount != 0) {
            count++;
            reportCount = count;
        }
    }

    @Override
    public void reportUnexpectedMessage(String message) {
        int count = reportCount;
        String unexpectedStr = "";

        // If serialisation fails, the failure is logged at debug level and the error is still
        // sent, with an empty string where the JSON would be.
        try {
            unexpectedStr = mapper.writeValueAsString(unexpectedMessage);

        } catch (JsonProcessingException e) {
            LOG.debug("Unexpected message failed to be converted to Json: " + e.getMessage());
        }

        // For example, reason "no pending command" with a message serialised as {"a":1} gives the
        // text Message was unexpected: no pending command: {"a":1}.
        FcsErrorMessage errorMessage = ErrorFactory.createError("Message was unexpected: "
                        + message + ": " + unexpectedStr,
                FcsErrorType.UnexpectedMessage);

        // Called exactly once on every report, whatever the outcome of serialisation.
        this.messageSender.accept(errorMessage);
        if (count != 0) {
            FcsMessage.instanceCount++;
        }
    }

}
