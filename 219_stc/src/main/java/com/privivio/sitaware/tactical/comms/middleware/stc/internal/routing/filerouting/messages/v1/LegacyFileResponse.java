/*
 * Immutable first-version routing response naming a file, the request it answers, and the file's
 * size, expiry, compression flag, hop count, peer address and route version. getType always
 * reports RESPONSE_V1, and the one address field is exposed under both getAddress and
 * getPeerAddress. Equality, hashing and the string form are built from every field except the
 * address.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.v1;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.RoutingMessage;

@Deprecated
public class LegacyFileResponse implements RoutingMessage {

  private final int requestId;

  private final FileID fileId;

  private final int hopCount;

  private final int fileSize;

  private final Address address;

  private final boolean compressed;

  private final long fileExpiryDate;

  private final long routeVersion;

  /**
   * FileResponse constructor.
   *
   * @param fileId     the file ID of the file being responded with.
   * @param requestId  the selected requestId.
   * @param fileSize   the file size.
   * @param address  the peer address.
   */
  public LegacyFileResponse(FileID fileId,
                            int requestId,
                            int fileSize,
                            long fileExpiryDate,
                            boolean compressed,
                            int hopCount,
                            Address address,
                            long routeVersion) {

    // Arguments are stored as given; nothing here checks the size, expiry or hop count.
    this.fileId = fileId;
    this.requestId = requestId;
    this.fileSize = fileSize;
    this.fileExpiryDate = fileExpiryDate;
    this.compressed = compressed;
    this.hopCount = hopCount;
    this.address = address;
    this.routeVersion = routeVersion;
  }

  @Override
  public FileID getFileId() {
    return fileId;
  }

  public int getRequestId() {
    return requestId;
  }

  public int getHopCount() {
    return hopCount;
  }

  public int getFileSize() {
    return fileSize;
  }

  public long getFileExpiryDate() {
    return fileExpiryDate;
  }

  /**
   * Get the remote peer address.
   *
   * @return the remote peer address.
   */
  public Address getPeerAddress() {
    return address;
  }

  public boolean isCompressed() {
    return compressed;
  }

  public long getRouteVersion() {
    return routeVersion;
  }

  @Override
  public MessageType getType() {
    return MessageType.RESPONSE_V1;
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

    // The getClass comparison means an instance of a subclass never equals a LegacyFileResponse,
    // even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    LegacyFileResponse that = (LegacyFileResponse) o;
    // The address is left out, so two responses that differ only in the peer they came from
    // compare equal; fileId is compared last, after the primitive checks.
    return requestId == that.requestId
        && compressed == that.compressed
        && hopCount == that.hopCount
        && fileSize == that.fileSize
        && fileExpiryDate == that.fileExpiryDate
        && routeVersion == that.routeVersion
        && fileId.equals(that.fileId);
  }

  @Override
  public int hashCode() {
    // Folds the same fields as equals with multiplier 31; each long is reduced to an int by XOR of
    // its high and low halves, e.g. 0x100000002 gives 1 ^ 2 = 3.
    int result = fileId.hashCode();
    result = 31 * result + requestId;
    result = 31 * result + (compressed ? 1 : 0);
    result = 31 * result + hopCount;
    result = 31 * result + fileSize;
    result = 31 * result + (int) (fileExpiryDate ^ (fileExpiryDate >>> 32));
    result = 31 * result + (int) (routeVersion ^ (routeVersion >>> 32));
    return result;
  }

  @Override
  public String toString() {
    // The address is not printed, and the prefix reads FileResponseOld rather than the class name.
    return "FileResponseOld{"
        + "file_id=" + fileId
        + ", req_id=" + requestId
        + ", compressed=" + compressed
        + ", hop_count=" + hopCount
        + ", file_size=" + fileSize
        + ", file_expiry_date=" + fileExpiryDate
        + ", routeVersion=" + routeVersion
        + '}';
  }
}
