/*
 * Implements the FcsProxy facade: most listener registrations are forwarded to four injected
 * controllers, connection status listeners are kept here, and outgoing messages are built, checked
 * and queued for sending. The constructor subscribes to TcpConnectionStatus so that each connect
 * or disconnect event is fanned out to the local listener list as an FcsConnectionStatus. Each
 * send method builds its message with FcsDomFactory, validates it, requires a live connection and
 * then hands it to sendMessage. sendMessage queues the work on a dedicated single-thread executor,
 * where the message is wrapped in a writer and passed to the sender consumer.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.distribution;

import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsProxy;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.FcsValidationException;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.TcpConnectionStatus;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.controllers.ErrorMessageController;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.controllers.FileDataController;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.controllers.FireGunSupportDataController;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.controllers.InuDataController;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.factory.FcsDomFactory;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.factory.JsonMessageFactory;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.FcsMessageWriter;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.tofcs.FcsFireOrderMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.tofcs.FcsGunCommandMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.tofcs.FcsMetCmMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages.tofcs.FcsMetGmMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.status.ConnectInfo;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.status.StatusEventListener;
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
 * Only FcsConnectionStatusListener instances are held by this class; every other listener kind
 * lives in the controller it is forwarded to.
 */
public class FcsProxyImpl implements FcsProxy, StoppableService {

    private static final Logger logger = LoggerFactory.getLogger(FcsProxyImpl.class);
    private final TcpConnectionStatus connectionStatus;
    private InuDataController inuDataController;
    private FireGunSupportDataController fireGunSupportDataController;
    /**
     * One worker thread, so queued messages are handed to the sender one at a time in the order
     * they were submitted, away from the caller's thread.
     */
    private ExecutorService service;

    /**
     * Guarded by its own monitor in every method that reads or changes it, including both status
     * event callbacks; being a list, it lets one listener be added twice and then be notified
     * twice.
     */
    private final ArrayList<FcsConnectionStatusListener> fcsConnectionStatusListeners = new ArrayList<>();
    private ErrorMessageController errorMessageController;
    private FileDataController fileDataController;

    public FcsProxyImpl(TcpConnectionStatus connectionStatus, Consumer<FcsMessageWriter> messageSender, InuDataController inuDataController, FireGunSupportDataController fireGunSupportDataController, ErrorMessageController errorMessageController, FileDataController fileDataController) {
        this.connectionStatus = connectionStatus;
        this.messageSender = messageSender;
        this.inuDataController = inuDataController;
        this.fireGunSupportDataController = fireGunSupportDataController;
        this.errorMessageController = errorMessageController;
        this.fileDataController = fileDataController;
        // A separate executor is created for each instance, with the thread name fcs-msg-sender.
        this.service = ExecutorServiceFactory.getDedicatedSingleThreadExecutor("fcs-msg-sender");

        addConnectionStatusEventListener();
    }

    private void addConnectionStatusEventListener(){
        connectionStatus.addConnectionStatusEventListener(new StatusEventListener() {
            @Override
            public void disconnect(String description) {
                synchronized (fcsConnectionStatusListeners) {
                    fcsConnectionStatusListeners.forEach(fcsConnectionStatusListener -> fcsConnectionStatusListener.connectionStatusChanged(new FcsConnectionStatus(false, null, null, null, null)));
                }
            }

            @Override
            public void connected(ConnectInfo connectInfo) {
                synchronized (fcsConnectionStatusListeners) {
                    fcsConnectionStatusListeners.forEach(fcsConnectionStatusListener -> fcsConnectionStatusListener.connectionStatusChanged(new FcsConnectionStatus(true, connectInfo.getIcdVersion(), connectInfo.getSystemName(), connectInfo.getSystemVersion(), connectInfo.getSystemIdentifier())));
                }
            }
        });
    }

    @Override
    public void stopService() {
        logger.debug("stopService");
    }

    @Override
    public void addAmmunitionStatusListener(AmmunitionStatusListener ammunitionStatusListener) {
        // Ammunition status and fire mission log listeners are held by the FileDataController.
        fileDataController.addAmmunitionStatusListener(ammunitionStatusListener);
    }

    @Override
    public void removeAmmunitionStatusListener(AmmunitionStatusListener ammunitionStatusListener) {
        fileDataController.removeAmmunitionStatusListener(ammunitionStatusListener);
    }

    @Override
    public void addFireMissionLogListener(FireMissionLogListener fireMissionLogListener) {
        fileDataController.addFireMissionLogListener(fireMissionLogListener);
    }

    @Override
    public void removeFireMissionLogListener(FireMissionLogListener fireMissionLogListener) {
        fileDataController.removeFireMissionLogListener(fireMissionLogListener);
    }

    @Override
    public void addOwnPositionListener(OwnPositionListener ownPositionListener) {
        // Own position, platform direction and gun direction listeners are held by the
        // InuDataController.
        inuDataController.addOwnPositionListener(ownPositionListener);
    }

    @Override
    public void removeOwnPositionListener(OwnPositionListener ownPositionListener) {
        inuDataController.removeOwnPositionListener(ownPositionListener);
    }

    @Override
    public void addPlatformDirectionListener(PlatformDirectionListener platformDirectionListener) {
        inuDataController.addPlatformDirectionListener(platformDirectionListener);
    }

    @Override
    public void removePlatformDirectionListener(PlatformDirectionListener platformDirectionListener) {
        inuDataController.removePlatformDirectionListener(platformDirectionListener);
    }

    @Override
    public void addGunDirectionListener(GunDirectionListener gunDirectionListener) {
        inuDataController.addGunDirectionListener(gunDirectionListener);
    }

    @Override
    public void removeGunDirectionListener(GunDirectionListener gunDirectionListener) {
        inuDataController.removeGunDirectionListener(gunDirectionListener);
    }

    @Override
    public void addFcsConnectionStatusListener(FcsConnectionStatusListener fcsConnectionStatusListener) {
        // Adding and the initial notification happen under the same lock the event callbacks take,
        // so no connect or disconnect can fall in between; the new listener learns the current
        // state first and then each later change.
        synchronized (fcsConnectionStatusListeners) {
            fcsConnectionStatusListeners.add(fcsConnectionStatusListener);
            FcsConnectionStatus currentFcsConnectionStatus;
            if (connectionStatus.isConnected()) {
                // Built from the connect info last received from the FCS, with the same four
                // fields as in the connected callback.
                ConnectInfo connectInfo = connectionStatus.getConnectInfoReceivedFromFcs();
                currentFcsConnectionStatus = new FcsConnectionStatus(true, connectInfo.getIcdVersion(), connectInfo.getSystemName(), connectInfo.getSystemVersion(), connectInfo.getSystemIdentifier());
            } else {
                currentFcsConnectionStatus = new FcsConnectionStatus(false, null, null, null, null);
            }
            fcsConnectionStatusListener.connectionStatusChanged(currentFcsConnectionStatus);
        }
    }

    @Override
    public void removeFcsConnectionListener(FcsConnectionStatusListener fcsConnectionStatusListener) {
        synchronized (fcsConnectionStatusListeners) {
            // ArrayList.remove drops only the first equal entry, so a listener added twice must be
            // removed twice.
            fcsConnectionStatusListeners.remove(fcsConnectionStatusListener);
        }
    }

    @Override
    public void addFireOrderRejectListener(FireOrderRejectListener fireOrderRejectListener) {
        // Fire order reject, message to observer, gun report and gun status listeners are all held
        // by the FireGunSupportDataController.
        fireGunSupportDataController.addFireOrderRejectListener(fireOrderRejectListener);
    }

    @Override
    public void removeFireOrderRejectListener(FireOrderRejectListener fireOrderRejectListener) {
        fireGunSupportDataController.removeFireOrderRejectListener(fireOrderRejectListener);
    }

    @Override
    public void addMessageToObserverListener(MessageToObserverListener messageToObserverListener) {
        fireGunSupportDataController.addMessageToObserverListener(messageToObserverListener);
    }

    @Override
    public void removeMessageToObserverListener(MessageToObserverListener messageToObserverListener) {
        fireGunSupportDataController.removeMessageToObserverListener(messageToObserverListener);
    }

    @Override
    public void addGunReportListener(GunReportListener gunReportListener) {
        fireGunSupportDataController.addGunReportListener(gunReportListener);
    }

    @Override
    public void removeGunReportListener(GunReportListener gunReportListener) {
        fireGunSupportDataController.removeGunReportListener(gunReportListener);
    }

    @Override
    public void addErrorMessageListener(ErrorMessageListener errorMessageListener) {
        // Error message listeners are held by the ErrorMessageController.
        errorMessageController.addErrorMessageListener(errorMessageListener);
    }

    @Override
    public void removeErrorMessageListener(ErrorMessageListener errorMessageListener) {
        errorMessageController.removeErrorMessageListener(errorMessageListener);
    }

    @Override
    public void addGunStatusListener(GunStatusListener gunStatusListener) {
        fireGunSupportDataController.addGunStatusListener(gunStatusListener);
    }

    @Override
    public void removeGunStatusListener(GunStatusListener gunStatusListener) {
        fireGunSupportDataController.removeGunStatusListener(gunStatusListener);
    }

    @Override
    public void sendFireOrder(FcsFireOrder fireOrder) throws FcsValidationException, IOException {
        FcsFireOrderMessage message = FcsDomFactory.generateFireOrderMessage(fireOrder);
        // Validation runs before the connection check, so an invalid order fails with
        // FcsValidationException even while disconnected.
        message.validate();
        assertConnection();
        sendMessage(FcsDomFactory.generateFireOrderMessage(fireOrder));
    }

    /**
     * Returns at once; wrapping the message and calling the sender consumer happen on the executor
     * thread, so exceptions thrown there do not reach the caller. Unlike the send methods, this
     * neither validates nor checks the connection.
     */
    public void sendMessage(FcsMessage message) {
        service.execute(() -> messageSender.accept(JsonMessageFactory.wrapFcsMessageInWriter(message)));
    }

    /**
     * Assigned once in the constructor and called only from the executor thread, always with a
     * message already wrapped by JsonMessageFactory.
     */
    private Consumer<FcsMessageWriter> messageSender;

    @Override
    public void sendMetCMData(String fileName, byte[] fileData) throws IOException, FcsValidationException {
        // Builds the METCM message from the file name and bytes, then follows the same order of
        // validate, connection check and queueing as the other send methods.
        FcsMetCmMessage message = FcsDomFactory.generateMetCmMessage(fileName, fileData);
        message.validate();
        assertConnection();
        sendMessage(message);
    }

    @Override
    public void sendMetGMData(String fileName, byte[] fileData) throws IOException, FcsValidationException {
        // METGM counterpart of sendMetCMData, with the same sequence of steps.
        FcsMetGmMessage message = FcsDomFactory.generateMetGmMessage(fileName, fileData);
        message.validate();
        assertConnection();
        sendMessage(message);
    }

    /**
     * Reflects the connection state when a send method is called, not when the executor later runs
     * the queued task.
     */
    private void assertConnection() throws IOException {
        if (!connectionStatus.isConnected()) {
            throw new IOException("No connection to FCS");
        }
    }

    @Override
    public void sendGunCommand(String missionId, FcsGunCommand command) throws IOException, FcsValidationException {
        // The mission id goes into the factory together with the command; validation, the
        // connection check and queueing then follow as for the other sends.
        FcsGunCommandMessage message = FcsDomFactory.generateGunCommandMessage(missionId, command);
        message.validate();
        assertConnection();
        sendMessage(message);
    }
}
