package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages;

/**
 * Routing message types and their type keys.
 */
public enum MessageType {
  UNKNOWN(-1),
  REQUEST_V1(0x00),

  RESPONSE_V1(0x01),

  RESPONSE_V2(0x02),

  REQUEST_V2(0x03),

  RESPONSE_V3(0x04),

  REQUEST_V3(0x05);

  private final byte typeKey;

  MessageType(int typeKey) {
    // Narrowed to byte, so UNKNOWN's -1 is stored as byte -1.
    this.typeKey = (byte) typeKey;
  }

  public byte getTypeKey() {
    return typeKey;
  }

  /**
   * Method to convert from an opcode to a message type.
   *
   * @param typeKey the type key to convert.
   */
  public static MessageType create(byte typeKey) {
    // A key with no constant maps to UNKNOWN, and so does -1, which is UNKNOWN's own key.
    for (MessageType type : MessageType.values()) {
      if (type.getTypeKey() == typeKey) {
        return type;
      }
    }
    return UNKNOWN;
  }
}
