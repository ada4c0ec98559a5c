package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.v1;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.RoutingMessage;

@Deprecated
public class LegacyFileRequest implements RoutingMessage {

  private final int requestId;

  private final FileID fileId;

  private final int hopCount;

  private final long sequenceNumber;

  private final Address address;

  /**
   * Mutable and kept out of equals, hashCode and toString, so a resent request still equals the
   * original.
   */
  private int retryCount;

  /**
   * FileRequest constructor.
   *
   * @param fileID      the file ID of the file to request.
   * @param requestId   the requester selected integer to use when sending this request.
   * @param hopCount    current hop count.
   * @param sequenceNumber the current sequence number.
   * @param address - the address to send this request.
   */
  public LegacyFileRequest(FileID fileID, int requestId, int hopCount, long sequenceNumber, Address address) {
    // retryCount is left at 0.
    this.fileId = fileID;
    this.address = address;
    this.sequenceNumber = sequenceNumber;
    this.requestId = requestId;
    this.hopCount = hopCount;
  }

  public int getRequestId() {
    return requestId;
  }

  @Override
  public FileID getFileId() {
    return fileId;
  }

  public int getHopCount() {
    return hopCount;
  }

  public long getSequenceNumber() {
    return sequenceNumber;
  }

  @Override
  public MessageType getType() {
    return MessageType.REQUEST_V1;
  }

  @Override
  public Address getAddress() {
    return address;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    LegacyFileRequest that = (LegacyFileRequest) o;
    // Address and retry count are excluded, so identical requests from different addresses are
    // equal. A null fileId throws here.
    return requestId == that.requestId
        && sequenceNumber == that.sequenceNumber
        && hopCount == that.hopCount
        && fileId.equals(that.fileId);
  }

  @Override
  public int hashCode() {
    int result = requestId;
    // Folds the long into an int by XOR of its high and low halves, as Long.hashCode does.
    result = 31 * result + (int) (sequenceNumber ^ (sequenceNumber >>> 32));
    result = 31 * result + fileId.hashCode();
    result = 31 * result + hopCount;
    return result;
  }

  @Override
  public String toString() {
    return "FileRequestOld{"
        + "file_id=" + fileId
        + ", req_id=" + requestId
        + ", sequenceNumber=" + sequenceNumber
        + ", hop_count=" + hopCount
        + '}';
  }

  /**
   * Get the number of times this message has been sent.
   *
   * @return the number of retries.
   */
  public int getRetryCount() {
    return retryCount;
  }

  /**
   * Method used to set the retry count.
   *
   * @param retryCount the retry count.
   */
  public void setRetryCount(int retryCount) {
    this.retryCount = retryCount;
  }
}
