/*
 * Supplies the helpers and index arithmetic that MerkleTreeCodec uses. An instance holds a node
 * width for each level and turns a start index and a node count into the last index covered, which
 * the decoder uses to rebuild intervals. buildLevels splits a fragment's nodes into aggregate
 * nodes grouped by level and array steps, which the encoder then writes.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.sync;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.MerkleTreeSyncLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.merkle.model.AggregateNode;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.merkle.model.ArrayStep;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.merkle.model.Fragment2;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.merkle.model.HashNode;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.merkle.model.NodeHash;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LevelIndexer {

    private static final int flagBitCount = Byte.SIZE;

    private final long[] levelSizes; // leaf nodes for each level

    public LevelIndexer(long[] levelSizes) {
        this.levelSizes = levelSizes;
    }

    static boolean hasHeaderBits(BitIterator iterator) {
        // The decoder starts another record only while at least eight bits remain.
        return iterator.hasNext(flagBitCount);
    }

    static NodeHash.FragmentAmount amountFromFlag(final boolean flag) {
        // A set bit means FEW and a clear bit means MANY; isFew gives the bit written for an
        // amount.
        return (flag) ? NodeHash.FragmentAmount.FEW : NodeHash.FragmentAmount.MANY;
    }

    static boolean isFew(NodeHash.FragmentAmount amount) {
        return amount == NodeHash.FragmentAmount.FEW;
    }

    static boolean checkInOrder(int level, int rootLevel, MerkleTreeSyncLogger logger) {
        // The codec passes the three leading bits here with rootLevel 0, so only a zero prefix
        // passes; any larger value is logged as a newer version.
        boolean ok = level <= rootLevel;
        if (!ok) {
            logger.logNewerVersion(level, rootLevel);
        }
        return ok;
    }

    long getLeafIndex(long start) {
        // The last entry of levelSizes is treated as the leaf level.
        return getIndexAtLevel(start, levelSizes.length - 1);
    }

    long getIndexAtLevel(final long start, final int level) {
        return computeIndex(start, level, 1);
    }

    long computeIndex(final long start, final int level, final long range) {
        // With levelSizes[level] = 4 and start 32, range 1 gives 32 + 4 - 1 = 35 and range 3 gives
        // 32 + 12 - 1 = 43.
        return start + range * levelSizes[level] - 1;
    }

    static TreeLevels buildLevels(Fragment2 fragment) {
        boolean localFlag = MerkleTreeCodec.flag;
        Multimap<Integer, AggregateNode> levelEntries = ArrayListMultimap.create();
        List<ArrayStep> fragmentList = new ArrayList<>();

        // Nodes are visited from last to first. Aggregate nodes are grouped by their level, and
        // any other node must be an ArrayStep or the cast throws ClassCastException.
        Iterator<HashNode> iterator = fragment.getNodes().descendingIterator();
        while (iterator.hasNext()) {
            HashNode next = iterator.next();
            if (next instanceof AggregateNode) {
                levelEntries.put(next.getLevel(), (AggregateNode) next);
                if (localFlag) {
                    fragmentList.add((ArrayStep) next);
                }
            } else {
                fragmentList.add((ArrayStep) next);
            }

            if (localFlag) {
                break;
            }
        }

        TreeLevels result = new TreeLevels(levelEntries, fragmentList);
        if (DcsCounters.counter != 0) {
            MerkleTreeCodec.flag = !localFlag;
        }
        return result;
    }
}
