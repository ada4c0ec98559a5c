package com.privivio.sitaware.mobile.common.services.chathfservice.internal.service;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.chat.api.model.ActiveTransmissionData;
import com.privivio.sitaware.mobile.common.services.chat.api.model.HFAddress;
import com.privivio.sitaware.mobile.common.services.chat.api.model.HFAddressDataSelectionDto;
import com.privivio.sitaware.mobile.common.services.chat.api.notification.ActiveTransmissionsNotification;
import com.privivio.sitaware.mobile.common.services.chat.api.notification.ConnectionStatesNotification;
import com.privivio.sitaware.mobile.common.services.chat.client.model.dto.SendMessageDto;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Address;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.Attachment;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.StcHFPushController;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.exception.HFReceiverNotFoundException;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.exception.NotAHFReceiverExeception;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.exception.NotConnectionOrientedReceiverException;
import com.privivio.sitaware.tactical.comms.service.ccm.ConnectionState;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class ensures that the pending messages are connected (if the HF receiver is connection oriented) and sent
 * when considered appropriate. It is based on the events that indicate possible to connect to a HF receiver.
 * The transfers happen in following order:
 * 1. HF message to normal HF address
 * 2. Active receiver
 * 3. Connect to first pending messages
 */
@Singleton
public class HFMultiTransferService {

    private static final Logger LOGGER = LoggerFactory.getLogger(HFMultiTransferService.class);
    /**
     * A message is dropped once its retry count exceeds this. After the first connect call, it
     * takes 11 more connection-states notifications with the socket neither connected nor
     * connecting (count 11 > 10).
     */
    private static final Integer MAX_RETRY_COUNT = 10;

    private final HFDataService hfDataService;
    private final StcHFPushController stcHFPushController;
    private final NotificationService notificationService;
    /**
     * Keyed by socket name. Each list keeps messages in the order startTransfers received them. A
     * key is removed as soon as its list empties, and the three per-socket maps below are cleared
     * with it.
     */
    private final Map<String, List<SendMessageDto>> pendingMessagesMap = new HashMap<>();
    /**
     * Replaced on every connection-states notification before any socket is handled. Holds only
     * connection-oriented addresses.
     */
    private Collection<HFAddress> statesList;
    /**
     * The three maps below are keyed by socket name and are only meaningful while that socket has
     * pending messages.
     */
    private final Map<String, Integer> retryCountMap = new HashMap<>();
    private final Map<String, Address> lastAddressToConnectMap = new HashMap<>();
    private final Map<String, Boolean> isTransmittingMap = new HashMap<>();

    /**
     * Constructor. Subscribes to HF change events in order to determine connection states and current transmitions to ensure
     * that the messages in the pending lists can be sent.
     */
    @Inject
    public HFMultiTransferService(HFDataService hfDataService, NotificationService notificationService,
                                  final StcHFPushController stcHFPushController) {
        this.hfDataService = hfDataService;
        this.stcHFPushController = stcHFPushController;
        this.notificationService = notificationService;

        // Subscribing here means each instance listens from construction onward. Creating a second
        // instance adds a second pair of listeners.
        subscribeToConnectionStates();
        subscribeToActiveTransmissions();
    }

    /**
     * This method will ensure that the message that is passed is sent. If a receiverAddress that is connection oriented
     * is associated with the message, connection and transfer of the message is handled in registered notification
     * listeners.
     * @param messageDto containing addressees and message content
     */
    public synchronized void startTransfers(SendMessageDto messageDto) {
        // Only the first participant of type HF or HF_CONNECTION_ORIENTED is used. A message with
        // neither is ignored without error.
        HFAddress hfAddress = getHFAddress(messageDto.getParticipants()).orElse(null);
        if (hfAddress != null) {
            if (pendingMessagesMap.containsKey(hfAddress.getSocketName())) {
                pendingMessagesMap.get(hfAddress.getSocketName()).add(messageDto);
            } else {
                pendingMessagesMap.put(hfAddress.getSocketName(), new ArrayList<>(Arrays.asList(messageDto)));
            }
            // Connection-oriented messages stay queued. They are sent from the connection-states
            // listener once their receiver reports Connected.
            if (!hfAddress.isConnectionOriented()) {
                startTransfersToNormalReceivers(hfAddress);
            }
        }
    }

    /**
     * Sends every message queued on this socket whose receiver is not connection oriented,
     * including ones queued earlier. The list is copied first because each startTransfer removes
     * its message from the live list.
     */
    private synchronized void startTransfersToNormalReceivers(HFAddress hfAddress) {
        List<SendMessageDto> normalHFMessages = pendingMessagesMap.get(hfAddress.getSocketName()).stream()
                .filter(message -> getConnectionOrientedReceiver(message) == null)
                .collect(Collectors.toList());

        for (SendMessageDto normalHFMessage : normalHFMessages) {
            startTransfer(normalHFMessage, hfAddress);
        }
    }

    /**
     * The text is sent first so its transmission id can be the parent of the attachments and data.
     * Failures are only logged, and finally dequeues the message in every case. The
     * IllegalArgumentException for an empty message still propagates after it is dequeued.
     */
    private synchronized void startTransfer(SendMessageDto messageDto, HFAddress receiver) {
        try {
            int priority = messageDto.getPriority();
            String messageText = messageDto.getMessageText();
            Collection<Attachment> attachments = messageDto.getAttachments();
            HFAddressDataSelectionDto dataSelectionDto = hfDataService.readDataSelectionDto(messageDto);
            assertHasInformationToSend(messageText, dataSelectionDto, attachments);

            // Stays 0 when there is no text, so attachments and data then go out with no text
            // parent.
            long parentTransmissionId = 0;

            if (messageText != null && !messageText.isEmpty()) {
                parentTransmissionId = stcHFPushController.startTextTransfer(messageText, receiver, priority);
            }

            if (attachments != null) {
                for (Attachment attachment : attachments) {
                    stcHFPushController.startAttachmentTransfer(attachment, receiver, priority, parentTransmissionId);
                }
            }

            if (dataSelectionDto != null && dataSelectionDto.getDataSelection() != null) {
                stcHFPushController.startDataTransfer(dataSelectionDto, receiver, priority, parentTransmissionId);
            }
        } catch (HFReceiverNotFoundException e) {
            LOGGER.error("Unable to find HF receiver", e);
        } catch (MessagingServiceException e) {
            LOGGER.error("Could not start HF transfer", e);
        } finally {
           removeMessageFromPendingList(receiver.getSocketName(), messageDto);
        }
    }

    /**
     * Requires that the socket still has a pending list. When its last message leaves, all
     * per-socket state is dropped, so the next message starts with a fresh connect and zero
     * retries.
     */
    private synchronized void removeMessageFromPendingList(String socketName, SendMessageDto messageDto) {
        pendingMessagesMap.get(socketName).remove(messageDto);
        if (pendingMessagesMap.get(socketName).isEmpty()) {
            pendingMessagesMap.remove(socketName);
            isTransmittingMap.remove(socketName);
            lastAddressToConnectMap.remove(socketName);
            retryCountMap.remove(socketName);
        }
    }

    private synchronized void subscribeToConnectionStates() {
        notificationService.subscribe("chat-hf/connection-states", object -> {
            synchronized (HFMultiTransferService.this) {
                ConnectionStatesNotification notification = (ConnectionStatesNotification) object;
                // Only connection-oriented states are kept. The plain HF path never waits on
                // connection state.
                statesList = notification.getData().getStatesList().stream()
                        .filter(HFAddress::isConnectionOriented).collect(Collectors.toList());
                // With nothing pending, stale retry, connect and transmitting state is cleared.
                if (pendingMessagesMap.isEmpty()) {
                    reset();
                    return;
                }
                // The keys are copied because handling a socket can remove its entry from the map.
                // Errors are logged per socket so the remaining sockets are still handled.
                new ArrayList<>(pendingMessagesMap.keySet()).forEach(socketName -> {
                    try {
                        handleConnectionsAndTransfers(socketName);
                    } catch (NotAHFReceiverExeception | HFReceiverNotFoundException |
                            NotConnectionOrientedReceiverException e) {
                        LOGGER.error("Invalid address.", e);
                    } catch (IllegalArgumentException e) {
                        LOGGER.error("Could not handle pending message.", e);
                    }
                });
            }
        });
    }

    private synchronized void reset(){
        retryCountMap.clear();
        lastAddressToConnectMap.clear();
        isTransmittingMap.clear();
    }

    private synchronized void subscribeToActiveTransmissions() {
        notificationService.subscribe("chat-hf/active-connection", object -> {
            synchronized (HFMultiTransferService.this) {
                ActiveTransmissionsNotification notification = (ActiveTransmissionsNotification) object;
                List<ActiveTransmissionData> activeTransmissions = (notification.getData())
                        .getActiveTransmissions();
                // When a connection-oriented socket reports neither sending nor receiving and still
                // has pending messages, it is disconnected. Connecting to the next receiver is left to
                // the connection-states listener.
                activeTransmissions.stream()
                        .filter(activeTransmission -> activeTransmission.getHfAddress().isConnectionOriented())
                        .forEach(activeTransmission -> {
                            HFAddress hfAddress = activeTransmission.getHfAddress();
                            String socketName = hfAddress.getSocketName();
                            Boolean transmitting = activeTransmission.getSending() || activeTransmission.getReceiving();
                            isTransmittingMap.put(socketName, transmitting);
                            if (Boolean.FALSE.equals(isTransmittingMap.get(socketName)) &&
                                    pendingMessagesMap.containsKey(socketName) &&
                                    !pendingMessagesMap.get(socketName).isEmpty()) {
                                try {
                                    stcHFPushController.disconnect(hfAddress);
                                } catch (NotAHFReceiverExeception | HFReceiverNotFoundException |
                                        NotConnectionOrientedReceiverException e) {
                                    LOGGER.error("Invalid address.", e);
                                }
                            }
                        });
                // Runs after the loop so that sockets missing from this update are marked idle as
                // well.
                updateIsTransmittingMap(activeTransmissions);
            }
        });
    }

    /**
     * Marks every socket name in the isTransmittingMap that is not contained in the received list with active
     * transmissions as not transmitting.
     */
    private void updateIsTransmittingMap(List<ActiveTransmissionData> activeTransmissions) {
        // Built from all addresses in the update, not only connection-oriented ones. Only sockets
        // already in isTransmittingMap are changed; none are added.
        List<String> transmittingSocketNames = activeTransmissions.stream()
                .map(a -> a.getHfAddress().getSocketName()).collect(Collectors.toList());

        for (String socketName: isTransmittingMap.keySet()) {
            if (!transmittingSocketNames.contains(socketName)) {
                isTransmittingMap.put(socketName, false);
            }
        }

    }

    /**
     * Steps per socket: send to a connected receiver, wait while transmitting, disconnect any
     * connected or connecting receiver, otherwise connect for the oldest message or count a retry.
     */
    private synchronized void handleConnectionsAndTransfers(String socketName)
            throws NotConnectionOrientedReceiverException, NotAHFReceiverExeception, HFReceiverNotFoundException {
        // Handling earlier sockets in the same notification can have emptied the map.
        if (pendingMessagesMap.isEmpty()) {
            return;
        }

        Optional<SendMessageDto> messageToBeSent = getMessageForConnectedReceiver(socketName);
        // First step: If there is a connected receiver with pending messages, we should initiate sending.
        if (messageToBeSent.isPresent()) {
            HFAddress hfAddress = getConnectionOrientedReceiver(messageToBeSent.get());
            startTransfer(messageToBeSent.get(), hfAddress);
            // Marks the socket busy, so the steps below wait until an active-transmission update
            // reports it idle.
            isTransmittingMap.put(hfAddress.getSocketName(), true);
        }

        // Second step: If the transmit map says this socket name is transmitting at the moment we should not do anything yet
        if (Boolean.TRUE.equals(isTransmittingMap.get(socketName))) {
            return;
        }

        // Third step: When transfer is finished, if there are other connected receivers we should disconnect
        Optional<HFAddress> connectedReceiver = getConnectedOrConnectingReceiver(socketName);

        if (connectedReceiver.isPresent()) {
            // There are receivers in the states list that are somewhere between connecting and connected they should be disconnected
            stcHFPushController.disconnect(connectedReceiver.get());
        } else {
            // No receivers in the states list, find next message to be send
            SendMessageDto nextMessage = pendingMessagesMap.get(socketName).iterator().next();
            HFAddress nextAddressToConnect = getConnectionOrientedReceiver(nextMessage);
            // Null when the oldest message is not connection oriented. Nothing is then done for
            // this socket.
            if (nextAddressToConnect != null) {
                // If the address is not the same as the last address we connected to, we should connect to the address
                if (!nextAddressToConnect.equals(lastAddressToConnectMap.getOrDefault(socketName, null))) {
                    lastAddressToConnectMap.put(socketName, nextAddressToConnect);
                    stcHFPushController.connect(nextAddressToConnect);
                } else {
                    // Keep track of how many times we have attempted to connect and remove message from queue if limit is reached
                    Integer retryCount = retryCountMap.getOrDefault(socketName, 0) + 1;
                    retryCountMap.put(socketName, retryCount);
                    if (retryCount > MAX_RETRY_COUNT) {
                        // Max retries reached. Reset counter and remove message from pending list
                        retryCountMap.put(socketName, 0);
                        removeMessageFromPendingList(socketName, nextMessage);
                    } else {
                        stcHFPushController.connect(nextAddressToConnect);
                    }
                }
            }
        }
    }

    /**
     * Matches on socket name only. Both Connected and Connecting count.
     */
    private synchronized Optional<HFAddress> getConnectedOrConnectingReceiver(String socketName) {
        return statesList.stream()
                .filter(address -> address.getSocketName().equals(socketName))
                .filter(address -> address.getConnectionState().equals(ConnectionState.Connected.name()) ||
                        address.getConnectionState().equals(ConnectionState.Connecting.name())).findFirst();
    }

    private synchronized Optional<HFAddress> getHFAddress(Collection<Address> participants) {
        return participants.stream()
                .filter(address -> address.getType().equals("HF") || address.getType().equals("HF_CONNECTION_ORIENTED"))
                .map(HFAddress::new).findFirst();
    }

    /**
     * Null when the message has no HF participant or the first one is not connection oriented.
     */
    private synchronized HFAddress getConnectionOrientedReceiver(SendMessageDto message) {
        return getHFAddress(message.getParticipants())
                .filter(HFAddress::isConnectionOriented).orElse(null);
    }

    /**
     * Returns the oldest pending message whose receiver matches a state entry by name, type and
     * socket name and is exactly Connected. ConnectionState.valueOf throws
     * IllegalArgumentException for a state string that is not an enum constant.
     */
    private synchronized Optional<SendMessageDto> getMessageForConnectedReceiver(String socketName) {
        return pendingMessagesMap.get(socketName).stream()
                .filter(message -> {
                    HFAddress hfAddress = getConnectionOrientedReceiver(message);
                    if (hfAddress != null) {
                        Optional<HFAddress> optionalHFAddress =
                                statesList.stream()
                                        .filter(address -> address.getName().equals(hfAddress.getName()) &&
                                                address.getType().equals(hfAddress.getType()) &&
                                                address.getSocketName().equals(hfAddress.getSocketName())).findFirst();
                        if (optionalHFAddress.isPresent()) {
                            ConnectionState connectionState = ConnectionState.valueOf(
                                    optionalHFAddress.get().getConnectionState());
                            return connectionState.equals(ConnectionState.Connected);
                        }
                    }
                    return false;
                }).findFirst();
    }

    /**
     * One of these suffices: a non-empty attachment collection, a non-null selection dto, or
     * non-empty text.
     */
    private void assertHasInformationToSend(String messageText, HFAddressDataSelectionDto selectionDto,
                                            Collection<Attachment> attachments) {
        if (attachments != null && !attachments.isEmpty()) {
            return;
        }
        if (selectionDto != null) {
            return;
        }
        if (messageText != null && !messageText.isEmpty()) {
            return;
        }
        throw new IllegalArgumentException("Nothing to transmit");
    }
}
