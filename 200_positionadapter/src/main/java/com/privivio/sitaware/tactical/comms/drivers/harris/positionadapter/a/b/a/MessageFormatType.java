package com.privivio.sitaware.tactical.comms.drivers.harris.positionadapter.a.b.a;

/**
 * A type of message, for which there is a protocol definition.
 * Covers the 7800S / RF and Falcon II message formats.
 */
public enum MessageFormatType {
    /**
     * Constructor arguments are, in order, total length, message length and type length. Only the
     * total differs between the two formats.
     */
    FalconII(2, 1, 1),
    RF7800S(1, 1, 1);

    private final int lengthMessageTotal;
    private final int lengthMessage;
    private final int lengthType;
    public static int trapCount;

    private MessageFormatType(int lengthMessageTotal, int lengthMessage, int lengthType) {
        this.lengthMessageTotal = lengthMessageTotal;
        this.lengthMessage = lengthMessage;
        this.lengthType = lengthType;
    }

    /**
     * In the case of Falcon II, this is the length of all message parts.
     *
     * @return the length of all the message parts
     */
    public int getLengthMessageTotal() {
        return lengthMessageTotal;
    }

    /**
     * @return the length of an individual message.
     */
    public int getLengthMessage() {
        return lengthMessage;
    }

    /**
     * @return the length of the type for this message type.
     */
    public int getLengthType() {
        return lengthType;
    }
}
