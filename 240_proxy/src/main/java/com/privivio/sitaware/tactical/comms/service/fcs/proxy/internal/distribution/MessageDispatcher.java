/*
 * Routes each decoded incoming message to a handler chosen by the message's exact runtime class,
 * using a map filled once in the constructor. Each handler casts the message back to its concrete
 * type and passes it to one of four distributors: INU data, fire and gun support, file data, or
 * error messages. Fire order rejects, messages to the observer and gun reports also get an error
 * callback from the callback factory, so the distributor can answer that specific message. A
 * message with no map entry is reported through the error reporter and answered with an
 * UnexpectedMessage error pushed through messageSender.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.distribution;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.ErrorReporter;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.controllers.ErrorMessageDistributor;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.controllers.FileDataDistributor;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.controllers.FireGunSupportDataDistributor;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.controllers.InuDataDistributor;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.factory.JsonMessageFactory;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.factory.MessageErrorCallbackFactory;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsErrorMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsErrorType;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsAmmunitionStatusMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsFireMissionLogMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsFireOrderRejectMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsGunReportMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsGunStatusMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsInuDataMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.fromfcs.FcsMessageToObserverMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * MessageDispatcher is responsible for taking the received FcsMessage and sending it to the correct
 * data distributor.
 */
public class MessageDispatcher {
    private MessageErrorCallbackFactory errorCallbackFactory;
    private InuDataDistributor inuDataDistributor;
    private FireGunSupportDataDistributor fireGunSupportDataDistributor;
    private final Consumer<FcsMessage> messageSender;
    private final ErrorReporter errorReporter;
    /**
     * Keys are exact classes and the lookup uses getClass(), so a subclass of a registered type
     * finds no entry and is handled as unexpected. The map is only written during construction and
     * only read afterwards.
     */
    private Map<Class<? extends FcsMessage>, Consumer<FcsMessage>> dispatchMap = new HashMap<>();
    private ErrorMessageDistributor errorMessageDistributor;
    private FileDataDistributor fileDataDistributor;

    /**
     * Constructor for the message dispatcher.
     *
     * @param errorCallbackFactory The factory for the callback used to error returned messages.
     * @param inuDataDistributor The distributor which is responsible for handling return inu data.
     * @param fireGunSupportDataDistributor The distributor which is responsible for handling fire support/gun support related messages.
     * @param errorMessageDistributor The distributor which is responsible for handling error messages.
     * @param fileDataDistributor The distributor which is used for sending data to the file data writer.
     * @param messageSender The send method from the connection handler.
     * @param errorReporter The error reporter parsing error messages to the client.
     */
    public MessageDispatcher(MessageErrorCallbackFactory errorCallbackFactory, InuDataDistributor inuDataDistributor,
                             FireGunSupportDataDistributor fireGunSupportDataDistributor, ErrorMessageDistributor errorMessageDistributor,
                             FileDataDistributor fileDataDistributor,
                             final Consumer<FcsMessage> messageSender,
                             final ErrorReporter errorReporter) {
        this.errorMessageDistributor = errorMessageDistributor;
        this.fileDataDistributor = fileDataDistributor;
        this.errorCallbackFactory = errorCallbackFactory;
        this.inuDataDistributor = inuDataDistributor;
        this.fireGunSupportDataDistributor = fireGunSupportDataDistributor;
        this.messageSender = messageSender;
        this.errorReporter = errorReporter;
        // The map holds method references bound to this instance; handlers read the distributor
        // fields when they run, not when the map is built.
        generateDispatchMap();
    }

    /**
     * Eight message classes are registered here, one handler each. A new incoming message type
     * needs an entry here, or dispatchMessage treats it as unexpected.
     */
    private void generateDispatchMap() {
        dispatchMap.put(FcsGunStatusMessage.class, this::dispatchGunStatus);
        dispatchMap.put(FcsInuDataMessage.class, this::dispatchInuData);
        dispatchMap.put(FcsFireOrderRejectMessage.class, this::dispatchFireOrderReject);
        dispatchMap.put(FcsAmmunitionStatusMessage.class, this::dispatchAmmunitionStatus);
        dispatchMap.put(FcsFireMissionLogMessage.class, this::dispatchFireMissionLog);
        dispatchMap.put(FcsMessageToObserverMessage.class, this::dispatchMessageToObserver);
        dispatchMap.put(FcsGunReportMessage.class, this::dispatchGunReport);
        dispatchMap.put(FcsErrorMessage.class, this::dispatchErrorMessage);
    }

    /**
     * Parses the received message to the corresponding data distributor
     * @param message message received
     */
    public void dispatchMessage(FcsMessage message) {
        // The message must not be null, because getClass() on null throws NullPointerException
        // before any lookup. For example, an FcsInuDataMessage resolves to dispatchInuData, which
        // calls inuDataDistributor.distributeInuData.
        Consumer<FcsMessage> fcsMessageConsumer = dispatchMap.get(message.getClass());
        if (fcsMessageConsumer != null) {
            fcsMessageConsumer.accept(message);
        } else {
            // Two things happen for an unmapped class: the error reporter gets the simple class
            // name, and an error built by JsonMessageFactory goes out through messageSender. For a
            // class named Foo, the description is "Should never receive Foo" and the type is
            // UnexpectedMessage.
            errorReporter.reportError(true, "Unexpected message", message.getClass().getSimpleName());
            messageSender.accept(JsonMessageFactory.generateFcsErrorMessage("Should never receive " + message.getClass().getSimpleName(), FcsErrorType.UnexpectedMessage));
        }
    }

    /**
     * Only UnexpectedMessage and InvalidMessageContent errors are forwarded. Any other error type,
     * or a null type, matches neither branch, and the message is dropped without a report.
     */
    private void dispatchErrorMessage(FcsMessage fcsMessage) {
        FcsErrorMessage error = (FcsErrorMessage) fcsMessage;
        if (error.getErrorType() == FcsErrorType.UnexpectedMessage) {
            errorMessageDistributor.distributeUnexpectedMessage(error);
        }
        else if (error.getErrorType() == FcsErrorType.InvalidMessageContent) {
            errorMessageDistributor.distributeInvalidContentMessage(error);
        }
    }

    /**
     * The callback wraps the original reject message, so an error raised while distributing it can
     * be sent back through the same messageSender the factory holds.
     */
    private void dispatchFireOrderReject(FcsMessage fcsMessage) {
        FcsFireOrderRejectMessage fcsFireOrderRejectMessage = (FcsFireOrderRejectMessage) fcsMessage;
        fireGunSupportDataDistributor.distributeFireOrderReject(fcsFireOrderRejectMessage,
                errorCallbackFactory.generateErrorCallback(fcsMessage));
    }

    /**
     * Ammunition status goes to the file data distributor with no error callback.
     */
    private void dispatchAmmunitionStatus(FcsMessage fcsMessage) {
        FcsAmmunitionStatusMessage fcsAmmunitionStatusMessage = (FcsAmmunitionStatusMessage) fcsMessage;
        fileDataDistributor.distributeAmmunitionStatus(fcsAmmunitionStatusMessage);
    }

    /**
     * Fire mission logs take the same path as ammunition status: file data distributor, no
     * callback.
     */
    private void dispatchFireMissionLog(FcsMessage fcsMessage) {
        FcsFireMissionLogMessage fcsFireMissionLogMessage = (FcsFireMissionLogMessage) fcsMessage;
        fileDataDistributor.distributeFireMissionLog(fcsFireMissionLogMessage);
    }

    /**
     * Gun status goes to the fire and gun support distributor, but unlike the other messages
     * routed there it gets no error callback.
     */
    private void dispatchGunStatus(FcsMessage fcsMessage) {
        FcsGunStatusMessage gunStatusMessage = (FcsGunStatusMessage) fcsMessage;
        fireGunSupportDataDistributor.distributeGunStatus(gunStatusMessage);
    }

    /**
     * INU data has its own distributor and gets no error callback.
     */
    private void dispatchInuData(FcsMessage fcsMessage) {
        FcsInuDataMessage fcsInuDataMessage = (FcsInuDataMessage) fcsMessage;
        inuDataDistributor.distributeInuData(fcsInuDataMessage);
    }

    /**
     * Each call makes a new callback bound to this message, so a reply from the distributor refers
     * to the observer message that caused it.
     */
    private void dispatchMessageToObserver(FcsMessage fcsMessage) {
        FcsMessageToObserverMessage fcsMessageToObserverMessage = (FcsMessageToObserverMessage) fcsMessage;
        fireGunSupportDataDistributor.distributeMessageToObserver(fcsMessageToObserverMessage,
                errorCallbackFactory.generateErrorCallback(fcsMessage));
    }

    /**
     * Gun reports follow the same pattern as observer messages: the fire and gun support
     * distributor plus a new per-message error callback.
     */
    private void dispatchGunReport(FcsMessage fcsMessage) {
        FcsGunReportMessage fcsGunReportMessage = (FcsGunReportMessage) fcsMessage;
        fireGunSupportDataDistributor.distributeGunReport(fcsGunReportMessage,
                errorCallbackFactory.generateErrorCallback(fcsMessage));
    }
}
