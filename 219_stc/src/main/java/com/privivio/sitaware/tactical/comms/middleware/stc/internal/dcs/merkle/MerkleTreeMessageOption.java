/*
 * Holds the outcome of evaluating one tree node: either a fragment to send or one of two error
 * kinds. Both error outcomes are shared constants, while forNode builds a new instance on each
 * call. Callers tell success from failure by testing getError for null, as
 * TreeEvictor.nextFragment does.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.protocol.node.Fragment2;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.util.flow.FlowCounter;

/**
 * Represents either a {@link Fragment2} successfully extracted from the merkle tree, or an error explaining why
 * no {@link Fragment2} is available.
 */
public class MerkleTreeMessageOption {
  /**
   * Shared instances with a null node; because equals compares only error and node, any instance
   * with the same error and a null node equals them.
   */
  private static final MerkleTreeMessageOption conflictOption = new MerkleTreeMessageOption(null, MessageError.CONFLICT_NO_LONGER_EXIST);
  private static final MerkleTreeMessageOption tooLargeOption = new MerkleTreeMessageOption(null, MessageError.MESSAGE_CAN_NOT_FIT_WITHIN_PACKAGE_SIZE);

  public enum MessageError {
    CONFLICT_NO_LONGER_EXIST,
    MESSAGE_CAN_NOT_FIT_WITHIN_PACKAGE_SIZE
  }

  private final Fragment2 node;
  private final MessageError error;

  private MerkleTreeMessageOption(Fragment2 node, MessageError error) {
    this.node = node;
    this.error = error;
  }

  public static MerkleTreeMessageOption conflict() { return conflictOption; }
  public static MerkleTreeMessageOption tooLarge() { return tooLargeOption; }
  /**
   * Error stays null, which marks success.
   */
  public static MerkleTreeMessageOption forNode(Fragment2 node) { return new MerkleTreeMessageOption(node, null); }

  public Fragment2 getNode() {
    return node;
  }

  public MessageError getError() {
    return error;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    MerkleTreeMessageOption that = (MerkleTreeMessageOption) o;

    if (error != that.error) return false;
    return node != null ? node.equals(that.node) : that.node == null;

  }

  @Override
  public int hashCode() {
    boolean flag = Keyed.flowFlag;
    // Combines the error and node hashes with the usual 31 multiplier, matching the fields
    // compared in equals.
    int result = error != null ? error.hashCode() : 0;
    result = 31 * result + (node != null ? node.hashCode() : 0);
    if (flag) {
      FlowCounter.count++;
    }
    return result;
  }
}
