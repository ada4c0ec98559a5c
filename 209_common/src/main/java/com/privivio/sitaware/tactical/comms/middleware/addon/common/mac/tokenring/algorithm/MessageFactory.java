/*
 * Builds the headers and control messages this node sends, filling each from the shared
 * AlgorithmState at the moment of the call. Each factory method starts from getHeaderBuilder,
 * which sets this node as source and a one-byte payload, then adds the message type, ring address,
 * destination, node and relay counts, sequence numbers and any type-specific fields. Token,
 * predecessor, successor, broadcast and data messages copy generation and sequence numbers from
 * the state, while relay messages take both numbers from the caller. The set-successor message is
 * the one case that takes its ring address from an argument and fills the node count from the
 * configured ring size rather than the state.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm;

import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.AlgorithmState;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.ControlMessage;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.ControlMessageType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.ControlMessageWithInfo;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.RelayMessage;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.RelayMessageWithInfo;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.RelayWithRelayMessage;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.RelayWithRelayMessageWithInfo;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenExtraInfo;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenMessage;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenMessageWithInfo;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenRingAddress;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenRingHeader;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenRingHeaderBuilder;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.linkstate.NodeInfoLink;

import java.util.Set;

public class MessageFactory {

    /**
     * Read on every factory call, so each message reflects the state when it is built, not when
     * this factory was created.
     */
    private final AlgorithmState state;
    /**
     * Used only by createSetSuccessorMessage, where it fills the node count in place of the
     * state's count.
     */
    private final int maxNumberOfNodesInRing;

    public MessageFactory(AlgorithmState state, int maxNumberOfNodesInRing) {
        this.state = state;
        this.maxNumberOfNodesInRing = maxNumberOfNodesInRing;
    }

    /**
     * Sent to a single node, with the ring, counts and sequence numbers all taken from the current
     * state.
     */
    public ControlMessage createSetPredecessorMessage(TokenRingAddress destinationAddress) {
        TokenRingHeaderBuilder builder = getHeaderBuilder();
        return builder.setControlMessageType(ControlMessageType.SET_PREDECESSOR)
                .setRingAddress(state.getRingAddress())
                .setDestinationAddress(destinationAddress)
                .setNumberOfNodes(state.getNumNodes())
                .setNumberOfRelays(state.getNumRelays())
                .setGenerationSequenceNumber(state.getGenSeqNumber().getValue())
                .setSequenceNumber(state.getSeqNumber().getValue())
                .createControlMessage();
    }

    /**
     * A token carries the given set of known links in addition to the usual ring fields; no
     * control info or extra info is set.
     */
    public TokenMessage createTokenMessage(TokenRingAddress destinationAddress, Set<NodeInfoLink> knownLinks) {
        TokenRingHeaderBuilder builder = getHeaderBuilder();
        return builder.setControlMessageType(ControlMessageType.TOKEN)
                .setRingAddress(state.getRingAddress())
                .setDestinationAddress(destinationAddress)
                .setNumberOfNodes(state.getNumNodes())
                .setNumberOfRelays(state.getNumRelays())
                .setGenerationSequenceNumber(state.getGenSeqNumber().getValue())
                .setSequenceNumber(state.getSeqNumber().getValue())
                .setKnownLinks(knownLinks)
                .createTokenMessage();
    }

    /**
     * No control message type is set here, unlike the other methods; the header is always
     * broadcast and gets its ring, counts and sequence numbers from the state.
     */
    public TokenRingHeader createDataMessageHeader() {
        TokenRingHeaderBuilder builder = getHeaderBuilder();
        return builder
                .setRingAddress(state.getRingAddress())
                .setDestinationAddress(TokenRingAddress.BROADCAST_ADDRESS)
                .setNumberOfNodes(state.getNumNodes())
                .setNumberOfRelays(state.getNumRelays())
                .setGenerationSequenceNumber(state.getGenSeqNumber().getValue())
                .setSequenceNumber(state.getSeqNumber().getValue())
                .createDataMessageHeader();
    }

    /**
     * The ring address comes from the argument, so it may differ from the state's own ring; with a
     * maximum of 8 nodes the header carries 9 as its node count.
     */
    public ControlMessage createSetSuccessorMessage(TokenRingAddress ringAddress, TokenRingAddress destinationAddress) {
        TokenRingHeaderBuilder builder = getHeaderBuilder();
        return builder.setControlMessageType(ControlMessageType.SET_SUCCESSOR)
                .setRingAddress(ringAddress)
                .setDestinationAddress(destinationAddress)
                .setNumberOfNodes(maxNumberOfNodesInRing + 1) // One more than the ring may hold.
                .setNumberOfRelays(state.getNumRelays())
                .setGenerationSequenceNumber(state.getGenSeqNumber().getValue())
                .setSequenceNumber(state.getSeqNumber().getValue())
                .createControlMessage();
    }

    /**
     * Always broadcast; the caller picks the message type and the single address carried as
     * control info.
     */
    public ControlMessageWithInfo createBroadcastControlMessageWithInfo(ControlMessageType controlMessageType, TokenRingAddress controlInfo) {
        TokenRingHeaderBuilder builder = getHeaderBuilder();
        return builder.setControlMessageType(controlMessageType)
                .setRingAddress(state.getRingAddress())
                .setNumberOfNodes(state.getNumNodes())
                .setNumberOfRelays(state.getNumRelays())
                .setDestinationAddress(TokenRingAddress.BROADCAST_ADDRESS)
                .setSequenceNumber(state.getSeqNumber().getValue())
                .setGenerationSequenceNumber(state.getGenSeqNumber().getValue())
                .setControlInfo(controlInfo)
                .createControlMessageWithInfo();
    }

    /**
     * The generation and sequence numbers come from the caller, so they need not match this node's
     * state, while ring and counts still come from the state.
     */
    public RelayMessage createRelayMessage(TokenRingAddress ultimateDestination, TokenRingAddress originalSender, TokenRingAddress destination, int genSeqNumber, int seqNumber) {
        TokenRingHeaderBuilder builder = getHeaderBuilder();
        return builder.setControlMessageType(ControlMessageType.RELAY_TOKEN)
                .setRingAddress(this.state.getRingAddress())
                .setNumberOfNodes(this.state.getNumNodes())
                .setNumberOfRelays(this.state.getNumRelays())
                .setSequenceNumber(seqNumber)
                .setGenerationSequenceNumber(genSeqNumber)
                .setUltimateDestination(ultimateDestination)
                .setOriginalSender(originalSender)
                .setDestinationAddress(destination)
                .createRelayMessage();
    }

    /**
     * Same as a relay message, plus the look destination and look source addresses.
     */
    public RelayWithRelayMessage createRelayWithRelayMessage(TokenRingAddress ultimateDestination, TokenRingAddress originalSender, TokenRingAddress destination, int genSeqNumber, int seqNumber, TokenRingAddress lookDest, TokenRingAddress lookSrc) {
        TokenRingHeaderBuilder builder = getHeaderBuilder();
        return builder.setControlMessageType(ControlMessageType.RELAY_WITH_RELAY)
                .setRingAddress(state.getRingAddress())
                .setNumberOfNodes(state.getNumNodes())
                .setNumberOfRelays(state.getNumRelays())
                .setSequenceNumber(seqNumber)
                .setGenerationSequenceNumber(genSeqNumber)
                .setUltimateDestination(ultimateDestination)
                .setOriginalSender(originalSender)
                .setDestinationAddress(destination)
                .setLookDestination(lookDest)
                .setLookSource(lookSrc)
                .createRelayWithRelayMessage();
    }

    /**
     * Combines the relay-with-relay fields with the given token extra info, under its own message
     * type.
     */
    public RelayWithRelayMessageWithInfo createRelayWithRelayMessageWithInfo(TokenRingAddress ultimateDestination, TokenRingAddress originalSender, TokenRingAddress destination, int genSeqNumber, int seqNumber, TokenRingAddress lookDest, TokenRingAddress lookSrc, TokenExtraInfo extraInfo) {
        TokenRingHeaderBuilder builder = getHeaderBuilder();
        return builder.setControlMessageType(ControlMessageType.RELAY_WITH_RELAY_WITH_EXTRA_INFORMATION)
                .setRingAddress(state.getRingAddress())
                .setNumberOfNodes(state.getNumNodes())
                .setNumberOfRelays(state.getNumRelays())
                .setSequenceNumber(seqNumber)
                .setGenerationSequenceNumber(genSeqNumber)
                .setUltimateDestination(ultimateDestination)
                .setOriginalSender(originalSender)
                .setDestinationAddress(destination)
                .setLookDestination(lookDest)
                .setLookSource(lookSrc)
                .setExtraInfo(extraInfo)
                .createRelayWithRelayMessageWithInfo();
    }

    /**
     * A fresh builder per call keeps messages from sharing builder state; the one-byte payload is
     * the minimum a header carries.
     */
    private TokenRingHeaderBuilder getHeaderBuilder() {
        TokenRingHeaderBuilder builder = new TokenRingHeaderBuilder();
        return builder.setSourceAddress(state.getOwnAddress())
                .setPayloadSizeBytes(1); //Minimum header payload;
    }

    /**
     * Like createTokenMessage, but with the extra info added and the type set to the
     * extra-information token.
     */
    public TokenMessageWithInfo createTokenWithInfo(TokenRingAddress destinationAddress, Set<NodeInfoLink> knownLinks, TokenExtraInfo tokenExtraInfo) {
        TokenRingHeaderBuilder builder = getHeaderBuilder();
        return builder.setControlMessageType(ControlMessageType.TOKEN_WITH_EXTRA_INFORMATION)
                .setRingAddress(state.getRingAddress())
                .setDestinationAddress(destinationAddress)
                .setNumberOfNodes(state.getNumNodes())
                .setNumberOfRelays(state.getNumRelays())
                .setGenerationSequenceNumber(state.getGenSeqNumber().getValue())
                .setSequenceNumber(state.getSeqNumber().getValue())
                .setKnownLinks(knownLinks)
                .setExtraInfo(tokenExtraInfo)
                .createTokenMessageWithInfo();
    }

    /**
     * Like createRelayMessage, with caller-supplied sequence numbers, plus the given extra info
     * under the extra-information relay type.
     */
    public RelayMessageWithInfo createRelayMessageWithInfo(TokenRingAddress ultimateDestination, TokenRingAddress originalSender, TokenRingAddress destination, int genSeqNumber, int seqNumber, TokenExtraInfo tokenExtraInfo) {
        TokenRingHeaderBuilder builder = getHeaderBuilder();
        return builder.setControlMessageType(ControlMessageType.RELAY_TOKEN_WITH_EXTRA_INFORMATION)
                .setRingAddress(this.state.getRingAddress())
                .setNumberOfNodes(this.state.getNumNodes())
                .setNumberOfRelays(this.state.getNumRelays())
                .setSequenceNumber(seqNumber)
                .setGenerationSequenceNumber(genSeqNumber)
                .setUltimateDestination(ultimateDestination)
                .setOriginalSender(originalSender)
                .setDestinationAddress(destination)
                .setExtraInfo(tokenExtraInfo)
                .createRelayMessageWithInfo();
    }

}
