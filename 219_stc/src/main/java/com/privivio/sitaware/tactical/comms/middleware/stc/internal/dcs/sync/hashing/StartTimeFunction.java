/*
 * Guava Function that maps a Merkle tree node to its start time; HashRangeCalculator.toStartTimes
 * uses it to feed start-time XOR hashing.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing;

import com.google.common.base.Function;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.tree.MerkleTreeNode;

class StartTimeFunction implements Function<MerkleTreeNode<?>, Long> {

final HashRangeCalculator calculator;

StartTimeFunction(HashRangeCalculator calculator) {
    this.calculator = calculator;
}

@Override public Long apply(MerkleTreeNode<?> merkleTreeNode) {
    return merkleTreeNode.getStartTime();
}
}
