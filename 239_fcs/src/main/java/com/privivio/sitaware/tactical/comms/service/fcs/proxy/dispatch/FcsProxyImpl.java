package com.privivio.sitaware.tactical.comms.service.fcs.proxy.dispatch;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsProxy;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.FcsProxyControl;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.factory.ErrorFactory;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.factory.FcsMessageFactory;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.distribution.CommandQueue;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.distribution.ErrorMessageController;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.distribution.FileDataController;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.distribution.InuDataController;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.FcsMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.OutboundMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message2.GunCommandMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message2.MetCmMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message2.MetGmMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.status.ConnectInfo;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.AmmunitionStatusListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.ErrorMessageListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.FcsConnectionStatusListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.FireMissionLogListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.FireOrderRejectListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.GunDirectionListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.GunReportListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.GunStatusListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.MessageToObserverListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.OwnPositionListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.PlatformDirectionListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsConnectionStatus;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsFireOrder;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsGunCommand;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Public entry point to the FCS link. Listener registration is delegated to the controllers.
 * Outbound messages are validated and checked against the connection on the caller's thread, then
 * sent from one dedicated thread in submission order.
 */
public class FcsProxyImpl implements FcsProxy, StoppableService {

    private static final Logger LOGGER = LoggerFactory.getLogger(FcsProxyImpl.class);

    private final FcsProxyControl connectionStatus;
    private Consumer<OutboundMessage> messageSender;
    private InuDataController inuDataController;
    private CommandQueue fireGunSupportDataController;
    private ErrorMessageController errorMessageController;
    private FileDataController fileDataController;
    private ExecutorService sendExecutor;

    /**
     * This is package-visible so ConnectionStatusRelay can lock and iterate the same list. Every
     * access must synchronise on the list itself.
     */
    final ArrayList<FcsConnectionStatusListener> connectionStatusListeners = new ArrayList<>();
    public static boolean traceEnabled = false;

    public FcsProxyImpl(FcsProxyControl connectionStatus,
            Consumer<OutboundMessage> messageSender,
            InuDataController inuDataController,
            CommandQueue fireGunSupportDataController,
            ErrorMessageController errorMessageController,
            FileDataController fileDataController) {
        boolean traceCheck = FcsProxyImpl.traceEnabled;
        this.connectionStatus = connectionStatus;
        this.messageSender = messageSender;
        this.inuDataController = inuDataController;
        this.fireGunSupportDataController = fireGunSupportDataController;
        this.errorMessageController = errorMessageController;
        this.fileDataController = fileDataController;

        // A single thread keeps outbound messages in the order they were queued, and callers do
        // not wait on the send.
        this.sendExecutor = ExecutorServiceFactory.getDedicatedSingleThreadExecutor("fcs-msg-sender");
        registerConnectionListener();
        if (traceCheck) {
            FcsMessage.instanceCount++;
        }
    }

    private void registerConnectionListener() {
        // The relay holds this proxy and forwards every connection event to
        // connectionStatusListeners.
        connectionStatus.addStatusListener(new ConnectionStatusRelay(this));
    }

    @Override
    public void stopService() {
        // This only logs. It does not touch the send executor or the registered listeners.
        LOGGER.debug("stopService");
    }

    /**
     * Add a listener for the ammunitionStatus files
     *
     * @param ammunitionStatusListener Listener for receiving status messages
     */
    @Override
    public void addAmmunitionStatusListener(AmmunitionStatusListener ammunitionStatusListener) {
        fileDataController.add(ammunitionStatusListener);
    }

    /**
     * Remove listener for the ammunitionStatus files
     *
     * @param ammunitionStatusListener Listener for receiving status messages
     */
    @Override
    public void removeAmmunitionStatusListener(AmmunitionStatusListener ammunitionStatusListener) {
        fileDataController.remove(ammunitionStatusListener);
    }

    /**
     * Add a listener for the fire mission log files
     *
     * @param fireMissionLogListener Listener for receiving status messages
     */
    @Override
    public void addFireMissionLogListener(FireMissionLogListener fireMissionLogListener) {
        fileDataController.add(fireMissionLogListener);
    }

    /**
     * Remove a listener for the fire mission log files
     *
     * @param fireMissionLogListener Listener for receiving status messages
     */
    @Override
    public void removeFireMissionLogListener(FireMissionLogListener fireMissionLogListener) {
        fileDataController.remove(fireMissionLogListener);
    }

    @Override
    public void addOwnPositionListener(OwnPositionListener ownPositionListener) {
        inuDataController.add(ownPositionListener);
    }

    @Override
    public void removeOwnPositionListener(OwnPositionListener ownPositionListener) {
        inuDataController.remove(ownPositionListener);
    }

    @Override
    public void addPlatformDirectionListener(PlatformDirectionListener platformDirectionListener) {
        inuDataController.add(platformDirectionListener);
    }

    @Override
    public void removePlatformDirectionListener(PlatformDirectionListener platformDirectionListener) {
        inuDataController.remove(platformDirectionListener);
    }

    @Override
    public void addGunDirectionListener(GunDirectionListener gunDirectionListener) {
        inuDataController.add(gunDirectionListener);
    }

    @Override
    public void removeGunDirectionListener(GunDirectionListener gunDirectionListener) {
        inuDataController.remove(gunDirectionListener);
    }

    /**
     * Set the listener for connection status to other side This will be called
     * immediately with the status
     * @param fcsConnectionStatusListener is the listener for handling status changes
     */
    @Override
    public void addFcsConnectionStatusListener(FcsConnectionStatusListener fcsConnectionStatusListener) {
        // The initial status is delivered while the lock is held. A relay notification therefore
        // cannot reach this listener before its initial status, and the callback must not block.
        FcsConnectionStatus status;
        synchronized (connectionStatusListeners) {
            connectionStatusListeners.add(fcsConnectionStatusListener);
            // The status is built from connectionStatus at the moment of registration. A
            // disconnected status carries null for every info field.
            if (connectionStatus.isReady()) {
                ConnectInfo connectInfo = connectionStatus.getEventHandler();
                status = new FcsConnectionStatus(true, connectInfo.getIcdVersion(), connectInfo.getSystemName(),
                        connectInfo.getSystemVersion(), connectInfo.getSystemIdentifier());
            } else {
                status = new FcsConnectionStatus(false, null, null, null, null);
            }
            fcsConnectionStatusListener.connectionStatusChanged(status);
        }
    }

    @Override
    public void removeFcsConnectionListener(FcsConnectionStatusListener fcsConnectionStatusListener) {
        synchronized (connectionStatusListeners) {
            connectionStatusListeners.remove(fcsConnectionStatusListener);
        }
    }

    /**
     * add listener for fire-order-reject messages
     * @param fireOrderRejectListener the listener
     */
    @Override
    public void addFireOrderRejectListener(FireOrderRejectListener fireOrderRejectListener) {
        fireGunSupportDataController.add(fireOrderRejectListener);
    }

    /**
     * Remove listener for fire-order-reject messages
     * @param fireOrderRejectListener the listener
     */
    @Override
    public void removeFireOrderRejectListener(FireOrderRejectListener fireOrderRejectListener) {
        fireGunSupportDataController.remove(fireOrderRejectListener);
    }

    /**
     * add listener for messageToObservers 
     * @param messageToObserverListener the listener
     */
    @Override
    public void addMessageToObserverListener(MessageToObserverListener messageToObserverListener) {
        fireGunSupportDataController.add(messageToObserverListener);
    }

    /**
     * Remove listener for messageToObservers
     * @param messageToObserverListener the listener
     */
    @Override
    public void removeMessageToObserverListener(MessageToObserverListener messageToObserverListener) {
        fireGunSupportDataController.remove(messageToObserverListener);
    }

    /**
     * add listener for gun-reports
     * @param gunReportListener the listener
     */
    @Override
    public void addGunReportListener(GunReportListener gunReportListener) {
        fireGunSupportDataController.add(gunReportListener);
    }

    /**
     * Remove listener for gun-reports
     * @param gunReportListener the listener
     */
    @Override
    public void removeGunReportListener(GunReportListener gunReportListener) {
        fireGunSupportDataController.remove(gunReportListener);
    }

    /**
     * Add listener for error-messages 
     * @param errorMessageListener the listener
     */
    @Override
    public void addErrorMessageListener(ErrorMessageListener errorMessageListener) {
        errorMessageController.add(errorMessageListener);
    }

    /**
     * Remove listener for error-messages 
     * @param errorMessageListener the listener
     */
    @Override
    public void removeErrorMessageListener(ErrorMessageListener errorMessageListener) {
        errorMessageController.remove(errorMessageListener);
    }

    /**
     * Add listener for gun status 
     * @param gunStatusListener the listener
     */
    @Override
    public void addGunStatusListener(GunStatusListener gunStatusListener) {
        fireGunSupportDataController.add(gunStatusListener);
    }

    /**
     * Remove listener for gun status 
     * @param gunStatusListener the listener
     */
    @Override
    public void removeGunStatusListener(GunStatusListener gunStatusListener) {
        fireGunSupportDataController.remove(gunStatusListener);
    }

    /**
     * Send a fire-order
     * @param fireOrder the fire-order
     * @throws FcsValidationException if the fire-order could not be validated
     * @throws java.io.IOException if there is no connection to FCS
     */
    @Override
    public void sendFireOrder(FcsFireOrder fireOrder) throws FcsValidationException, IOException {
        // Validation comes before the connection check, so an invalid order fails with
        // FcsValidationException even when the FCS is not connected.
        FcsMessageFactory.fromFireOrder(fireOrder).validate();
        ensureConnected();
        // The message is built again from fireOrder here. Only the earlier instance was validated.
        sendAsync(FcsMessageFactory.fromFireOrder(fireOrder));
    }

    /**
     * Sends an async message to the FCS system.
     * Input message needs to have been validated before hand.
     * @param message the message to send
     */
    public void sendAsync(FcsMessage message) {
        // Conversion and sending happen on the executor thread. Exceptions raised there never
        // reach the caller of sendAsync or of the public send methods.
        sendExecutor.execute(() -> messageSender.accept(ErrorFactory.toOutboundMessage(message)));
    }

    /**
     * Send met-cm data
     * @param fileName Name of the met-cm file
     * @param fileData Content of the met-cm file
     * @throws IOException if there is no connection to FCS
     * @throws FcsValidationException if file could not be validated
     */
    @Override
    public void sendMetCMData(String fileName, byte[] fileData) throws IOException, FcsValidationException {
        MetCmMessage msg = FcsMessageFactory.fromMetCm(fileName, fileData);
        // Validation happens before the connection check, as in sendFireOrder.
        msg.validate();
        // This is a snapshot check. The connection can drop before the queued send actually runs.
        ensureConnected();
        sendAsync(msg);
    }

    /**
     * Send met-gm data
     * @param fileName Name of the met-gm file
     * @param fileData Content of the met-gm file
     * @throws IOException if there is no connection to FCS
     * @throws FcsValidationException if file could not be validated
     */
    @Override
    public void sendMetGMData(String fileName, byte[] fileData) throws IOException, FcsValidationException {
        MetGmMessage msg = FcsMessageFactory.fromMetGm(fileName, fileData);
        msg.validate();
        ensureConnected();
        sendAsync(msg);
    }

    /**
     * Throws IOException when the FCS link is not ready. This is the IOException documented on the
     * public send methods.
     */
    private void ensureConnected() throws IOException {
        try {
            if (!connectionStatus.isReady()) {
                throw new IOException("No connection to FCS");
            }
        } catch (IOException e) {
            throw (e);
        }
    }

    /**
     * Send a gun-command
     * @param missionId ID of fire mission
     * @param command the gun-command to send
     * @throws IOException if there is no connection to FCS
     * @throws FcsValidationException if the command could not be validated
     */
    @Override
    public void sendGunCommand(String missionId, FcsGunCommand command) throws IOException, FcsValidationException {
        // Validation happens before the connection check, as in sendFireOrder.
        GunCommandMessage msg = FcsMessageFactory.fromGunCommand(missionId, command);
        msg.validate();
        ensureConnected();
        sendAsync(msg);
    }
}
