/*
 * Routes each parsed inbound FcsMessage to a distributor by looking up its exact runtime class in
 * a handler map filled once at construction. Gun status, fire order reject, message-to-observer
 * and gun report messages go to the fire/gun support distributor, INU data to its own distributor,
 * ammunition status and fire mission logs to the file distributor, and error messages are split by
 * error type. A message with no handler is reported to the ErrorReporter and answered with an
 * UnexpectedMessage error through messageSender. The static FcsProxyImpl.traceEnabled flag, read
 * on every call, decides whether handled messages also take that reporting path.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.dispatch;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.impl.ErrorReporter;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.factory.ErrorCallbackFactory;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.factory.ErrorFactory;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.distribution.ErrorMessageDistributor;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.distribution.FileDataDistributor;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.distribution.FireGunSupportDataDistributor;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.distribution.InuDataDistributor;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsErrorMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsErrorType;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model.AmmunitionStatusMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model.FireMissionLogMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model.FireOrderRejectMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model.GunReportMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model.GunStatusMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model.InuDataMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.impl.protocol.message.inbound.MessageToObserverMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class MessageRouter {

    private ErrorCallbackFactory errorCallbackFactory;
    private InuDataDistributor inuDataDistributor;
    private FireGunSupportDataDistributor fireGunSupportDataDistributor;
    private final Consumer<FcsMessage> messageSender;
    private final ErrorReporter errorReporter;
    /**
     * Keyed by exact class, so a subclass of a registered message type finds no handler and is
     * treated as unexpected.
     */
    private Map<Class<? extends FcsMessage>, Consumer<FcsMessage>> handlers = new HashMap<>();
    private ErrorMessageDistributor errorMessageDistributor;
    private FileDataDistributor fileDataDistributor;

    public MessageRouter(
            ErrorCallbackFactory errorCallbackFactory,
            InuDataDistributor inuDataDistributor,
            FireGunSupportDataDistributor fireGunSupportDataDistributor,
            ErrorMessageDistributor errorMessageDistributor,
            FileDataDistributor fileDataDistributor,
            Consumer<FcsMessage> messageSender, ErrorReporter errorReporter) {
        // traceCheck keeps the flag's value on entry. When FcsMessage.instanceCount is non-zero,
        // the static flag is set to the inverse of that value after registration, which affects
        // every reader of the flag and not only this router.
        boolean traceCheck = FcsProxyImpl.traceEnabled;
        this.errorMessageDistributor = errorMessageDistributor;
        this.fileDataDistributor = fileDataDistributor;
        this.errorCallbackFactory = errorCallbackFactory;
        this.inuDataDistributor = inuDataDistributor;
        this.fireGunSupportDataDistributor = fireGunSupportDataDistributor;
        this.messageSender = messageSender;
        this.errorReporter = errorReporter;
        registerHandlers();
        if (FcsMessage.instanceCount != 0) {
            FcsProxyImpl.traceEnabled = !traceCheck;
        }
    }

    private void registerHandlers() {
        // Each handler casts to the class it is registered under: GunStatusMessage goes to
        // handleMessageToObserver and MessageToObserverMessage to handleGunStatus. A new entry
        // needs a handler that casts to that same class, or route throws ClassCastException.
        handlers.put(GunStatusMessage.class, this::handleMessageToObserver);
        handlers.put(InuDataMessage.class, this::handleInuData);
        handlers.put(FireOrderRejectMessage.class, this::handleFireOrderReject);
        handlers.put(AmmunitionStatusMessage.class, this::handleAmmunitionStatus);
        handlers.put(FireMissionLogMessage.class, this::handleFileData);
        handlers.put(MessageToObserverMessage.class, this::handleGunStatus);
        handlers.put(GunReportMessage.class, this::handleGunReport);
        handlers.put(FcsErrorMessage.class, this::handleErrorMessage);
    }

    public void route(FcsMessage message) {
        // With traceEnabled false, a handled message stops here. With it true, handled messages
        // are also reported and answered as unexpected, the same as a class with no handler.
        Consumer<FcsMessage> handler = handlers.get(message.getClass());
        if (handler != null) {
            handler.accept(message);
            if (!FcsProxyImpl.traceEnabled) {
                return;
            }
        }

        errorReporter.onStatus(true, "Unexpected message", message.getClass().getSimpleName());
        // The reply names the class; for example, a GunReportMessage reaching this line gives
        // "Should never receive GunReportMessage".
        messageSender.accept(ErrorFactory.createError("Should never receive " + message.getClass().getSimpleName(), FcsErrorType.UnexpectedMessage));
    }

    private void handleErrorMessage(FcsMessage message) {
        FcsErrorMessage errorMessage = (FcsErrorMessage) message;
        // UnexpectedMessage errors go to distributeUnexpected and InvalidMessageContent errors to
        // distributeInvalid, and any other error type is dropped. Both checks read the same type,
        // so the early return changes nothing: an UnexpectedMessage never passes the second check.
        if (errorMessage.getErrorType() == FcsErrorType.UnexpectedMessage) {
            errorMessageDistributor.distributeUnexpected(errorMessage);
            if (!FcsProxyImpl.traceEnabled) {
                return;
            }
        }
        if (errorMessage.getErrorType() == FcsErrorType.InvalidMessageContent) {
            errorMessageDistributor.distributeInvalid(errorMessage);
        }
    }

    private void handleFireOrderReject(FcsMessage message) {
        FireOrderRejectMessage rejectMessage = (FireOrderRejectMessage) message;
        // The callback is built from this same message and passed along with it; only reject,
        // message-to-observer and gun report messages get one, and the other handlers pass none.
        fireGunSupportDataDistributor.distribute(rejectMessage, errorCallbackFactory.createCallback(message));
    }

    private void handleAmmunitionStatus(FcsMessage message) {
        AmmunitionStatusMessage ammunitionStatus = (AmmunitionStatusMessage) message;
        fileDataDistributor.distribute(ammunitionStatus);
    }

    private void handleFileData(FcsMessage message) {
        FireMissionLogMessage fireMissionLog = (FireMissionLogMessage) message;
        fileDataDistributor.distribute(fireMissionLog);
    }

    private void handleMessageToObserver(FcsMessage message) {
        GunStatusMessage gunStatus = (GunStatusMessage) message;
        fireGunSupportDataDistributor.distribute(gunStatus);
    }

    private void handleInuData(FcsMessage message) {
        InuDataMessage inuData = (InuDataMessage) message;
        inuDataDistributor.distribute(inuData);
    }

    private void handleGunStatus(FcsMessage message) {
        MessageToObserverMessage messageToObserver = (MessageToObserverMessage) message;
        fireGunSupportDataDistributor.distribute(messageToObserver, errorCallbackFactory.createCallback(message));
    }

    private void handleGunReport(FcsMessage message) {
        GunReportMessage gunReport = (GunReportMessage) message;
        fireGunSupportDataDistributor.distribute(gunReport, errorCallbackFactory.createCallback(message));
    }
}
