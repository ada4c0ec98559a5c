/*
 * Token ring socket that wraps outgoing data datagrams in a token ring data header and sends
 * control, token and relay messages through the throttling. Inbound raw bytes arrive through
 * handleMessage(SimpleMessage), are decoded and CRC-checked, then sorted into two blocking queues.
 * The data queue takes data messages for this node or for broadcast, and receive drains it. The
 * control queue takes every control header, whatever its destination, and receiveControlMessage
 * drains it. One header builder holds the source address and is shared by the send and control
 * paths. The source address follows short installation id changes.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring;

import com.privivio.sitaware.service.integration.support.lib.message.SimpleMessage;
import com.privivio.sitaware.service.integration.support.lib.message.SimpleMessageHandler;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.CorruptDataException;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.EncodingHelper;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.TokenRingMessageEncoder;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.listeners.TokenRingSocketListener;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.ConnectivityModel;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.ControlMessage;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.ControlMessageWithInfo;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.DataMessageHeader;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.HeaderType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.RelayMessage;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.RelayMessageWithInfo;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.RelayWithRelayMessage;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.RelayWithRelayMessageWithInfo;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.SendingDataCallback;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenMessage;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenMessageWithInfo;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenRingAddress;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenRingHeader;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenRingHeaderBuilder;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.mac.tokenring.TokenRingSocketConfiguration;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;
import com.privivio.sitaware.tactical.comms.middleware.socket.NetworkPlatform;
import com.privivio.sitaware.tactical.comms.middleware.socket.PlatformProvider;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.SocketBase;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.TransmissionStrategy;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.linkstate.CoherentCallback;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.installation.ShortInstallationIdChangeListener;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of token ring socket.
 * <p>
 * This class facilitate the sending of control messages, while communication of
 * data messages goes through the superclass.
 * <p>
 * Furthermore this class facilitate a callback mechanism via the TokenRingSocketListener.
 *
 * @param <TTransmission> the transmission strategy type.
 * @param <TConfiguration> the socket configuration type.
 * @see TokenRingSocketListener
 */
public class TokenRingSocket<TTransmission extends TransmissionStrategy, TConfiguration extends TokenRingSocketConfiguration > extends SocketBase<TokenRingThrottling, TTransmission, TConfiguration> implements CoherentCallback, PlatformProvider, SimpleMessageHandler {

    private static final Logger logger = LoggerFactory.getLogger(TokenRingSocket.class);
    /**
     * Unbounded queue, filled by handleDataMessage on the receiving thread and drained by receive.
     */
    private final LinkedBlockingQueue<Datagram> receivedDataMessages = new LinkedBlockingQueue<>();
    /**
     * Filled with every decoded control header, including ones addressed to other nodes.
     */
    private final LinkedBlockingQueue<ControlMessage> receivedControlMessages = new LinkedBlockingQueue<>();
    /**
     * Copy-on-write, so listeners can be added or removed while close or data notifications
     * iterate over the set; adding the same listener twice keeps one entry.
     */
    private final Set<TokenRingSocketListener> socketListeners = new CopyOnWriteArraySet<>();
    /**
     * Replaced whenever the short installation id changes; used both as the header source and in
     * isAddressedToMe.
     */
    private TokenRingAddress ownAddress;
    /**
     * Shared state: the source address is set here, destination and payload size per send, and the
     * ring address per control message.
     */
    private final TokenRingHeaderBuilder headerBuilder;
    /**
     * Volatile, because the link-state side sets it and other threads read it through isCoherent.
     */
    private volatile boolean coherent;
    /**
     * Stays null until setConnectivityModel is called, and getKnownPlatforms needs it set.
     */
    private ConnectivityModel connectivityModel;


    /**
     * Construct a socket for token ring communication.
     *
     * @param throttling      throttling.
     * @param transmission    transmission.
     * @param configuration   configuration.
     * @param platformInformationService platform information service.
     * @throws IOException in case opening the socket fails.
     */
    public TokenRingSocket(TokenRingThrottling throttling, TTransmission transmission, TConfiguration configuration, PlatformInformationService platformInformationService) throws IOException {
        super(throttling, transmission, configuration);
        // The installation id is cast to Integer, so any other type throws ClassCastException
        // here.
        ownAddress = new TokenRingAddress((Integer) platformInformationService.getShortInstallationId());
        headerBuilder = new TokenRingHeaderBuilder();
        headerBuilder.setSourceAddress(ownAddress);
        // Keeps both ownAddress and the builder's source in step, so later headers and the
        // addressed-to-me check use the new id.
        platformInformationService.addShortInstallationIdChangeListener(new ShortInstallationIdChangeListener<Integer>() {
            @Override
            public void shortInstallationIdChanged(Integer shortInstallationId) {
                ownAddress = new TokenRingAddress(shortInstallationId);
                headerBuilder.setSourceAddress(ownAddress);
            }
        });

    }

    @Override
    public void send(Datagram msg) throws IOException {
        // The encoded datagram holds the header followed by the payload, so the byte count below
        // includes the header.
        Datagram encoded = getEncodedDatagram(msg);
        int numBytes;
        // In stream mode the data is only queued in the transmission; otherwise it is sent at once
        // under this socket's id.
        if (getConfiguration().getSendAsStream()) {
            TransmissionStrategy.SubmittedData submittedData = getTransmission().submitWithoutSending(encoded);
            numBytes = submittedData.getBytesSubmitted();
        } else {
            numBytes = getTransmission().submitBySending(encoded, getSocketId());
        }
        // The after-send step of the throttling runs only when bytes were actually submitted.
        if (numBytes > 0) {
            getThrottling().datagramSubmittedForTransfer(numBytes);
        }
    }

    private Datagram getEncodedDatagram(Datagram msg) {
        final ByteBuffer payload = msg.getPayload();
        // The receiver must be a TokenRingAddress. The size is the buffer's limit, not its
        // remaining bytes, so the payload is expected to start at position 0.
        headerBuilder.setDestinationAddress((TokenRingAddress) msg.getReceiver()).setPayloadSizeBytes(payload.limit());
        final DataMessageHeader header = headerBuilder.createDataMessageHeader();
        ByteBuffer encodeDataMessage = TokenRingMessageEncoder.encodeDataMessage(header, payload);
        // The outgoing datagram is addressed to the header's destination and carries the encoded
        // buffer, not the original payload.
        return new Datagram(header.getDestinationAddress(), encodeDataMessage);
    }

    @Override
    protected void onClose() {
        // Each registered listener is told the socket closed.
        for (TokenRingSocketListener listener : socketListeners) {
            listener.socketClosed();
        }
    }

    @Override
    public int getMtuSize() {
        return getTransmission().getMtuSize();
    }

    @Override
    public boolean isCoherent() {
        return coherent;
    }

    @Override
    public void setCoherent(boolean coherent) {
        this.coherent = coherent;
    }

    @Override
    public boolean canCalculateCoherent() {
        return true;
    }

    @Override
    public boolean supportUnicastOnly() {
        return false;
    }

    @Override
    public int getExpectedRoundTripTime() {
        // Zero MTU and zero latency are passed in, so the estimate comes from the throttling's own
        // state.
        return getThrottling().estimatedRoundTripTime(0, 0);
    }

    @Override
    public Datagram receive() throws IOException {
        // Blocks until a message arrives. On interrupt, null is returned and the interrupt flag is
        // restored, so callers must handle null.
        try {
            // Blocks until a message arrives. On interrupt, null is returned and the interrupt
            // flag is restored, so callers must handle null.
            return receivedDataMessages.take();
        } catch (InterruptedException e) {
            logger.error("receiving data messages was interrupted", e);
            Thread.currentThread().interrupt();
            return null;
        }
    }

    public ControlMessage receiveControlMessage() {
        try {
            // Blocks like receive, with the same null-on-interrupt rule.
            return receivedControlMessages.take();
        } catch (InterruptedException e) {
            logger.error("receiving control messages was interrupted", e);
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /**
     * Adds a listener for Token Ring STC data received.
     *
     * @param dataListener the listener to add.
     */
    public void addStcDataListener(TokenRingSocketListener dataListener) {
        socketListeners.add(dataListener);
    }

    /**
     * Remove a listener for Token Ring STC data received.
     *
     * @param dataListener the listener to remove.
     */
    public void removeStcDataListener(TokenRingSocketListener dataListener) {
        socketListeners.remove(dataListener);
    }

    /**
     * This is the entry point when inbound data arrives.
     *
     * @param message the raw received bytes.
     */
    private void handleMessage(ByteBuffer message) {
        try {
            logger.debug("TokenRing Socket handle Message: " + message.limit());
            // Anything shorter than the fixed header cannot be decoded, so its bytes are logged
            // and it is dropped.
            if (message.limit() < TokenRingHeader.getStaticHeaderSizeBytes()) {
                byte[] shortMessage = new byte[message.limit()];
                message.get(shortMessage);
                logger.warn(ownAddress + " Underlying layer delivered a message too short. Message ignored, bytes was '" + Arrays.toString(shortMessage) + "'.");
                return;
            }

            final EncodingHelper.DecodedResult decodedResult = TokenRingMessageEncoder.decodeMessage(message);
            // A message that fails its CRC is logged with its size and dropped.
            if (decodedResult.isCrcError()) {
                logger.warn(ownAddress + " Ignoring received message. Message size '" + message.limit());
                return;
            }
            TokenRingHeader header = decodedResult.getHeader();

            // Each handler returns true only for its own header type, so if neither claims the
            // header, the type is unsupported.
            if (isAddressedToMe(header)) {
                // Distinguish between data message and control message handling
                boolean messageHandled = handleDataMessage(header, decodedResult.getDatagram());
                messageHandled |= handleControlMessage(header);
                if (!messageHandled) {
                    logger.error("Unsupported message type " + header.getHeaderType());
                }
            } else {
                // For other destinations only control headers are queued, so overheard control
                // traffic still reaches the algorithm while data for other nodes is silently
                // dropped.
                handleControlMessage(header);
            }

        } catch (CorruptDataException e) {
            logger.warn("Corrupt Data received. " + e.getMessage());
        } catch (IllegalArgumentException e) {
            logger.warn(ownAddress + " Failed decoding Token ring message. Probably due to underlying layer, packet will be dropped. " + e.getMessage());
        } catch (Throwable e) {
            logger.error("Unexpected Exception occurred while decoding token ring Message.", e);
        }
    }

    private boolean handleDataMessage(TokenRingHeader header, Datagram datagram) {
        // The type and address are checked again here, so the method is correct on its own
        // whatever the caller has checked.
        if (!header.getHeaderType().equals(HeaderType.DATA_MESSAGE) || !isAddressedToMe(header)) {
            return false;
        }
        if (!receivedDataMessages.add(datagram)) {
            logger.error("Failed adding parsed Datagram to reception queue.");
        } else {
            logger.debug("Received data message. Data Message '" + header + "'. Datagram payload amount '" + datagram.getPayload().limit() + "' bytes.");

            // Listeners hear of a data message only after it has been queued; the header is cast
            // to DataMessageHeader for them.
            for (TokenRingSocketListener socketListener : socketListeners) {
                socketListener.stcDataReceived((DataMessageHeader) header);
            }
        }
        // Returns true even when queuing fails, so handleMessage does not also log it as an
        // unsupported type.
        return true;
    }

    private boolean handleControlMessage(TokenRingHeader header) {
        if (!header.getHeaderType().equals(HeaderType.CONTROL_MESSAGE)) {
            return false;
        }
        // A header of CONTROL_MESSAGE type is expected to be a ControlMessage instance; otherwise
        // the cast throws, and handleMessage catches and logs it.
        if (!receivedControlMessages.add((ControlMessage) header)) {
            logger.error("Failed adding parsed control message to reception queue.");
        }
        return true;
    }

    private boolean isAddressedToMe(TokenRingHeader header) {
        // Broadcast or this node's current address counts as addressed to this node.
        return header.getDestinationAddress().equals(TokenRingAddress.BROADCAST_ADDRESS) || header.getDestinationAddress().equals(ownAddress);
    }

    public void allowSendingStcData(SendingDataCallback tokenRingAlgorithm) {
        // Hands the algorithm's callback to the throttling, which decides when STC data may be
        // sent.
        getThrottling().allowSendingStcData(tokenRingAlgorithm);
    }

    public void sendControlMessage(ControlMessage controlMessage) {
        // A null control message is dropped without sending.
        if (controlMessage == null) {
            return;
        }
        final ByteBuffer message = TokenRingMessageEncoder.encodeControlMessage(controlMessage);

        internalControlMessage(controlMessage, message);
    }

    public void sendControlMessageWithInfo(ControlMessageWithInfo controlMessageWithInfo) {
        if (controlMessageWithInfo == null) {
            return;
        }

        final ByteBuffer message = TokenRingMessageEncoder.encodeControlMessageWithInfo(controlMessageWithInfo);

        internalControlMessage(controlMessageWithInfo, message);
    }

    public void sendTokenMessage(TokenMessage tokenMessage) {
        // Each send method picks the encoder for its message kind, then shares the same path
        // through internalControlMessage.
        final ByteBuffer message = TokenRingMessageEncoder.encodeTokenMessage(tokenMessage);

        internalControlMessage(tokenMessage, message);
    }

    public void sendTokenMessageWithInfo(TokenMessageWithInfo tokenWithInfo) {
        final ByteBuffer message = TokenRingMessageEncoder.encodeTokenMessageWithInfo(tokenWithInfo);

        internalControlMessage(tokenWithInfo, message);
    }

    public void sendRelayMessage(RelayMessage relayMessage) {
        final ByteBuffer message = TokenRingMessageEncoder.encodeRelayTokenMessage(relayMessage);

        internalControlMessage(relayMessage, message);
    }

    public void sendRelayMessageWithInfo(RelayMessageWithInfo relayMessageWithInfo) {
        final ByteBuffer message = TokenRingMessageEncoder.encodeRelayTokenMessageWithInfo(relayMessageWithInfo);

        internalControlMessage(relayMessageWithInfo, message);
    }

    public void sendRelayWithRelayMessage(RelayWithRelayMessage relayWithRelayMessage) {
        final ByteBuffer message = TokenRingMessageEncoder.encodeRelayWithRelayMessage(relayWithRelayMessage);

        internalControlMessage(relayWithRelayMessage, message);
    }

    public void sendRelayWithRelayMessageWithInfo(RelayWithRelayMessageWithInfo relayWithRelayMessage) {
        final ByteBuffer message = TokenRingMessageEncoder.encodeRelayWithRelayMessageWithInfo(relayWithRelayMessage);

        internalControlMessage(relayWithRelayMessage, message);
    }

    private void internalControlMessage(ControlMessage controlMessage, ByteBuffer message) {
        // Records the message's ring address in the shared header builder before the throttling
        // takes the encoded bytes.
        headerBuilder.setRingAddress(controlMessage.getRingAddress());
        getThrottling().sendControlMessage(controlMessage, message);
    }

    public void setConnectivityModel(ConnectivityModel connectivityModel) {
        this.connectivityModel = connectivityModel;
    }

    @Override
    public Collection<NetworkPlatform> getKnownPlatforms() {
        // Throws NullPointerException if setConnectivityModel has not been called yet.
        return connectivityModel.getLinkStateModel().getNetworkPlatforms();
    }

    @Override
    public void handleMessage(SimpleMessage message) {
        // The SimpleMessageHandler entry point unwraps the raw bytes and passes them to the
        // private decoder above.
        handleMessage(message.getData());
    }
}
