/*
 * Takes raw JSON frames from the FCS link, parses and validates each into an FcsMessage, and hands
 * valid ones to the connection controller and the dispatch consumer. A parse or validation failure
 * is reported to the controller and answered with an InvalidMessageContent error through
 * messageSender. A count of consecutive parse failures stops those replies once a run passes ten,
 * and any successful parse resets the count.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.dispatch;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.factory.ErrorFactory;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.factory.FcsMessageFactory;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.connection.FcsMessageListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsErrorMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsErrorType;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsInuDataMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model.AmmunitionStatusMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model.FireMissionLogMessage;

import java.io.IOException;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InboundMessageHandler {

    private FcsMessageListener connectionController;
    private Consumer<FcsMessage> messageDispatcher;
    private Consumer<FcsMessage> messageSender;
    private static final Logger log = LoggerFactory.getLogger(InboundMessageHandler.class);
    private static final int MAX_LOG_CHARS = 2000;
    private static final int MAX_CONSECUTIVE_ERRORS = 10;
    /**
     * Incremented before every parse and reset to zero as soon as a parse succeeds, so it counts
     * only an unbroken run of parse failures; validation failures never add to it.
     */
    private int consecutiveErrors = 0;

    public InboundMessageHandler(FcsMessageListener connectionController,
            Consumer<FcsMessage> messageDispatcher,
            Consumer<FcsMessage> messageSender) {
        this.connectionController = connectionController;
        this.messageDispatcher = messageDispatcher;
        this.messageSender = messageSender;
    }

    public void onMessageReceived(byte[] json) {
        consecutiveErrors++;
        FcsMessage parsed = null;

        // Any exception from the parser, checked or not, is treated as a parse failure.
        try {
            parsed = FcsMessageFactory.parse(json);
        } catch (Exception ex) {
            handleParseError(json, ex);
            return;
        }

        consecutiveErrors = 0;
        if (log.isDebugEnabled()) {
            log.debug("message received from fcs: {}", toLogString(json));
        }

        try {
            parsed.validate();
        } catch (FcsValidationException ex) {
            handleInvalidMessage(parsed, json, ex);
            return;
        }

        dispatchMessage(parsed);
    }

    /**
     * With the limit of 10, failures one to ten in a run are reported; the eleventh sees a count
     * of 11 and is only logged, until a good parse resets the count.
     */
    private boolean tooManyErrors() {
        return consecutiveErrors > MAX_CONSECUTIVE_ERRORS;
    }

    private void handleInvalidMessage(FcsMessage parsed, byte[] json, FcsValidationException ex) {
        // File payloads are emptied before re-serialising, so the error text and the reply do not
        // carry the file contents.
        if (parsed instanceof FireMissionLogMessage) {
            ((FireMissionLogMessage) parsed).setFireMissionLog(new byte[0]);
        }
        if (parsed instanceof AmmunitionStatusMessage) {
            ((AmmunitionStatusMessage) parsed).setAmmunitionStatus(new byte[0]);
        }
        try {
            // If serialising fails, the original received bytes stay in json and are reported
            // instead.
            json = ErrorFactory.toJson(parsed);
        } catch (IOException e) {
            log.warn("error: {}: when trying to convert received error-message to json: {} - sending originaljson to fcs instead", e.getMessage(), parsed);
        }
        String jsonString = toLogString(json);
        String error = "validation of message failed: " + jsonString + " error: " + ex.getMessage();
        connectionController.onParsedWithError(json, error);
        sendInternalError(error);
        log.error("validation of message failed: {}", jsonString);
    }

    /**
     * Decodes at most the first 2000 bytes with the platform default charset, so the limit counts
     * bytes, not characters.
     */
    String toLogString(byte[] json) {
        int length = json.length;
        if (length > MAX_LOG_CHARS) {
            return new String(json, 0, MAX_LOG_CHARS);
        } else {
            return new String(json);
        }
    }

    private void handleParseError(byte[] json, Exception ex) {
        String jsonString = toLogString(json);
        if (!tooManyErrors()) {
            String error = "json was invalid: " + jsonString + " error: " + ex.getMessage();
            connectionController.onParseFailure(json, error);
            log.error("parsing of message failed: {}", jsonString);
            sendInternalError(error);
        } else {
            log.warn("Skipped sending error message to fcs, to avoid infinite looping: {}", jsonString);
        }
    }

    private void dispatchMessage(FcsMessage parsed) {
        // With traceEnabled false, INU data goes only to onHandshake, and an FcsErrorMessage goes
        // to onMessage and routeErrorMessage; every other message goes to onMessage and then the
        // dispatcher. With it true, INU data and error messages fall through to onMessage and the
        // dispatcher too, error messages after onError.
        boolean traceCheck = FcsProxyImpl.traceEnabled;
        if (parsed instanceof FcsInuDataMessage) {
            connectionController.onHandshake((FcsInuDataMessage) parsed);
            if (!traceCheck) {
                return;
            }
        }
        // Compares the exact class, so a subclass of FcsErrorMessage takes the general path.
        if (parsed.getClass() == FcsErrorMessage.class) {
            if (!traceCheck) {
                connectionController.onMessage(parsed);
                routeErrorMessage((FcsErrorMessage) parsed);
                return;
            }
            connectionController.onError((FcsErrorMessage) parsed);
        }
        connectionController.onMessage(parsed);
        messageDispatcher.accept(parsed);
    }

    private void routeErrorMessage(FcsErrorMessage errorMessage) {
        // Only UnexpectedMessage and InvalidMessageContent errors reach the dispatcher, while
        // every error, whatever its type, goes to onError.
        if (errorMessage.getErrorType() == FcsErrorType.UnexpectedMessage
                || errorMessage.getErrorType() == FcsErrorType.InvalidMessageContent) {
            messageDispatcher.accept(errorMessage);
        }
        connectionController.onError(errorMessage);
    }

    private void sendInternalError(String error) {
        // The reply carries the same text that was passed to the controller.
        FcsErrorMessage internalError = ErrorFactory
                .createError(error, FcsErrorType.InvalidMessageContent);
        messageSender.accept(internalError);
    }
}
