package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm;

import com.privivio.sitaware.tactical.comms.middleware.ccm.TransmissionContentType;

/**
 * The type of the message. Segments have type Data, Chat or Attachment and are used in User Data Segment Items.
 */
public enum  TransmissionType {
    /**
     * The first number is the wire type id, the second the priority. Ids must stay within 0 to 15
     * to fit in BITS_TO_REPRESENT_TYPE bits. Control types share priority 1, Chat has 2, Data and
     * Attachment have 3.
     */
    Unknown(-1, Integer.MAX_VALUE),
    Data(0, 3),
    Chat(1, 2),
    Ack(2, 1),
    NAck(3, 1),
    Pause(4, 1),
    Cancel(5, 1),
    ProtocolVersion(6, 1),
    Disconnect(7, 1),
    Attachment(8, 3),
    PauseAck(9, 1),
    CancelAck(10, 1);

    /**
     * The number of bits used to represent the TransmissionType,
     * the number of bits is given by transmission type id values up to 0xf.
     */
    public static final int BITS_TO_REPRESENT_TYPE = 4;

    /**
     * The Id of the type
     */
    private final int typeId;

    /**
     * The priority of the message type.
     */
    private final int priority;

    TransmissionType(int typeId, int priority) {
        this.typeId = typeId;
        this.priority = priority;
    }

    public int getTypeId()
    {
        return this.typeId;
    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * Any unmatched id maps to Unknown instead of throwing, so callers must check for Unknown.
     */
    public static TransmissionType getTransmissionTypeFromTypeId(int typeId) {
        for (TransmissionType type : TransmissionType.values()) {
            if (type.typeId == typeId) {
                return type;
            }
        }
        return Unknown;
    }

    /**
     * Only the three payload types have a content type. Every control type and Unknown throws.
     */
    static TransmissionContentType getTransmissionContentType(TransmissionType type) {
        TransmissionContentType contentType;
        switch (type) {
            case Data:
                contentType = TransmissionContentType.Data;
                break;
            case Chat:
                contentType = TransmissionContentType.Chat;
                break;
            case Attachment:
                contentType = TransmissionContentType.Attachment;
                break;
            default:
                throw new IllegalArgumentException("Can not convert " + type + "to a TransmissionContentType.");
        }
        return contentType;
    }

    public TransmissionContentType toTransmissionContentType() {
        return getTransmissionContentType(this);
    }
}
