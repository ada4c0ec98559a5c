/*
 * Queues hot-button content per CCM recipient and delivers it through a repeating task that polls
 * the CommunicationControlService until nothing is left to send. trySend queues content through
 * addContentToQueue and starts the task if none is running. Each run of trySendInternal fetches
 * the recipients and refreshes the transmissions already started. It then fails content for
 * recipients that have gone, starts at most one transfer per socket, frees sockets another
 * recipient needs, and connects to recipients still waiting. The queue, active list, opened
 * connections and attempt counters are shared state guarded by the controller's monitor, and each
 * cycle's failures are shown in one error alert.
 */
package com.privivio.sitaware.bm.hotbutton.internal;

import com.privivio.sitaware.admin.core.api.model.hotbutton.RelayTransport;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;
import com.privivio.sitaware.tactical.comms.service.ccm.ConnectionOrientedRecipient;
import com.privivio.sitaware.tactical.comms.service.ccm.NoContentSelectedException;
import com.privivio.sitaware.tactical.comms.service.ccm.Recipient;
import com.privivio.sitaware.tactical.comms.service.ccm.RecipientId;
import com.privivio.sitaware.tactical.comms.service.ccm.RecipientNotReadyException;
import com.privivio.sitaware.tactical.comms.service.ccm.TransmissionPriority;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmChatMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.Transmission;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.osgi.framework.ServiceException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Responsible for pushing hot-button content via the CCM Message Service.
 */
public class CcmTransportController {

    private static final Logger logger = LoggerFactory.getLogger(CcmTransportController.class);
    /**
     * Delay in milliseconds between the end of one polling run and the start of the next, as
     * passed to scheduleWithFixedDelay.
     */
    private static final long CCM_STATE_CHECK_INTERVAL = 1000;
    /**
     * Read once from configuration; once a recipient's ConnectionAttempt count reaches it, the
     * recipient's queued content is failed instead of connecting again.
     */
    private final int MAX_CONNECT_ATTEMPTS;
    private final UserInformation userInformation;

    private static final ResourceManager RM = new ResourceManager(CcmTransportController.class);

    private CommunicationControlService ccmService;
    /**
     * Set after the first service error is logged, so a broken service is logged once rather than
     * every second; any later successful service call clears it so the next outage is logged
     * again.
     */
    private volatile boolean ccmServiceErrorLogged = false;
    /**
     * Handle of the repeating poll task; if it is null, cancelled or done, trySend must schedule a
     * new one. It is only read and replaced under the controller lock.
     */
    private ScheduledFuture ccmTransmissionTask = null;

    /**
     * Keyed by recipient id string. The polling task's stop check reads this map under the lock.
     */
    final Map<String, ContentToTransport> queuedContent = new ConcurrentHashMap<>();
    //Cannot guarantee that all content being transmitted in single transfer, as algorithm is to prefer sending to available destinations over performance.
    private final List<ContentToTransport> activeTransmissions = new ArrayList<>();
    /**
     * Connection-oriented recipients this controller connected to; they are disconnected once the
     * queue and the active list are both empty, and the set is cleared on any service error.
     */
    private final Set<ConnectionOrientedRecipient> openedConnections = new HashSet<>();
    /**
     * Connect counters per connection-oriented recipient, keyed by the recipient object; an entry
     * goes away when the recipient becomes ready to send, when its attempts run out, or when the
     * poll task stops.
     */
    final Map<ConnectionOrientedRecipient, ConnectionAttempt> connectionAttempts = new HashMap<>();

    public CcmTransportController(ConfigurationService configurationService, UserInformation userInformation) {
        this.MAX_CONNECT_ATTEMPTS = configurationService.readSetting(HotButtonSettings.MAX_CONNECTION_ATTEMPTS);
        this.userInformation = userInformation;
    }

    /**
     * Queues the message for every receiver of the descriptor and makes sure a poll task is
     * running; the transfer itself happens later on the scheduler thread, so returning does not
     * mean anything was sent. A null message still queues the receivers with the descriptor's
     * flags.
     */
    synchronized void trySend(RelayTransport descriptor, Message message) throws CcmTransportException {

        ArgumentValidation.assertNotNull("descriptor", descriptor);
        // Checked before queuing, so a failing call leaves nothing behind in the queue.
        if (ccmService == null) {
            throw new CcmTransportException("CCM Service Not currently available.");
        }

        addContentToQueue(descriptor, message);

        // A new task is only scheduled when no previous one is live, so repeated calls while
        // content is pending share a single task.
        if (ccmTransmissionTask == null || ccmTransmissionTask.isCancelled() || ccmTransmissionTask.isDone()) {
            //Task to keep sending the message.
            ccmTransmissionTask = ExecutorServiceFactory.getMainScheduledExecutorService().scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    // Called outside the synchronized block below, but trySendInternal takes the
                    // same monitor itself.
                    trySendInternal();

                    // The stop check holds the same lock as trySend, so a concurrent trySend
                    // either queues its content before this check sees it, or runs after and finds
                    // the task cancelled and schedules a new one.
                    synchronized (CcmTransportController.this) {
                    if ((queuedContent.isEmpty() && activeTransmissions.isEmpty()) || ccmService == null) {
                        // We don't need to keep trying to connect as all queued hot-button content is sent.
                        // Once a connection has been closed, if there's no queued content the highest connection attempt
                        // should be that of 1. If another attempt is created for that recipient then repeated reconnect will be
                        // attempted with a minimum of the default time delay.
                        connectionAttempts.clear();
                        // cancel(false) does not interrupt the run in progress, which is this one;
                        // the executor just stops scheduling it.
                        ccmTransmissionTask.cancel(false);
                    }
                    }
                }
            }, 0, CCM_STATE_CHECK_INTERVAL, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * One poll cycle, and its steps run in a set order. Transmission states are refreshed first so
     * busy sockets are known, and vanished recipients are failed before any send. Sends happen
     * before disconnects and connects, so a socket used for a send in this cycle is not also
     * connected on.
     */
    synchronized void trySendInternal() {

        // The service can be unset after the task was scheduled; the task's stop check then
        // cancels it.
        if (ccmService == null) {
            return;
        }

        List<Recipient> recipients;
        try {
            recipients = ccmService.getRecipients();
            ccmServiceErrorLogged = false;
        } catch (ServiceException ex) {
            handleServiceException(ex);
            return;
        }

        // A null list counts as no recipients, which makes the next step fail all queued content
        // as unknown recipients.
        if (recipients == null) {
            recipients = new ArrayList<>();
        }

        // Socket names already busy this cycle, filled by the transmission check, by sends and by
        // connects; a disconnect takes its socket back out.
        Set<String> socketsWithActivity = new HashSet<>();
        // Content that failed in this cycle with its user-facing reason; a later put for the same
        // content replaces the earlier reason.
        Map<ContentToTransport, String> failedContent = new HashMap<>();

        updateSocketActiveTransmissions(socketsWithActivity, failedContent, recipients);
        removeQueuedContentForUnavailableRecipients(recipients, failedContent);
        sendToAvailableRecipients(recipients, socketsWithActivity, failedContent);
        disconnectBlockingRecipients(recipients, socketsWithActivity);
        connectToRecipients(recipients, socketsWithActivity, failedContent);

        if (!failedContent.isEmpty()) {
            notifyTxError(failedContent);
        }

        // Connections this controller opened are closed only when nothing is pending or in flight,
        // so a connection stays up across cycles while it is still needed.
        if (queuedContent.isEmpty() && activeTransmissions.isEmpty()) {
            //We have no more content to send, so we can close any connection oriented
            //recipients we may have connected to during the last session.
            disconnectRecipients(openedConnections);
            openedConnections.clear();
        }
    }

    /**
     * Asks the service for the state of every active transmission id. Queued, Sending and Sent
     * keep the entry and mark its socket busy; Paused is cancelled and failed; Cancelled is
     * failed. Acknowledged is removed as delivered, and any other state stays tracked for the next
     * cycle.
     */
    private void updateSocketActiveTransmissions(Set<String> socketsWithActivity,
                                                 Map<ContentToTransport, String> failedContent,
                                                 List<Recipient> recipients) {
        List<Transmission> transmissions;
        try {
            transmissions = ccmService.getTransmissions(getActiveTransmissionIds());
        } catch (ServiceException ex) {
            handleServiceException(ex);
            return;
        }
        // Entries the service no longer reports are dropped with no failure notice; a null result
        // drops all of them.
        removeActiveTransmissionNotInList(transmissions);

        if (transmissions == null) {
            return;
        }

        for (Transmission transmission : transmissions) {
            boolean failed = false;
            switch (transmission.getState()) {
                case Queued:
                case Sending:
                case Sent:
                    try {
                        // A sender or receiver missing from the recipient list is only logged, so
                        // the transmission stays tracked but its socket is not marked busy.
                        socketsWithActivity.add(getSocketName(transmission.getSenderOrReceiver(), recipients));
                    } catch (IllegalStateException ex) {
                        logger.warn("Recipient of active transmission not found.", ex);
                    }
                    // Skips the removal below so the transmission stays in the active list.
                    continue;
                case Paused:
                    //Anything that is paused must be cancelled in order to send a new transmission to same recipient id.
                    try {
                        ccmService.cancelTransfer(transmission.getTransmissionId());
                    } catch (ServiceException ex) {
                        handleServiceException(ex);
                    } catch (IllegalStateException | IllegalArgumentException ex) {
                        logger.error("Error cancelling transmission.", ex);
                    }
                    //Should this be a failure, as we've had to cancel in order to send a new transmission?
                    failed = true;
                    break;
                case Cancelled:
                    failed = true;
                    break;
                case Acknowledged:
                    break;
                default:
                    continue;
            }

            if (failed) {
                String transmissionFail = RM.getString("Ccm.Transport.TransmissionFailed");
                failedContent.put(CcmTransportUtility.getActiveTransmissionContent(transmission.getTransmissionId(), activeTransmissions), transmissionFail);
            }
            // Reached for Paused, Cancelled and Acknowledged, each of which ends the tracking of
            // this transmission.
            CcmTransportUtility.removeActiveTransmission(transmission.getTransmissionId(), activeTransmissions);
        }
    }

    /**
     * Matches by RecipientId equality and throws IllegalStateException when nothing matches; the
     * only caller catches it.
     */
    private String getSocketName(RecipientId senderOrReceiver, List<Recipient> recipients) {
        for (Recipient recipient : recipients) {
            if (recipient.getId().equals(senderOrReceiver)) {
                return recipient.getCcmSocketName();
            }
        }

        throw new IllegalStateException("Unable to find associated recipient with recipient id: " + senderOrReceiver);
    }

    private void removeActiveTransmissionNotInList(List<Transmission> updatedStates) {

        if (updatedStates == null) {
            activeTransmissions.clear();
            return;
        }

        Set<Long> transmissionIds = new HashSet<>();
        for (Transmission info : updatedStates) {
            transmissionIds.add(info.getTransmissionId());
        }

        Iterator<ContentToTransport> activeIt = activeTransmissions.iterator();
        while (activeIt.hasNext()) {
            if (!transmissionIds.contains(activeIt.next().getTransmissionId())) {
                activeIt.remove();
            }
        }
    }

    /**
     * Content whose key matches no recipient id string in the current list cannot be sent, so it
     * is failed and dropped; the removals are made after the scan over the map's values.
     */
    private void removeQueuedContentForUnavailableRecipients(List<Recipient> recipients,
                                                             Map<ContentToTransport, String> failedContent) {
        List<String> unavailableRecipients = new ArrayList<>();
        //Remove entries for recipients not in the list, as we can't send anything to them.
        for (ContentToTransport content : queuedContent.values()) {
            if (!CcmTransportUtility.recipientsContains(recipients, content.getRecipientKey())) {
                failedContent.put(content, RM.getString("Ccm.Transport.Hotbutton.Failed.DontExist"));
                unavailableRecipients.add(content.getRecipientKey());
            }
        }

        for (String recipient : unavailableRecipients) {
            queuedContent.remove(recipient);
        }
    }

    /**
     * Sockets are handled independently. Within one socket, recipients are tried in list order,
     * and the first successful start ends that socket's turn, so each socket starts at most one
     * hot-button transfer per cycle. Any failure also moves on to the next recipient on the same
     * socket.
     */
    private void sendToAvailableRecipients(List<Recipient> recipients,
                                           Set<String> socketsInteractedWith,
                                           Map<ContentToTransport, String> failedContent) {
        Map<String, List<Recipient>> recipientsReadyToSendPSocket = CcmTransportUtility.resolveRecipientsReadyToSend(recipients);
        for (List<Recipient> socketAvailableRecipients : recipientsReadyToSendPSocket.values()) {
            for (Recipient availableRecipient : socketAvailableRecipients) {
                // Any ready connection-oriented recipient has its attempt counter dropped, even if
                // nothing is queued for it, so counting starts again if it later needs
                // reconnecting.
                cleanUpConnectionAttempt(availableRecipient);
                ContentToTransport content = queuedContent.get(availableRecipient.getId().toString());
                if (content != null) {

                    try {
                        // A chat message whose text is a single space is started first, and its
                        // transmission id becomes the parent of the data transfer; only the data
                        // transfer's id is tracked in activeTransmissions.
                        CcmChatMessage chatMsg = new CcmChatMessage(userInformation.getCallSign().getCallSignString(),
                                availableRecipient.getId(),
                                SystemTimeProvider.getTime(), " ");

                        long parent = ccmService.startTransfer(availableRecipient.getId(), chatMsg, TransmissionPriority.Priority);

                        long transmissionId = ccmService.startTransfer(availableRecipient.getId(),
                                CcmTransportUtility.createDataSelection(content), TransmissionPriority.Priority, parent);

                        ccmServiceErrorLogged = false;
                        // Marking the socket busy keeps connectToRecipients from acting on it in
                        // this cycle.
                        socketsInteractedWith.add(availableRecipient.getCcmSocketName());
                        content.setTransmissionId(transmissionId);
                        content.setRecipient(availableRecipient);
                        activeTransmissions.add(content);
                        queuedContent.remove(content.getRecipientKey());
                        // Ends this socket's turn only; the outer loop carries on with the next
                        // socket.
                        break;
                    } catch (NoContentSelectedException ex) {
                        logger.debug("No content selected for hot-button. " + ex.getMessage());
                        queuedContent.remove(content.getRecipientKey());
                    } catch (RecipientNotReadyException ex) {
                        // The content stays queued, so this recipient is tried again on the next
                        // cycle.
                        logger.warn("Recipient not ready to send. Retrying.", ex);
                    } catch (IllegalArgumentException ex) {
                        logNotifyRemove(content, RM.getString("Ccm.Transport.AlertFailed.CurrentDontExist"), ex, failedContent);
                        logger.error("Recipient which we tried to send alert to doesn't exist.", ex);
                    } catch (IllegalStateException ex) {
                        logNotifyRemove(content, RM.getString("Ccm.Transport.Hotbutton.Failed.SocketState"), ex, failedContent);
                        logger.error("Socket is in an illegal state.");
                    } catch (ServiceException ex) {
                        // Besides logging, handleServiceException clears the tracked transmissions
                        // and connections; the content is failed rather than retried.
                        handleServiceException(ex);
                        failedContent.put(content, RM.getString("Ccm.Transport.HFModuleUnavailable"));
                        queuedContent.remove(content.getRecipientKey());
                    } catch (Throwable ex) {
                        logNotifyRemove(content, RM.getString("Ccm.Transport.AlertFailed"), ex, failedContent);
                        logger.error("An error occurred transferring alert to HF Recipient.", ex);
                    }
                }

            }
        }
    }

    /**
     * Records the reason for the user alert and drops the content from the queue so it is not
     * retried.
     */
    private void logNotifyRemove(ContentToTransport content, String errorMsg, Throwable ex, Map<ContentToTransport, String> failedContent) {
        failedContent.put(content, errorMsg);
        queuedContent.remove(content.getRecipientKey());
    }

    private void cleanUpConnectionAttempt(Recipient availableRecipient) {
        if (availableRecipient != null && (availableRecipient instanceof ConnectionOrientedRecipient)) {
            connectionAttempts.remove(availableRecipient);
        }
    }

    /**
     * Disconnects the connection-oriented recipients that CcmTransportUtility finds holding a
     * socket that another recipient's content needs freed. Taking the socket out of the busy set
     * lets the connect step consider that socket in the same cycle.
     */
    private void disconnectBlockingRecipients(List<Recipient> recipients,
                                              Set<String> socketsInteractedWith) {
        List<ConnectionOrientedRecipient> recipientsWhichNeedsToDisconnect =
                CcmTransportUtility.resolveRecipientsWhichNeedsToDisconnect(recipients, queuedContent);

        for (ConnectionOrientedRecipient recipientToDisconnect : recipientsWhichNeedsToDisconnect) {
            try {
                ccmService.disconnect(recipientToDisconnect);
                removeRecipientFromOpenConnections(recipientToDisconnect);
                ccmServiceErrorLogged = false;
                socketsInteractedWith.remove(recipientToDisconnect.getCcmSocketName());
            } catch (ServiceException ex) {
                handleServiceException(ex);
            }
        }
    }

    /**
     * Removes the first entry equal to the given recipient.
     */
    private void removeRecipientFromOpenConnections(ConnectionOrientedRecipient recipientToDisconnect) {
        Iterator<ConnectionOrientedRecipient> iterator = openedConnections.iterator();
        while (iterator.hasNext()) {
            ConnectionOrientedRecipient recipient = iterator.next();
            if (recipient.equals(recipientToDisconnect)) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Iterates a copy because handleServiceException clears this same set when a disconnect fails.
     */
    private void disconnectRecipients(Set<ConnectionOrientedRecipient> openedConnections) {
        for (ConnectionOrientedRecipient recipientToDisconnect : new ArrayList<>(openedConnections)) {
            try {
                ccmService.disconnect(recipientToDisconnect);
                ccmServiceErrorLogged = false;
            } catch (ServiceException ex) {
                handleServiceException(ex);
            }
        }
    }

    /**
     * Connects to the recipients CcmTransportUtility picks. With MAX_CONNECT_ATTEMPTS set to 3,
     * the first connect creates a ConnectionAttempt with count 1, and two later reconnects, each
     * at least RECONNECT_TIMEOUT after the previous one, raise it to 3. The next time the
     * recipient is picked, 3 is not below 3, so its content fails and the counter is dropped.
     */
    private void connectToRecipients(List<Recipient> recipients,
                                     Set<String> socketsInteractedWith,
                                     Map<ContentToTransport, String> failedContent) {

        List<ConnectionOrientedRecipient> recipientsWhichNeedsToConnect =
                CcmTransportUtility.resolveRecipientsWhichNeedsToConnect(recipients, socketsInteractedWith, queuedContent, connectionAttempts);

        for (ConnectionOrientedRecipient recipientToConnect : recipientsWhichNeedsToConnect) {

            ConnectionAttempt ca = connectionAttempts.get(recipientToConnect);
            if (ca == null || ca.connectionCount < MAX_CONNECT_ATTEMPTS) {
                try {
                    ccmService.connect(recipientToConnect);
                    openedConnections.add(recipientToConnect);
                    ccmServiceErrorLogged = false;
                    if (ca == null) {
                        connectionAttempts.put(recipientToConnect, new ConnectionAttempt());
                    } else {
                        ca.newConnectAttempt();
                    }
                } catch (ServiceException ex) {
                    handleServiceException(ex);
                    // A service error stops the remaining connects for this cycle.
                    return;
                } catch (IllegalStateException ex) {
                    // A rejected connect records no attempt, so the count does not rise for it.
                    logger.info("Failed connecting to " + recipientToConnect.getId().toString(), ex);
                }
            } else {
                failContentFor(recipientToConnect, failedContent);
                connectionAttempts.remove(recipientToConnect);
            }
        }
    }

    /**
     * The reason is the FailedConnect resource text formatted with the recipient's call sign as
     * its first argument.
     */
    private void failContentFor(Recipient recipientToConnect, Map<ContentToTransport, String> failedContent) {
        ContentToTransport content = queuedContent.get(recipientToConnect.getId().toString());
        if (content != null) {
            String errorMessage = MessageFormat.format(RM.getString("Ccm.Transport.FailedConnect"), recipientToConnect.getCallSign());
            failedContent.put(content, errorMessage);
            queuedContent.remove(recipientToConnect.getId().toString());
        }
    }

    /**
     * Every entry in activeTransmissions had its id set from a primitive long before being added,
     * so unboxing here does not meet a null.
     */
    private long[] getActiveTransmissionIds() {
        int i = 0;
        long[] transmissionIdArray = new long[activeTransmissions.size()];

        for (ContentToTransport activeTransmission : activeTransmissions) {
            transmissionIdArray[i++] = activeTransmission.getTransmissionId();
        }

        return transmissionIdArray;
    }

    /**
     * Builds one "recipient - reason" line per failure, using the recipient id once a transfer was
     * started and the queue key otherwise. The alert is posted to the Swing event thread because
     * this runs on the scheduler thread.
     */
    private void notifyTxError(final Map<ContentToTransport, String> failedContent) {
        final StringBuilder description = new StringBuilder();
        for (Map.Entry<ContentToTransport, String> err : failedContent.entrySet()) {
            Recipient recipient = err.getKey().getRecipient();
            String recipientMsg = recipient != null ? recipient.getId().toString() : err.getKey().getRecipientKey();
            description.append(recipientMsg).append(" - ").append(err.getValue()).append("\r\n");
        }

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                UIAlerts.showAlert(description.toString(), UIAlerts.ALERT_TYPE.ERROR);
            }
        });
    }

    /**
     * Forgets all tracked transmissions and opened connections without reporting them as failed
     * and without disconnecting them.
     */
    private void handleServiceException(ServiceException e) {
        if (!ccmServiceErrorLogged) {
            logger.error("Unable to interact with CCM Service.", e);
            ccmServiceErrorLogged = true;
        }

        activeTransmissions.clear();
        openedConnections.clear();
    }

    /**
     * Merges into the existing queue entry for each receiver. The disconnect flag is fixed when
     * the entry is created, while the own-position flag takes the latest descriptor's value.
     * Messages accumulate by key value, so queuing the same message twice leaves one id.
     */
    synchronized void addContentToQueue(RelayTransport descriptor, Message message) {
        for (String ccmReceiver : descriptor.getRelayReceiver()) {
            ContentToTransport content = queuedContent.get(ccmReceiver);

            if (content == null) {
                content = new ContentToTransport(ccmReceiver, descriptor.isDisconnectIfActive());
                queuedContent.put(ccmReceiver, content);
            }

            content.setIncludeOwnPosition(descriptor.isSendOwnPosition());

            if (message != null) {
                content.getMessageIdsToSend().add(message.getKey().getValue());
                content.getMessageMap().put(message.getKey().getValue(), message);
            }
        }
    }

    /**
     * Not synchronized; the poll cycle reads this field and returns early, then stops the task,
     * once it sees null.
     */
    public void setCcmService(CommunicationControlService ccmService) {
        this.ccmService = ccmService;
    }

    /**
     * Unchecked exception thrown by trySend when no service is set.
     */
    static class CcmTransportException extends RuntimeException {

        CcmTransportException(String message) {
            super(message);
        }
    }

    static class CcmNoPositionException extends CcmTransportException {

        CcmNoPositionException(String message) {
            super(message);
        }
    }

    /**
     * Counts connect calls for one recipient and remembers when the last one was made;
     * constructing it already counts the first attempt.
     */
    public static class ConnectionAttempt {
        private int connectionCount = 0;
        private long timeOfLastConnectAttempt = 0;

        public ConnectionAttempt() {
            newConnectAttempt();
        }

        private void newConnectAttempt() {
            connectionCount++;
            timeOfLastConnectAttempt = SystemTimeProvider.getSystemTime();
        }

        public long getTimeOfLastConnectAttempt() {
            return timeOfLastConnectAttempt;
        }
    }

}
