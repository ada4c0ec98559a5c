/*
 * Turns raw JSON bytes received from the FCS into messages, checks them and routes them onward.
 * messageReceived parses the bytes with FcsDomFactory, validates the result, and then hands
 * handshakes, plain error messages and every other type to the ConnectionController, with most
 * also going to the dispatcher consumer. Parse and validation failures are both reported to the
 * ConnectionController and answered with an InvalidMessageContent error passed to the sender
 * consumer. A counter of consecutive parse failures, shared by messageReceived and
 * invalidJsonReceived, stops those error replies once more than ten failures arrive in a row.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.distribution;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.connection.ConnectionController;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.factory.FcsDomFactory;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.factory.JsonMessageFactory;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsErrorMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsErrorType;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsHandshakeMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsAmmunitionStatusMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsFireMissionLogMessage;

import java.io.IOException;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FcsMessageController {

    private ConnectionController connectionController;
    /**
     * Receives parsed, validated messages other than handshakes for delivery inside the process;
     * plain error messages reach it only for the two error types checked in reportErrorMessage.
     */
    private Consumer<FcsMessage> messageDispatcher;
    /**
     * Outgoing path, used here only for the InvalidMessageContent errors built in reply to bad
     * input.
     */
    private Consumer<FcsMessage> messageSender;
    private static final Logger logger = LoggerFactory.getLogger(FcsMessageController.class);
    private static final int MAX_ALLOWED_BYTES_IN_JSON = 2000;
    private static final int MAX_ALLOWED_FAILING_MESSAGES = 10;
    /**
     * Counts consecutive messages that failed to parse: raised before each parse and reset to 0
     * only when parsing succeeds, so validation failures never add to it.
     */
    private int failingMessageCounter = 0;

    public FcsMessageController(ConnectionController connectionController, Consumer<FcsMessage> messageDispatcher, Consumer<FcsMessage> messageSender) {
        this.connectionController = connectionController;
        this.messageDispatcher = messageDispatcher;
        this.messageSender = messageSender;
    }

    public void messageReceived(byte[] json) {
        // Raised before parsing so that a failure keeps the higher value; three unparseable
        // messages in a row leave it at 3.
        failingMessageCounter++;
        FcsMessage message;
        try {
            message = FcsDomFactory.generateFcsMessageDomFromJson(json);
        } catch (Exception e) {
            invalidJsonReceived(json, e);
            return;
        }
        failingMessageCounter = 0;
        if (logger.isDebugEnabled()) {
            logger.debug("message received from fcs: {}", jsonToLimitedString(json));
        }
        try {
            message.validate();
        } catch (FcsValidationException e) {
            invalidMessageReceived(message, json, e);
            return;
        }
        distributeMessages(message);
    }

    /**
     * True from the eleventh consecutive parse failure on, when the counter reads 11, which
     * exceeds 10.
     */
    private boolean isInMessageLoop(){
        return failingMessageCounter > MAX_ALLOWED_FAILING_MESSAGES;
    }

    private void invalidMessageReceived(FcsMessage invalidMessage, byte[] originalJson, FcsValidationException e) {
        // Empties the fire mission log or ammunition status payload before re-serialising, so the
        // report and error text carry the message without its file data.
        if (invalidMessage instanceof FcsFireMissionLogMessage) {
            ((FcsFireMissionLogMessage) invalidMessage).setFireMissionLog(new byte[0]);
        } else if (invalidMessage instanceof FcsAmmunitionStatusMessage) {
            ((FcsAmmunitionStatusMessage) invalidMessage).setAmmunitionStatus(new byte[0]);
        }

        // Falls back to the bytes as received if the emptied message cannot be turned back into
        // JSON.
        byte[] processedJson = originalJson;
        try {
            processedJson = JsonMessageFactory.generateJsonFromFcsMessage(invalidMessage);
        } catch (IOException exception) {
            logger.warn("error: {}: when trying to convert received error-message to json: {} - sending originaljson to fcs instead", exception.getMessage(), invalidMessage);
        }

        String processedJsonString = jsonToLimitedString(processedJson);
        String errorDescription = "validation of message failed: " + processedJsonString + " error: " + e.getMessage();
        connectionController.reportIllegalContent(processedJson, errorDescription);
        sendInvalidMessageContent(errorDescription);
        logger.error("validation of message failed: {}", processedJsonString);
    }

    /**
     * Keeps at most the first 2000 bytes, decoded with the platform default charset; a 5000-byte
     * input yields the text of bytes 0 to 1999, while a shorter one is decoded whole.
     */
    String jsonToLimitedString(byte[] json) {
        if (json.length > MAX_ALLOWED_BYTES_IN_JSON) {
            return new String(json, 0, MAX_ALLOWED_BYTES_IN_JSON);
        }
        return new String(json);
    }

    private void invalidJsonReceived(byte[] json, Exception e) {
        String processedJsonString = jsonToLimitedString(json);
        if (!isInMessageLoop()) {
            String errorDescription = "json was invalid: " + processedJsonString + " error: " + e.getMessage();
            // The full received bytes go to the ConnectionController; only the description text
            // uses the shortened form.
            connectionController.reportIllegalJson(json, errorDescription);
            logger.error("parsing of message failed: {}", processedJsonString);
            sendInvalidMessageContent(errorDescription);
        } else {
            logger.warn("Skipped sending error message to fcs, to avoid infinite looping: {}", processedJsonString);
        }
    }

    /**
     * Handshakes go only to the ConnectionController; the exact FcsErrorMessage class goes to it
     * and then to reportErrorMessage; every other type goes to it and to the dispatcher.
     */
    private void distributeMessages(FcsMessage message) {
        if (message instanceof FcsHandshakeMessage) {
            connectionController.receiveHandshakeMessage((FcsHandshakeMessage) message);
        } else if (message.getClass() == FcsErrorMessage.class) { // subtypes of FcsErrorMessage are dispatched as ordinary messages
            connectionController.receiveNonHandshakeMessage(message);
            reportErrorMessage((FcsErrorMessage) message);
        } else {
            connectionController.receiveNonHandshakeMessage(message);
            messageDispatcher.accept(message);
        }
    }

    private void reportErrorMessage(FcsErrorMessage error) {
        // Only UnexpectedMessage and InvalidMessageContent errors are dispatched, but every error,
        // whatever its type, is reported to the ConnectionController.
        if (error.getErrorType() == FcsErrorType.UnexpectedMessage || error.getErrorType() == FcsErrorType.InvalidMessageContent) {
            messageDispatcher.accept(error);
        }
        connectionController.reportErrorReceived(error);
    }

    private void sendInvalidMessageContent(String description) {
        FcsErrorMessage errorMessage = JsonMessageFactory.generateFcsErrorMessage(description, FcsErrorType.InvalidMessageContent);
        messageSender.accept(errorMessage);
    }
}
