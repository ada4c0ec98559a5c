/*
 * Keeps, under this object's lock, the recipients and transmissions of every registered CCM
 * socket, and turns service calls into datagrams sent through those sockets. A SocketListener per
 * socket feeds recipient, state and reception events into the shared maps. Each add or change of a
 * transmission stamps it with a rising change token, so getCcmChangeSets returns only what changed
 * since a client's last token. Provider notifications of completion and delivery, and the socket
 * calls for cancel, pause, resume, connect and disconnect, are made outside the lock.
 */
package com.privivio.sitaware.tactical.comms.service.ccm.internal;

import com.privivio.sitaware.tactical.comms.middleware.ccm.Bandwidth;
import com.privivio.sitaware.tactical.comms.middleware.ccm.CcmAddress;
import com.privivio.sitaware.tactical.comms.middleware.ccm.CcmChatDatagram;
import com.privivio.sitaware.tactical.comms.middleware.ccm.CcmDataDatagram;
import com.privivio.sitaware.tactical.comms.middleware.ccm.CcmDatagram;
import com.privivio.sitaware.tactical.comms.middleware.ccm.CcmSocket;
import com.privivio.sitaware.tactical.comms.middleware.ccm.SocketEventListener;
import com.privivio.sitaware.tactical.comms.middleware.ccm.TransmissionContentType;
import com.privivio.sitaware.tactical.comms.service.ccm.CommunicationControlService;
import com.privivio.sitaware.tactical.comms.service.ccm.ConnectionOrientedRecipient;
import com.privivio.sitaware.tactical.comms.service.ccm.ConnectionState;
import com.privivio.sitaware.tactical.comms.service.ccm.DataInformation;
import com.privivio.sitaware.tactical.comms.service.ccm.DataSelection;
import com.privivio.sitaware.tactical.comms.service.ccm.NoContentSelectedException;
import com.privivio.sitaware.tactical.comms.service.ccm.Recipient;
import com.privivio.sitaware.tactical.comms.service.ccm.RecipientId;
import com.privivio.sitaware.tactical.comms.service.ccm.RecipientNotReadyException;
import com.privivio.sitaware.tactical.comms.service.ccm.Status;
import com.privivio.sitaware.tactical.comms.service.ccm.TransmissionPriority;
import com.privivio.sitaware.tactical.comms.service.ccm.message.ActiveTransmissionStats;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmAttachmentMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmChatMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmDataMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.Transmission;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionRecipientChangeSet;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionState;
import com.privivio.sitaware.tactical.comms.service.ccm.provider.CcmDataProvider;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingServiceException;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The STC's communication control: the recipients are the addresses known on the registered
 * {@link CcmSocket}s, data transfers carry what the {@link CcmDataProvider}s give for a data
 * selection, and the transmissions and their state changes are kept from the sockets' events.
 * A data transfer's payload holds one section a data type: the type id, the length and the
 * provider's data; received sections go back to the provider of their type.
 */
public class CommunicationControlServiceImpl implements CommunicationControlService {
    private static final Logger logger = LoggerFactory.getLogger(CommunicationControlServiceImpl.class);

    /**
     * Sockets by socket name; a socket added under a name already present replaces the earlier
     * one.
     */
    private final Map<String, CcmSocket> sockets = new HashMap<>();
    /**
     * The current listener for each socket name; a listener no longer mapped here counts as
     * detached and ignores most events.
     */
    private final Map<String, SocketListener> listeners = new HashMap<>();
    /**
     * Linked map, so getRecipients lists recipients in the order their ids were first added.
     */
    private final Map<RecipientId, Recipient> recipients = new LinkedHashMap<>();
    /**
     * The socket address of each recipient, put and removed together with its recipients entry.
     */
    private final Map<RecipientId, CcmAddress> addresses = new HashMap<>();
    /**
     * One provider per data type id; adding a provider for an id already taken replaces the
     * earlier one.
     */
    private final Map<Integer, CcmDataProvider> providers = new HashMap<>();
    /** Outgoing transmissions by id, incoming ones by sender and the sender's id. */
    private final Map<Object, Transmission> transmissions = new LinkedHashMap<>();
    /** The change token at which each transmission was added and last changed. */
    private final Map<Transmission, long[]> changeTokens = new IdentityHashMap<>();
    /**
     * Content of received attachments by the random reference given to each on arrival; nothing
     * here removes an entry.
     */
    private final Map<String, byte[]> receivedAttachments = new HashMap<>();
    /**
     * Seeded with the start time; incrementAndGet makes the first id that time plus one, e.g. a
     * seed of 1000 gives 1001, then 1002.
     */
    private final AtomicLong nextTransmissionId = new AtomicLong(System.currentTimeMillis());
    /** Starts at the time of the start, so a token a client kept from an earlier start lies before every change of this one. */
    private long changeToken = System.currentTimeMillis();
    /**
     * Volatile because it is set from the service listener and read in getAttachmentContent
     * without the lock.
     */
    private volatile MessagingService messagingService;

    /**
     * The new listener replaces any earlier one under the same name in listeners, so events that
     * still reach the old listener are dropped by its detached check.
     */
    public synchronized void addSocket(CcmSocket socket) {
        sockets.put(socket.getSocketName(), socket);
        SocketListener listener = new SocketListener(socket);
        listeners.put(socket.getSocketName(), listener);
        socket.addSocketEventListener(listener);
    }

    /**
     * Removing the listeners entry marks the socket's listener detached; the socket's recipients
     * and addresses are dropped, while its transmissions stay and still appear in change sets.
     */
    public synchronized void removeSocket(CcmSocket socket) {
        sockets.remove(socket.getSocketName());
        listeners.remove(socket.getSocketName());
        recipients.keySet().removeIf(id -> id.getSocketName().equals(socket.getSocketName()));
        addresses.keySet().removeIf(id -> id.getSocketName().equals(socket.getSocketName()));
    }

    /**
     * After registering, the provider is given the ids of outgoing data messages not yet in a
     * final state; the call runs while the lock is held.
     */
    public synchronized void addDataProvider(CcmDataProvider provider) {
        providers.put(provider.getDataTypeId(), provider);
        provider.cleanUpActiveTransmissions(transmissions.values().stream()
                .filter(t -> t instanceof CcmDataMessage && t.getDirection() == Transmission.Direction.OUTGOING && !t.getState().isFinalState())
                .map(Transmission::getTransmissionId).collect(Collectors.toSet()));
    }

    /**
     * The two-argument remove drops the entry only if it still maps to this provider, so removing
     * a provider that was replaced for its type leaves the replacement in place.
     */
    public synchronized void removeDataProvider(CcmDataProvider provider) {
        providers.remove(provider.getDataTypeId(), provider);
    }

    public void setMessagingService(MessagingService messagingService) {
        this.messagingService = messagingService;
    }

    @Override
    public synchronized List<Recipient> getRecipients() {
        return new ArrayList<>(recipients.values());
    }

    @Override
    public synchronized Recipient getRecipient(Recipient recipient) {
        return recipients.get(recipient.getId());
    }

    @Override
    public synchronized List<DataInformation> getDataInformation(RecipientId recipientId, DataSelection dataSelection) {
        List<DataInformation> result = new ArrayList<>();
        // A null type list counts as empty, and types without a provider are skipped, so the
        // result can be shorter than the list.
        for (int dataTypeId : Objects.requireNonNullElse(dataSelection.getDataTypesToUse(), new int[0])) {
            CcmDataProvider provider = providers.get(dataTypeId);
            if (provider != null) {
                // The changes-only flag passed to the provider is the opposite of allHistory.
                result.add(provider.getDataInformation(dataSelection.getFiltersAsMap(), !dataSelection.getAllHistory(),
                        recipientId.getSocketName(), recipientId.getCallSign()));
            }
        }
        return result;
    }

    @Override
    public int getTotalTransmissionSize(List<DataInformation> dataInformations) {
        return dataInformations.stream().mapToInt(DataInformation::getFilteredByteSize).sum();
    }

    @Override
    public synchronized long startTransfer(RecipientId recipientId, DataSelection dataSelection, TransmissionPriority transmissionPriority, long flags) {
        // readyAddress runs first, so an unknown or unavailable recipient fails before an id is
        // taken or any provider is asked.
        CcmAddress address = readyAddress(recipientId);
        // The id is taken before the providers are asked, because requestData receives it; a
        // refused empty transfer still uses it up.
        long id = nextTransmissionId.incrementAndGet();
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        // Payload layout for each type with data: a four-byte big-endian type id, a four-byte
        // length, then the bytes; e.g. type 3 with 10 bytes adds 18 bytes. Types with no provider,
        // null data or an empty buffer add nothing.
        try (DataOutputStream out = new DataOutputStream(payload)) {
            for (int dataTypeId : Objects.requireNonNullElse(dataSelection.getDataTypesToUse(), new int[0])) {
                CcmDataProvider provider = providers.get(dataTypeId);
                ByteBuffer data = provider == null ? null : provider.requestData(dataSelection.getFiltersAsMap(),
                        !dataSelection.getAllHistory(), recipientId.getSocketName(), recipientId.getCallSign(), id);
                if (data != null && data.hasRemaining()) {
                    byte[] bytes = new byte[data.remaining()];
                    data.get(bytes);
                    out.writeInt(dataTypeId);
                    out.writeInt(bytes.length);
                    out.write(bytes);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // No section written means no provider had data, and the transfer is refused.
        if (payload.size() == 0) {
            throw new NoContentSelectedException("No data selected for " + recipientId);
        }
        CcmDataMessage message = new CcmDataMessage();
        message.setDataSelection(dataSelection);
        // The flags value doubles as the message's parent transmission id and also goes to the
        // datagram unchanged.
        message.setParentTransmissionId(flags);
        return send(recipientId, message, id, payload.size(), new CcmDataDatagram(id, address, ByteBuffer.wrap(payload.toByteArray()),
                toSocketPriority(transmissionPriority), flags, TransmissionContentType.Data));
    }

    @Override
    public synchronized long startTransfer(RecipientId recipientId, CcmChatMessage ccmChatMessage, TransmissionPriority transmissionPriority) {
        CcmAddress address = readyAddress(recipientId);
        long id = nextTransmissionId.incrementAndGet();
        // The recorded size of a chat is the message's length in chars, not in encoded bytes.
        return send(recipientId, ccmChatMessage, id, ccmChatMessage.getMessage().length(), new CcmChatDatagram(id, address,
                ccmChatMessage.getMessage(), System.currentTimeMillis(), ccmChatMessage.getCallSign()));
    }

    @Override
    public synchronized long startTransfer(RecipientId recipientId, CcmAttachmentMessage ccmAttachmentMessage, TransmissionPriority transmissionPriority) {
        CcmAddress address = readyAddress(recipientId);
        long id = nextTransmissionId.incrementAndGet();
        Attachment attachment = ccmAttachmentMessage.getAttachment();
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        // Payload layout: file name, display name and content type, each by writeUTF with a
        // two-byte length prefix and null written as an empty string, then the file bytes with no
        // length, so the receiver takes all that is left as the content.
        try (DataOutputStream out = new DataOutputStream(payload)) {
            out.writeUTF(Objects.toString(attachment.getFileName(), ""));
            out.writeUTF(Objects.toString(attachment.getDisplayName(), ""));
            out.writeUTF(Objects.toString(attachment.getContentType(), ""));
            out.write(attachment.getFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // A missing parent id is sent as 0.
        long parentId = ccmAttachmentMessage.getParentTransmissionId() == null ? 0 : ccmAttachmentMessage.getParentTransmissionId();
        return send(recipientId, ccmAttachmentMessage, id, payload.size(), new CcmDataDatagram(id, address,
                ByteBuffer.wrap(payload.toByteArray()), toSocketPriority(transmissionPriority), parentId, TransmissionContentType.Attachment));
    }

    /**
     * An unknown recipient gives IllegalArgumentException and a known but unavailable one gives
     * RecipientNotReadyException, both before anything is recorded.
     */
    private CcmAddress readyAddress(RecipientId recipientId) {
        Recipient recipient = recipients.get(recipientId);
        if (recipient == null) {
            throw new IllegalArgumentException("Unknown recipient " + recipientId);
        }
        if (!recipient.isAvailable()) {
            throw new RecipientNotReadyException("Recipient " + recipientId + " is not available");
        }
        return addresses.get(recipientId);
    }

    /**
     * Fills in the outgoing transmission, records it under its Long id with fresh change tokens,
     * stamps the recipient's last send time, then hands the datagram to the recipient's socket.
     * Recording before the send lets a state event for the id find the transmission.
     */
    private long send(RecipientId recipientId, Transmission transmission, long id, int size, CcmDatagram datagram) {
        transmission.setTransmissionId(id);
        transmission.setSenderOrReceiver(recipientId);
        transmission.setDirection(Transmission.Direction.OUTGOING);
        transmission.setTransmissionTime(System.currentTimeMillis());
        transmission.setState(TransmissionState.Queued);
        transmission.setFinalTotalSize(size);
        put(id, transmission);
        recipients.get(recipientId).setTimeOfLastTransmissionSend(transmission.getTransmissionTime());
        sockets.get(recipientId.getSocketName()).send(datagram);
        return id;
    }

    /**
     * Maps by constant name, so both enums must keep the same names; valueOf throws
     * IllegalArgumentException for a name the socket's enum lacks.
     */
    private static com.privivio.sitaware.tactical.comms.middleware.ccm.TransmissionPriority toSocketPriority(TransmissionPriority priority) {
        return com.privivio.sitaware.tactical.comms.middleware.ccm.TransmissionPriority.valueOf(priority.name());
    }

    /**
     * Only outgoing transmissions are found, since the boxed id never equals an incoming List key;
     * an unknown id throws IllegalArgumentException. The lookup holds the lock, and the caller's
     * socket call happens after it is released.
     */
    private CcmSocket socketOf(long transferId) {
        Transmission transmission;
        CcmSocket socket;
        synchronized (this) {
            transmission = transmissions.get(transferId);
            socket = transmission == null ? null : sockets.get(transmission.getSenderOrReceiver().getSocketName());
        }
        if (transmission == null) {
            throw new IllegalArgumentException("Unknown transmission " + transferId);
        }
        return socket;
    }

    @Override
    public void cancelTransfer(long transferId) {
        socketOf(transferId).cancelTransmission(transferId);
    }

    @Override
    public void pauseTransfer(long transferId) {
        socketOf(transferId).pauseTransmission(transferId);
    }

    @Override
    public void resumeTransfer(long transferId) {
        socketOf(transferId).resumeTransmission(transferId);
    }

    @Override
    public synchronized List<Transmission> getTransmissions(long[] transmissionIds) {
        List<Transmission> result = new ArrayList<>();
        // Ids that are unknown or belong to incoming transmissions are skipped; the result keeps
        // the order of the ids given.
        for (long id : transmissionIds) {
            if (transmissions.containsKey(id)) {
                result.add(transmissions.get(id));
            }
        }
        return result;
    }

    @Override
    public void connect(ConnectionOrientedRecipient connectionOrientedRecipient) {
        CcmAddress address;
        CcmSocket socket;
        // The address and socket are read under the lock, and the socket is called after the lock
        // is released.
        synchronized (this) {
            address = addresses.get(connectionOrientedRecipient.getId());
            socket = sockets.get(connectionOrientedRecipient.getCcmSocketName());
        }
        socket.connect(address);
    }

    @Override
    public void disconnect(ConnectionOrientedRecipient connectionOrientedRecipient) {
        CcmAddress address;
        CcmSocket socket;
        synchronized (this) {
            address = addresses.get(connectionOrientedRecipient.getId());
            socket = sockets.get(connectionOrientedRecipient.getCcmSocketName());
        }
        socket.disconnect(address);
    }

    /**
     * @param changeSetId the token of the last change set read, 0 for all transmissions
     * @return the transmissions added and changed since that token, by recipient, with the token to
     * read the next changes from
     */
    @Override
    public synchronized TransmissionChangeSet getCcmChangeSets(long changeSetId) {
        // Linked map, so recipients appear in the order their first changed transmission is met.
        Map<RecipientId, TransmissionRecipientChangeSet> byRecipient = new LinkedHashMap<>();
        for (Transmission transmission : transmissions.values()) {
            long[] tokens = changeTokens.get(transmission);
            // Trace: a transmission added at 501 and changed at 502 counts as new for token 500,
            // as changed for 501, and is left out for 502. Token 0 returns everything, since
            // tokens start at the clock time.
            if (tokens[1] > changeSetId) {
                RecipientId id = transmission.getSenderOrReceiver();
                // A sender or receiver that is no longer a known recipient is shown as a new
                // unavailable Recipient with the same id and no status.
                TransmissionRecipientChangeSet changeSet = byRecipient.computeIfAbsent(id,
                        r -> new TransmissionRecipientChangeSet(recipients.getOrDefault(r, new Recipient(r, false, null))));
                (tokens[0] > changeSetId ? changeSet.getNewMessages() : changeSet.getChangedMessages()).add(transmission);
            }
        }
        // The current token goes back to the client as the id for its next call.
        TransmissionChangeSet result = new TransmissionChangeSet(changeToken);
        result.getRecipientChangeSets().addAll(byRecipient.values());
        return result;
    }

    @Override
    public byte[] getAttachmentContent(Attachment attachment) throws MessagingServiceException {
        // Attachments received over CCM are served from memory; any other attachment is asked of
        // the messaging service outside the lock, and MessagingServiceException is thrown when no
        // messaging service is set.
        synchronized (this) {
            if (receivedAttachments.containsKey(attachment.getAttachmentReference())) {
                return receivedAttachments.get(attachment.getAttachmentReference());
            }
        }
        if (messagingService == null) {
            throw new MessagingServiceException("No messaging service holds attachment " + attachment.getAttachmentReference());
        }
        return messagingService.getAttachmentContent(attachment);
    }

    private void put(Object key, Transmission transmission) {
        transmissions.put(key, transmission);
        // Both elements get the incremented token, because the initializer is evaluated left to
        // right: at token 500 the entry becomes {501, 501}.
        changeTokens.put(transmission, new long[] {++changeToken, changeToken});
    }

    private void changed(Transmission transmission) {
        // Only the last-change element advances; e.g. {501, 501} becomes {501, 502}.
        changeTokens.get(transmission)[1] = ++changeToken;
    }

    /**
     * Turns back into null the empty string that startTransfer writes for a null attachment field.
     */
    private static String emptyToNull(String value) {
        return value.isEmpty() ? null : value;
    }

    /**
     * Paused is checked first, then cancelled; any other state maps to the service constant of the
     * same name.
     */
    private static TransmissionState toServiceState(com.privivio.sitaware.tactical.comms.middleware.ccm.TransmissionState state) {
        if (state.isPaused()) {
            return TransmissionState.Paused;
        }
        return state.isCancelled() ? TransmissionState.Cancelled : TransmissionState.valueOf(state.name());
    }

    /**
     * Keeps the recipients, transmissions and received data of one socket.
     */
    private class SocketListener implements SocketEventListener {
        private final CcmSocket socket;

        SocketListener(CcmSocket socket) {
            this.socket = socket;
        }

        private RecipientId idOf(CcmAddress address) {
            return new RecipientId(socket.getSocketName(), address.getAddressName());
        }

        /**
         * True once removeSocket dropped this listener or addSocket replaced it for the socket
         * name; recipientAdded, dataReceptionStateChanged and datagramReceived then do nothing.
         */
        private boolean detached() {
            return listeners.get(socket.getSocketName()) != this;
        }

        @Override
        public void recipientAdded(CcmAddress address, CcmSocket ccmSocket) {
            synchronized (CommunicationControlServiceImpl.this) {
                if (detached()) {
                    return;
                }
                // New recipients start unavailable, with status code 0 and no text; a
                // connection-oriented socket gives ConnectionOrientedRecipients in state
                // Disconnected. An existing entry for the same id is replaced, losing its times.
                RecipientId id = idOf(address);
                Status status = new Status(0, null);
                recipients.put(id, socket.isConnectionOriented()
                        ? new ConnectionOrientedRecipient(id, false, status, ConnectionState.Disconnected) : new Recipient(id, false, status));
                addresses.put(id, address);
            }
        }

        @Override
        public void recipientRemoved(CcmAddress address, CcmSocket ccmSocket) {
            synchronized (CommunicationControlServiceImpl.this) {
                // The id carries this listener's socket name, so only that socket's entry is
                // removed.
                recipients.remove(idOf(address));
                addresses.remove(idOf(address));
            }
        }

        @Override
        public void recipientAvailabilityChanged(CcmAddress address, boolean available) {
            synchronized (CommunicationControlServiceImpl.this) {
                Recipient recipient = recipients.get(idOf(address));
                if (recipient != null) {
                    recipient.setAvailable(available);
                }
            }
        }

        @Override
        public void radioStatusChanged(String radioStatus, CcmSocket sendingSocket) {
            synchronized (CommunicationControlServiceImpl.this) {
                // Every recipient of this socket gets the same text; each holds its own Status
                // object, made in recipientAdded.
                recipients.values().stream().filter(r -> r.getCcmSocketName().equals(socket.getSocketName()))
                        .forEach(r -> r.getStatus().setStatusHtml(radioStatus));
            }
        }

        @Override
        public void socketConnectionStateChanged(com.privivio.sitaware.tactical.comms.middleware.ccm.ConnectionState connectionState,
                                                 CcmAddress destination, CcmSocket sendingSocket) {
            synchronized (CommunicationControlServiceImpl.this) {
                Recipient recipient = recipients.get(idOf(destination));
                // Only connection-oriented recipients keep a connection state, which maps across
                // by constant name.
                if (recipient instanceof ConnectionOrientedRecipient) {
                    ((ConnectionOrientedRecipient) recipient).setConnectionState(ConnectionState.valueOf(connectionState.name()));
                }
            }
        }

        @Override
        public void transmissionStateChanged(long transmissionId, Long parentTransmissionId, TransmissionContentType type, CcmAddress to,
                                             com.privivio.sitaware.tactical.comms.middleware.ccm.TransmissionState state, float progress,
                                             float speedOverGround, Bandwidth bandwidth, int availableResources) {
            // Providers to notify are gathered under the lock and called after it is released.
            List<CcmDataProvider> completedBy = new ArrayList<>();
            synchronized (CommunicationControlServiceImpl.this) {
                // The Long-boxed id only matches outgoing transmissions; events for any other id
                // are ignored.
                Transmission transmission = transmissions.get(transmissionId);
                if (transmission == null) {
                    return;
                }
                TransmissionState oldState = transmission.getState();
                transmission.setState(toServiceState(state));
                transmission.setActiveTransmissionStats(new ActiveTransmissionStats(speedOverGround, progress, availableResources,
                        bandwidth == null ? 0 : bandwidth.getBandwidth()));
                changed(transmission);
                // Providers hear of a data transfer once, on its first move into a final state;
                // each type in the selection that still has a provider is notified, with success
                // meaning the socket reported Acknowledged.
                if (transmission.getState().isFinalState() && !oldState.isFinalState() && transmission instanceof CcmDataMessage) {
                    for (int dataTypeId : ((CcmDataMessage) transmission).getDataSelection().getDataTypesToUse()) {
                        if (providers.containsKey(dataTypeId)) {
                            completedBy.add(providers.get(dataTypeId));
                        }
                    }
                }
            }
            for (CcmDataProvider provider : completedBy) {
                provider.transmissionComplete(state == com.privivio.sitaware.tactical.comms.middleware.ccm.TransmissionState.Acknowledged, transmissionId);
            }
        }

        @Override
        public void dataReceptionStateChanged(long transmissionId, Long parentTransmissionId, TransmissionContentType type, CcmAddress from,
                                              com.privivio.sitaware.tactical.comms.middleware.ccm.TransmissionState state, float progress,
                                              Bandwidth bandwidth, int availableResources) {
            synchronized (CommunicationControlServiceImpl.this) {
                if (detached()) {
                    return;
                }
                // On the first event from a sender for an id, incoming creates and records the
                // transmission.
                Transmission transmission = incoming(transmissionId, from, type);
                transmission.setState(toServiceState(state));
                transmission.setFinalTotalSize(availableResources);
                transmission.setActiveTransmissionStats(new ActiveTransmissionStats(progress, progress, availableResources,
                        bandwidth == null ? 0 : bandwidth.getBandwidth()));
                changed(transmission);
            }
        }

        private Transmission incoming(long transmissionId, CcmAddress from, TransmissionContentType type) {
            // List equality compares elements, so a new list of the same sender and id finds the
            // stored entry, while equal ids from different senders stay apart.
            List<Object> key = List.of(idOf(from), transmissionId);
            Transmission transmission = transmissions.get(key);
            if (transmission == null) {
                // Chat and Attachment content types get their own message classes; any other type
                // is taken as data.
                transmission = type == TransmissionContentType.Chat ? new CcmChatMessage()
                        : type == TransmissionContentType.Attachment ? new CcmAttachmentMessage() : new CcmDataMessage();
                transmission.setTransmissionId(transmissionId);
                transmission.setSenderOrReceiver(idOf(from));
                transmission.setDirection(Transmission.Direction.INGOING);
                put(key, transmission);
            }
            return transmission;
        }

        @Override
        public void datagramReceived(CcmDatagram ccmDatagram, CcmSocket ccmSocket) {
            List<Map.Entry<CcmDataProvider, ByteBuffer>> deliveries = new ArrayList<>();
            // Computed before the lock from this listener's socket name and the source address.
            RecipientId sender = idOf(ccmDatagram.getSource());
            synchronized (CommunicationControlServiceImpl.this) {
                if (detached()) {
                    return;
                }
                // A datagram that is not a chat datagram is handled as a CcmDataDatagram, and its
                // content type decides the transmission's class.
                TransmissionContentType type = ccmDatagram instanceof CcmChatDatagram ? TransmissionContentType.Chat
                        : ((CcmDataDatagram) ccmDatagram).getContentType();
                Transmission transmission = incoming(ccmDatagram.getTransmissionId(), ccmDatagram.getSource(), type);
                long now = System.currentTimeMillis();
                transmission.setReceptionTime(now);
                // A datagram that arrives marks its transmission Acknowledged.
                transmission.setState(TransmissionState.Acknowledged);
                Recipient recipient = recipients.get(sender);
                if (recipient != null) {
                    recipient.setTimeOfLastTransmissionReceived(now);
                }
                if (transmission instanceof CcmChatMessage) {
                    CcmChatDatagram chat = (CcmChatDatagram) ccmDatagram;
                    ((CcmChatMessage) transmission).setCallSign(chat.getCallSign());
                    ((CcmChatMessage) transmission).setMessage(chat.getMessage());
                    transmission.setTransmissionTime(chat.getTimeOfTransmission());
                } else {
                    CcmDataDatagram data = (CcmDataDatagram) ccmDatagram;
                    // Copies the remaining payload, which advances the buffer's position.
                    byte[] payload = new byte[data.getPayload().remaining()];
                    data.getPayload().get(payload);
                    transmission.setFinalTotalSize(payload.length);
                    try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(payload))) {
                        if (transmission instanceof CcmAttachmentMessage) {
                            Attachment attachment = new Attachment();
                            attachment.setFileName(emptyToNull(in.readUTF()));
                            attachment.setDisplayName(emptyToNull(in.readUTF()));
                            attachment.setContentType(emptyToNull(in.readUTF()));
                            // A random reference keys the content in receivedAttachments, where
                            // getAttachmentContent looks it up.
                            attachment.setAttachmentReference(UUID.randomUUID().toString());
                            // For a ByteArrayInputStream, available() is the count of bytes left,
                            // i.e. the file content after the three strings.
                            attachment.setFileSizeInBytes(in.available());
                            receivedAttachments.put(attachment.getAttachmentReference(), in.readAllBytes());
                            ((CcmAttachmentMessage) transmission).setAttachment(attachment);
                            ((CcmAttachmentMessage) transmission).setParentTransmissionId(data.getParentTransmissionId());
                        } else {
                            if (recipient != null) {
                                recipient.setTimeOfLastDataReceived(now);
                            }
                            List<Integer> dataTypes = new ArrayList<>();
                            // Reads sections until the input ends: e.g. 18 bytes holding type 3
                            // and length 10 yield one section for the provider of type 3. A
                            // section with no provider is logged and skipped, but its type still
                            // goes into the recorded data selection.
                            while (in.available() > 0) {
                                int dataTypeId = in.readInt();
                                dataTypes.add(dataTypeId);
                                byte[] section = new byte[in.readInt()];
                                in.readFully(section);
                                if (providers.containsKey(dataTypeId)) {
                                    deliveries.add(Map.entry(providers.get(dataTypeId), ByteBuffer.wrap(section)));
                                } else {
                                    logger.warn("No CCM data provider for data type {} from {}", dataTypeId, sender);
                                }
                            }
                            ((CcmDataMessage) transmission).setDataSelection(new DataSelection(dataTypes, null, true));
                        }
                    } catch (IOException e) {
                        // A truncated or malformed payload is only logged; the transmission keeps
                        // what was read and is still marked changed, and sections read before the
                        // error are still delivered.
                        logger.warn("Malformed CCM transmission {} from {}", ccmDatagram.getTransmissionId(), sender, e);
                    }
                }
                changed(transmission);
            }
            // Deliveries run after the lock is released, in payload order, each with the sender's
            // socket name and call sign.
            for (Map.Entry<CcmDataProvider, ByteBuffer> delivery : deliveries) {
                delivery.getKey().deliverData(delivery.getValue(), sender.getSocketName(), sender.getCallSign());
            }
        }

        /**
         * Item and own-name events are not kept.
         */
        @Override
        public void itemReceived(CcmAddress address) {
        }

        @Override
        public void ownAddressNameChange(String participantName, CcmSocket ccmSocket) {
        }
    }
}
