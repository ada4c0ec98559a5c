package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.v2;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.messages.route.RequestMessage;

@Deprecated
public class GenericFileRequest<T> extends RequestMessage<T> {

  /**
   * FileRequest constructor.
   *
   * @param fileId the file key of the file to request.
   * @param routeVersion   the version number of the file to request.
   * @param requestId  the requester selected value to use when sending this request.
   * @param improvementRequest whether this is an improvement request.
   * @param hopCount   the current hop count.
   * @param sequenceNumber the sequence number.
   * @param address  - the address to send this request.
   */
  public GenericFileRequest(FileID fileId, int routeVersion, T requestId, int hopCount, boolean improvementRequest, int sequenceNumber, Address address) {
    // All state is held by RequestMessage; this class only fixes the type to REQUEST_V2. Note that
    // hopCount comes before improvementRequest in the argument list.
    super(fileId, routeVersion, requestId, hopCount, improvementRequest, sequenceNumber, address);
  }

  @Override
  public MessageType getType() {
    return MessageType.REQUEST_V2;
  }
}
