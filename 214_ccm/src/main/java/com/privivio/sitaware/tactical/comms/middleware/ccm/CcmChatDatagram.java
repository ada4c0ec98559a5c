package com.privivio.sitaware.tactical.comms.middleware.ccm;

/**
 * CcmChatDatagram represents a chat message at the middleware level.
 *
 */
public class CcmChatDatagram implements CcmDatagram {
    /**
     * Maximum message length of a chat message. No messages longer than this should be sent
     * between participants.
     */
    public static final int MAX_MESSAGE_LENGTH = 1_000;

    /**
     * All fields are final, so a datagram never changes after construction.
     */
    private final long transmissionId;
    private final CcmAddress destination;
    private final CcmAddress source;
    private final String message;
    private final long timeOfTransmission;
    private final long timeOfReception;
    private final String callSign;

    /**
     * Constructor for an item representing a chat message which has already been received.
     *
     * @param transmissionId   Unique transmission identifier. The ID will be unique for the
     *                         transmitter in the group.
     * @param source           Address of the source
     * @param message          Message being sent
     * @param timeOfTransmission Time in ms from epoch when message was sent.
     * @param timeOfReception    Time in ms from epoch when message was received.
     * @param callSign         callsign of the chat room participant
     */
    public CcmChatDatagram(long transmissionId, CcmAddress source, String message, long timeOfTransmission, long timeOfReception, String callSign) {
        // Received messages carry no destination, so getDestination returns null for them, the
        // same value that marks a group message.
        this(transmissionId, null, source, message, timeOfTransmission, timeOfReception, callSign);
    }

    /**
     * Constructor for an item representing a chat message which should be transmitted to a destination.
     *
     * @param transmissionId   Unique transmission identifier. The ID will be unique for the
     *                         transmitter in the group.
     * @param destination      Address of the destination.
     * @param message          Message being sent
     * @param timeOfTransmission Time in ms from epoch when message was sent.
     * @param callSign         callsign of the chat room paricipant
     */
    public CcmChatDatagram(long transmissionId, CcmAddress destination, String message, long timeOfTransmission, String callSign) {
        // Outgoing messages have no source and no reception yet, so timeOfReception is stored as
        // 0.
        this(transmissionId, destination, null, message, timeOfTransmission, 0, callSign);
    }

    /**
     * Constructor for an item representing a chat message where the reception time is known.
     *
     * @param transmissionId   Unique transmission identifier. The ID will be unique for the
     *                         transmitter in the group.
     * @param destination      Address of the destination.
     * @param source           Address of the source
     * @param message          Message being sent
     * @param timeOfTransmission Time in ms from epoch when message was sent.
     * @param timeOfReception    Time in ms from epoch when message was received.
     * @param callSign         callsign of the chat room paricipant
     */
    public CcmChatDatagram(long transmissionId, CcmAddress destination, CcmAddress source, String message, long timeOfTransmission, long timeOfReception, String callSign) {

        // A null message throws NullPointerException here before any field is set. The limit is
        // inclusive and counts UTF-16 chars: 1000 is accepted, 1001 is rejected.
        if (message.length() > MAX_MESSAGE_LENGTH) {
            throw new IllegalArgumentException("message may not be longer than " + MAX_MESSAGE_LENGTH);
        }

        // Only the message length is checked; destination, source and callSign may all be null.
        this.transmissionId = transmissionId;
        this.destination = destination;
        this.source = source;
        this.message = message;
        this.timeOfTransmission = timeOfTransmission;
        this.timeOfReception = timeOfReception;
        this.callSign = callSign;
    }

    /**
     * Get the destination address of the datagram
     *
     * @return destination address. Null if there is no destination i.e. a broadcast message.
     */
    @Override
    public CcmAddress getDestination() {
        return destination;
    }

    /**
     * Gets the adress of the source
     *
     * @return If not null the address of where the message originates.
     */
    @Override
    public CcmAddress getSource() {
        return source;
    }

    @Override
    public long getTransmissionId() {
        return transmissionId;
    }

    /**
     * Get the callsign of the chat room participant
     *
     * @return Callsign of who sent/received the message.
     */
    public String getCallSign() {
        return callSign;
    }

    /**
     * Get the actual message the item carries.
     *
     * @return Message carried by the item.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Get the time when the message was sent.
     *
     * @return Time in ms from epoch when message was sent.
     */
    public long getTimeOfTransmission() {
        return timeOfTransmission;
    }

    /**
     * Returns 0 for messages built with the outgoing constructor, because no reception time exists
     * yet.
     */
    public long getTimeOfReception() {
        return timeOfReception;
    }


}
