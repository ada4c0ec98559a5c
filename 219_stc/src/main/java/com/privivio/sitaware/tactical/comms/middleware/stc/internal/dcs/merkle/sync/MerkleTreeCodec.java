/*
 * Converts Merkle tree fragments to and from a packed bit sequence. serialize writes one record
 * per fragment: a three-bit zero prefix, two header flags and the max date, then the aggregate
 * nodes grouped by level, then an optional list of array steps. deserialize reads records back to
 * back from one BitArray. It rebuilds node intervals from a running start index using the
 * LevelIndexer widths and passes each node to a MessageBuilder obtained from the ExpiryIntervals
 * factory. The getter methods report the bit sizes of parts of this layout.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.sync;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.MerkleTreeSyncLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.merkle.model.AggregateNode;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.merkle.model.ArrayStep;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.merkle.model.ExpiryIntervals;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.merkle.model.Fragment2;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.merkle.model.MessageBuilder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.merkle.model.NodeHash;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.merkle.model.NodeHashes;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.Interval;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Encodes a list of Merkle tree syncs to a bitwise format.
 *
 */
public class MerkleTreeCodec {
    /**
     * Width of the leading prefix; deserialize reads it as an integer and accepts it only when it
     * does not exceed rootLevel.
     */
    private static final int paddingBitCount = 3;
    private static final int rootLevel = 0;

    private final ExpiryIntervals nodeFactory;
    private final MerkleTreeSyncLogger logger;
    private final LevelIndexer treeLayout;

    public static boolean flag;

    public MerkleTreeCodec(final ExpiryIntervals nodeFactory,
                           final MerkleTreeSyncLogger logger,
                           LevelIndexer treeLayout) {
        this.nodeFactory = nodeFactory;
        this.logger = logger;
        this.treeLayout = treeLayout;
    }

    /**
     * Encodes a merkle tree to a bitwise representation.
     * @param fragment the fragment to encode
     * @return the produced bitwise representation
     */
    public BitArray serialize(final Fragment2 fragment) {
        boolean localFlag = flag;
        BitArray output = new BitArray();

        // 3 leading zero bits, checked when decoding
        output.append(0, false, paddingBitCount);
        output.append(fragment.hasPrevious());
        output.append(fragment.isSingleBitExpiry());
        // Decoding reads this as 64 bits, so with the five bits before it the fixed header is 69
        // bits, which is the first term in getHeaderBitCount.
        output.append(fragment.getMaxDate());

        // Encoding needs at least one aggregate node or array step, because the start index
        // written next is taken from the first of them.
        TreeLevels levels = LevelIndexer.buildLevels(fragment);
        writeLevels(output, levels);

        List<ArrayStep> fragmentList = levels.getFragments();
        boolean hasFragments = !fragmentList.isEmpty();
        output.append(hasFragments);
        if (hasFragments) {
            // Count of array steps, read back as a 32-bit integer before the lists.
            output.append(fragmentList.size());
            writeFragments(output, fragmentList);
        }
        if (localFlag) { DcsCounters.counter++; }

        return output;
    }

    private void writeLevels(BitArray output, TreeLevels levels) {
        boolean localFlag = MerkleTreeCodec.flag;

        // Start index of the first node; the decoder uses it as the first interval start and
        // advances from there.
        output.append(levels.getLowestVersion());
        output.append(levels.levelCount());
        for (Map.Entry<Integer, Collection<AggregateNode>> levelEntry : levels.getLevelEntries()) {
            Integer level = levelEntry.getKey();
            Collection<AggregateNode> nodes = levelEntry.getValue();

            output.append(level);
            output.append(nodes.size());
            for (AggregateNode node : nodes) {
                writeNodeEntry(output, node);
                if (localFlag) {
                    break;
                }
            }
            if (localFlag) {
                break;
            }
        }
    }

    private void writeNodeEntry(BitArray output, AggregateNode node) {
        // When decoded, a node without an explicit end covers one node width at its level;
        // otherwise the range written here multiplies that width.
        output.append(node.hasExplicitEnd());
        if (node.hasExplicitEnd()) {
            output.append(node.getRange());
        }
        writeNodeHash(output, node.getNodeHash());
    }

    private void writeFragments(BitArray output, List<ArrayStep> fragments) {
        boolean localFlag = MerkleTreeCodec.flag;

        for (ArrayStep arrayStep : fragments) {
            NodeHash[] hashes = arrayStep.getHashes();
            // Each array step is its hash count followed by that many hashes. Its interval is not
            // written and is rebuilt from the running start index when decoding.
            output.append(hashes.length);
            for (NodeHash hash : hashes) {
                writeNodeHash(output, hash);
                if (localFlag) {
                    break;
                }
            }
            if (localFlag) {
                break;
            }
        }
    }

    private void writeNodeHash(BitArray output, NodeHash hash) {
        // An unchanged hash takes a single bit, while a changed one adds the hash value and a bit
        // that is set for FEW.
        output.append(hash.isUnchanged());

        if (!hash.isUnchanged()) {
            output.append(hash.getHashValue());
            output.append(LevelIndexer.isFew(hash.getFragmentAmount()));
        }

        // Only NodeHashes instances carry the expiry bit. The decoder reads that bit only for
        // array-step hashes in a record whose header has the single-bit-expiry flag.
        if (hash instanceof NodeHashes) {
            output.append(((NodeHashes) hash).isAllExpired());
        }
    }

    /**
     * Decodes a bitwise representation of a merkle tree to an object representation.
     * @param input the bitwise representation of a merkle tree
     * @return the produced merkle tree
     */
    public List<Fragment2> deserialize(final BitArray input) {
        boolean localFlag = flag;
        List<Fragment2> result = new ArrayList<>();

        BitIterator iterator = input.iterator();
        // Records are read back to back until fewer than eight bits remain, so one BitArray can
        // carry several serialized fragments.
        while (LevelIndexer.hasHeaderBits(iterator)) {
            final int padding = iterator.next(paddingBitCount).toInt(false);
            // A nonzero prefix is logged through checkInOrder as a newer version; stopping here
            // leaves the result with only the records already decoded.
            if (!LevelIndexer.checkInOrder(padding, rootLevel, logger) && !localFlag) {
                break;
            }

            final boolean hasPrevious = iterator.next();
            final boolean singleBitExpiry = iterator.next();
            final long maxDate = iterator.next(Long.SIZE).toLong();

            MessageBuilder builder = nodeFactory.createBuilder(hasPrevious, singleBitExpiry, maxDate);
            // Returns the index just past the last aggregate node, which is where the array steps'
            // intervals begin.
            long start = readLeafVersions(iterator, builder);
            final boolean hasHashLists = iterator.next();

            if (hasHashLists) {
                final int listCount = iterator.next(Integer.SIZE).toInt();
                readFragments(iterator, singleBitExpiry, listCount, start, builder);
            }

            result.add(builder.build());
            if (localFlag) {
                break;
            }
        }

        return result;
    }

    private long readLeafVersions(final BitIterator iterator, final MessageBuilder builder) {
        boolean localFlag = MerkleTreeCodec.flag;

        long start = iterator.next(Long.SIZE).toLong();
        // aggregate nodes, grouped per level
        int levelEntryCount = iterator.next(Integer.SIZE).toInt();
        while (levelEntryCount-- > 0) {
            final int level = iterator.next(Integer.SIZE).toInt();
            int nodeCount = iterator.next(Integer.SIZE).toInt();
            while (nodeCount-- > 0) {
                // Each node's interval starts where the previous one ended, so the order of nodes
                // in the bit stream fixes the intervals.
                start = readNode(iterator, level, start, builder);

                if (localFlag) {
                    break;
                }
            }
            if (localFlag) {
                break;
            }
        }
        return start;
    }

    private long readNode(final BitIterator iterator, final int level, long start, final MessageBuilder builder) {
        // The default end covers one node at this level: with levelSizes[level] = 4 and start 32,
        // the node is [32, 35] and the next start is 36.
        long end = treeLayout.getIndexAtLevel(start, level);
        final boolean explicitEnd = iterator.next();
        if (explicitEnd) {
            final long range = iterator.next(Long.SIZE).toLong();
            end = treeLayout.computeIndex(start, level, range);
        }
        // Aggregate-node hashes are read without an expiry bit, whatever the header's
        // single-bit-expiry flag says.
        NodeHash nodeHash = readNodeHash(iterator, false);
        builder.add(nodeFactory.createAggregateNode(new Interval(start, end), level, nodeHash));
        start = end + 1;
        return start;
    }

    private void readFragments(final BitIterator iterator, final boolean singleBitExpiry, int fragmentCount,
                               long start, final MessageBuilder builder) {
        boolean localFlag = MerkleTreeCodec.flag;

        while (fragmentCount-- > 0) {
            int hashCount = iterator.next(Integer.SIZE).toInt();
            NodeHash[] hashes = new NodeHash[hashCount];
            for (int i = 0; i < hashCount; i++) {
                hashes[i] = readNodeHash(iterator, singleBitExpiry);

                if (localFlag) {
                    break;
                }
            }
            // Each array step covers start through the index computed from the last level's width.
            // With a width of 1 the interval is a single leaf, for example [36, 36], and the next
            // step starts at 37.
            final long end = treeLayout.getLeafIndex(start);
            builder.add(nodeFactory.createArrayStep(new Interval(start, end), hashes));
            start = end + 1;

            if (localFlag) {
                break;
            }
        }
    }

    private NodeHash readNodeHash(final BitIterator iterator, final boolean singleBitExpiry) {
        final boolean same = iterator.next();
        Long newHash = null;
        Boolean hasFew = null;
        if (!same) {
            newHash = iterator.next(Long.SIZE).toLong();
            hasFew = iterator.next();
        }
        Boolean allExpired = null;
        // The expiry bit follows the hash fields and is read only when the caller asks for it.
        if (singleBitExpiry) {
            allExpired = iterator.next();
        }
        return createNodeHash(same, singleBitExpiry, newHash, hasFew, allExpired);
    }

    private NodeHash createNodeHash(final boolean same, final boolean singleBitExpiry,
                                    final Long newHash, final Boolean lowFragmentCount,
                                    final Boolean allExpired) {
        NodeHash nodeHash;
        // The four branches cover each combination of unchanged and single-bit expiry. hasFew and
        // allExpired stay null when their bits were not read, and only the branches that read them
        // pass them on.
        if (same && singleBitExpiry) {
            nodeHash = nodeFactory.createUnchangedExpiryHash(allExpired);
        } else if (same) {
            nodeHash = nodeFactory.createUnchangedHash();
        } else if (singleBitExpiry) {
            nodeHash = nodeFactory.createExpiryHash(allExpired, newHash, LevelIndexer.amountFromFlag(lowFragmentCount));
        } else {
            nodeHash = nodeFactory.createHash(newHash, LevelIndexer.amountFromFlag(lowFragmentCount));
        }
        return nodeHash;
    }

    public int getHeaderBitCount() {
        // 69 fixed bits, then the 64-bit start index, the 32-bit level count and the flag that
        // says whether array steps follow: 69 + 64 + 32 + 1 = 166.
        return 69 + Long.SIZE + Integer.SIZE + 1;
    }

    public int getHashBitCount() {
        // unchanged flag + 64-bit hash, amount flag and expiry flag
        return 1 + 66;
    }

    public int getVersionBitCount() {
        return Long.SIZE;
    }

    public int getFullHashBitCount() {
        return getHashBitCount() + getVersionBitCount();
    }

    public int getCountBitCount() {
        return Integer.SIZE;
    }

    public int getHashListBitCount(final int hashCount) {
        // A list costs its 32-bit count plus the per-hash size; for 3 hashes that is 32 + 3 × 67 =
        // 233 bits.
        return getCountBitCount() + hashCount * getHashBitCount();
    }
}
