package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.v2;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.messages.route.ResponseMessage;

@Deprecated
public class GenericFileResponse<T> extends ResponseMessage<T> {
  /**
   * FileResponse constructor.
   *
   * @param fileId     the file key of the file being responded with.
   * @param routeVersion  the route version.
   * @param requestId   the request id.
   * @param fileSize         the file size.
   * @param fileExpiryDate   the file expiry date.
   * @param deliveryInReverse   is this delivery following the reverse path.
   * @param compressed whether the file is compressed.
   * @param sequenceNumber   the sequence number.
   * @param routingPath the routing path.
   * @param address the address that sent the request.
   */
  public GenericFileResponse(FileID fileId, int routeVersion, T requestId, int fileSize, long fileExpiryDate, boolean deliveryInReverse, boolean compressed, int sequenceNumber, int[] routingPath, Address address) {
    // All state is held by ResponseMessage; this class only fixes the type to RESPONSE_V2.
    // fileSize is an int, so sizes above Integer.MAX_VALUE cannot be expressed.
    super(fileId, routeVersion, requestId, fileSize,  fileExpiryDate, deliveryInReverse, compressed, sequenceNumber, routingPath, address);
  }

  @Override
  public MessageType getType() {
    return MessageType.RESPONSE_V2;
  }
}
