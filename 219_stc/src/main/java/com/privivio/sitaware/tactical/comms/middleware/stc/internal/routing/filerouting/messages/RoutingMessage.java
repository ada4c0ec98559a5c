package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;

/**
 * Each implementation shown returns a fixed MessageType, so getType identifies the message
 * version.
 */
public interface RoutingMessage {
  /**
   * Get the type of this routing message.
   *
   * @return the message type.
   */
  MessageType getType();

  /**
   * Get the address of this routing message.
   *
   * @return the address.
   */
  Address getAddress();

  /**
   * Get the fileId associated with the file.
   *
   * @return the fileId.
   */
  FileID getFileId();
}
