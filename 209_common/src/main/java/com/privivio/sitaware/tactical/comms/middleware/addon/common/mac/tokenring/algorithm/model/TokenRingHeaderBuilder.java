/*
 * Collects token ring message fields through chained setters and builds one of nine message types
 * from them. Each setter stores its argument and returns the same builder, so calls can be chained
 * in any order. Each create method reads whatever the fields hold at that moment: a field never
 * set stays null or 0. Creating a message does not reset the builder, so values set for one
 * message carry over into the next one built from the same instance. The eight ring, address,
 * count and sequence fields go into every message; the other fields go only into the types that
 * take them.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

import com.privivio.sitaware.tactical.comms.middleware.socket.lib.linkstate.NodeInfoLink;

import java.util.Set;

/**
 * Builder for token ring headers.
 */
public class TokenRingHeaderBuilder {
    /**
     * Passed to every create method except createDataMessageHeader; left unset, it stays null.
     */
    private ControlMessageType controlMessageType;
    private TokenRingAddress ringAddress;
    private TokenRingAddress destinationAddress;
    private TokenRingAddress sourceAddress;
    private int numberOfNodes;
    private int numberOfRelays;
    private int generationSequenceNumber;
    private int sequenceNumber;
    /**
     * Only createDataMessageHeader uses this value; the other message types ignore it.
     */
    private int payloadSizeBytes;
    /**
     * Only read by createControlMessageWithInfo.
     */
    private TokenRingAddress controlInfo;
    /**
     * The ultimate destination and original sender are read only by the four relay create methods.
     */
    private TokenRingAddress ultimateDestination;
    private TokenRingAddress originalSender;
    /**
     * The look destination and look source are read only by the two relay-with-relay create
     * methods.
     */
    private TokenRingAddress lookDestination;
    private TokenRingAddress lookSource;
    /**
     * Read by the three create methods whose types end in WithInfo and take extra info: token,
     * relay and relay-with-relay.
     */
    private TokenExtraInfo extraInfo;
    /**
     * Read only by the two token message create methods.
     */
    private Set<NodeInfoLink> knownLinks;

    public TokenRingHeaderBuilder setRingAddress(final TokenRingAddress ringAddress) {
        this.ringAddress = ringAddress;
        return this;
    }

    public TokenRingHeaderBuilder setDestinationAddress(final TokenRingAddress destinationAddress) {
        this.destinationAddress = destinationAddress;
        return this;
    }

    public TokenRingHeaderBuilder setSourceAddress(final TokenRingAddress sourceAddress) {
        this.sourceAddress = sourceAddress;
        return this;
    }

    public TokenRingHeaderBuilder setNumberOfNodes(final int numberOfNodes) {
        this.numberOfNodes = numberOfNodes;
        return this;
    }

    public TokenRingHeaderBuilder setNumberOfRelays(final int numberOfRelays) {
        this.numberOfRelays = numberOfRelays;
        return this;
    }

    public TokenRingHeaderBuilder setGenerationSequenceNumber(final int generationSequenceNumber) {
        this.generationSequenceNumber = generationSequenceNumber;
        return this;
    }

    public TokenRingHeaderBuilder setSequenceNumber(final int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
        return this;
    }

    public TokenRingHeaderBuilder setPayloadSizeBytes(final int payloadSizeBytes) {
        this.payloadSizeBytes = payloadSizeBytes;
        return this;
    }

    public TokenRingHeaderBuilder setControlMessageType(final ControlMessageType controlMessageType) {
        this.controlMessageType = controlMessageType;
        return this;
    }

    public TokenRingHeaderBuilder setControlInfo(final TokenRingAddress controlInfo) {
        this.controlInfo = controlInfo;
        return this;
    }

    public TokenRingHeaderBuilder setUltimateDestination(final TokenRingAddress ultimateDestination) {
        this.ultimateDestination = ultimateDestination;
        return this;
    }

    public TokenRingHeaderBuilder setOriginalSender(final TokenRingAddress originalSender) {
        this.originalSender = originalSender;
        return this;
    }

    public TokenRingHeaderBuilder setLookDestination(final TokenRingAddress lookDestination) {
        this.lookDestination = lookDestination;
        return this;
    }

    public TokenRingHeaderBuilder setLookSource(final TokenRingAddress lookSource) {
        this.lookSource = lookSource;
        return this;
    }

    public TokenRingHeaderBuilder setExtraInfo(final TokenExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    /**
     * Stores the caller's set reference as is, so later changes to that set show up in messages
     * built afterwards.
     */
    public TokenRingHeaderBuilder setKnownLinks(final Set<NodeInfoLink> knownLinks) {
        this.knownLinks = knownLinks;
        return this;
    }

    /**
     * Copies six values from an existing header: ring, destination and source addresses, node
     * count, generation sequence number and sequence number. The relay count is not copied, so it
     * keeps whatever was set before, or 0 on a new builder. Fields this copies can be overridden
     * by calling their setters afterwards.
     */
    public TokenRingHeaderBuilder setTokenRingHeaderValues(final TokenRingHeader tokenRingHeader) {
        setRingAddress(tokenRingHeader.getRingAddress())
                .setDestinationAddress(tokenRingHeader.getDestinationAddress())
                .setSourceAddress(tokenRingHeader.getSourceAddress())
                .setNumberOfNodes(tokenRingHeader.getNumberOfNodes())
                .setGenerationSequenceNumber(tokenRingHeader.getGenerationSequenceNumber())
                .setSequenceNumber(tokenRingHeader.getSequenceNumber());
        return this;
    }

    /**
     * Builds a data message header from the eight shared fields plus the payload size.
     */
    public DataMessageHeader createDataMessageHeader() {
        return new DataMessageHeader(ringAddress, destinationAddress, sourceAddress, numberOfNodes, numberOfRelays, generationSequenceNumber, sequenceNumber, payloadSizeBytes);
    }

    /**
     * Builds a control message from the eight shared fields plus the control message type.
     */
    public ControlMessage createControlMessage() {
        return new ControlMessage(ringAddress, destinationAddress, sourceAddress, numberOfNodes, numberOfRelays, generationSequenceNumber, sequenceNumber, controlMessageType);
    }

    /**
     * Builds a control message like createControlMessage and also passes the control info address.
     */
    public ControlMessageWithInfo createControlMessageWithInfo() {
        return new ControlMessageWithInfo(ringAddress, destinationAddress, sourceAddress, numberOfNodes, numberOfRelays, generationSequenceNumber, sequenceNumber, controlMessageType, controlInfo);
    }

    /**
     * Builds a token message from the shared fields, the control message type and the known links
     * set.
     */
    public TokenMessage createTokenMessage() {
        return new TokenMessage(ringAddress, destinationAddress, sourceAddress, numberOfNodes, numberOfRelays, generationSequenceNumber, sequenceNumber, controlMessageType, knownLinks);
    }

    /**
     * Builds a relay message; the ultimate destination and original sender follow the eight shared
     * fields, ahead of the control message type.
     */
    public RelayMessage createRelayMessage() {
        return new RelayMessage(ringAddress, destinationAddress, sourceAddress, numberOfNodes, numberOfRelays, generationSequenceNumber, sequenceNumber, ultimateDestination, originalSender, controlMessageType);
    }

    /**
     * Builds a token message like createTokenMessage and also passes the extra info.
     */
    public TokenMessageWithInfo createTokenMessageWithInfo() {
        return new TokenMessageWithInfo(ringAddress, destinationAddress, sourceAddress, numberOfNodes, numberOfRelays, generationSequenceNumber, sequenceNumber, controlMessageType, knownLinks, extraInfo);
    }

    /**
     * Builds a relay message like createRelayMessage and also passes the extra info.
     */
    public RelayMessageWithInfo createRelayMessageWithInfo() {
        return new RelayMessageWithInfo(ringAddress, destinationAddress, sourceAddress, numberOfNodes, numberOfRelays, generationSequenceNumber, sequenceNumber, ultimateDestination, originalSender, controlMessageType, extraInfo);
    }

    /**
     * Builds a relay message like createRelayMessage and also passes the look destination and look
     * source.
     */
    public RelayWithRelayMessage createRelayWithRelayMessage() {
        return new RelayWithRelayMessage(ringAddress, destinationAddress, sourceAddress, numberOfNodes, numberOfRelays, generationSequenceNumber, sequenceNumber, ultimateDestination, originalSender, controlMessageType, lookDestination, lookSource);
    }

    /**
     * Builds a relay-with-relay message like createRelayWithRelayMessage and also passes the extra
     * info.
     */
    public RelayWithRelayMessageWithInfo createRelayWithRelayMessageWithInfo() {
        return new RelayWithRelayMessageWithInfo(ringAddress, destinationAddress, sourceAddress, numberOfNodes, numberOfRelays, generationSequenceNumber, sequenceNumber, ultimateDestination, originalSender, controlMessageType, lookDestination, lookSource, extraInfo);
    }
}
