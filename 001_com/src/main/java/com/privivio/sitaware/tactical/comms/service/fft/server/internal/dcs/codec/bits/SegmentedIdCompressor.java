/*
 * Encodes a batch by splitting each id into the sections of a SectionLayout and sharing common
 * leading sections in a tree from CompressionNode.buildTree, so ids with the same prefix pay for
 * it once. After the DeltaEncoder header, the tree is written depth-first. Each node gives its
 * section bits and, except at the last section, a count of its children; each last-section node
 * carries one object's delta-coded position. Decoding walks the same structure and rebuilds each
 * id by joining section bits along the path, while countObjects sums the same fields without
 * writing them.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.bits;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.framework.utility.io.DataManipulation;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.DcsObjectCodec;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Bitwise encoder / decoder of DcsObjects.
 * To get the maximal compression the FftDcsObjects have to be encoded together
 */
public class SegmentedIdCompressor implements DcsObjectCodec<FftDcsObject> {

    private final SectionLayout idStructure;
    private final int qosPriority;
    private final DeltaEncoder payloadEncoder;

    SegmentedIdCompressor(SectionLayout idStructure, DataManipulation dataManipulation, int qosPriority) {
        this.payloadEncoder = new DeltaEncoder(dataManipulation);
        this.idStructure = idStructure;
        this.qosPriority = qosPriority;
    }

    @Override
    public BitArray toBitArray(List<FftDcsObject> dcsObjects) {
        // An empty batch writes nothing; countObjects returns 0 for it too.
        if (dcsObjects.isEmpty()) {
            return new BitArray();
        }

        // All deltas in the tree are relative to this one header.
        DeltaHeader deltaHeader = payloadEncoder.computeHeader(dcsObjects);

        CompressionNode rootNode = CompressionNode.buildTree(dcsObjects, idStructure);

        BitArray bitArray = new BitArray();
        bitArray.append(payloadEncoder.encodeHeader(deltaHeader));
        bitArray.append(encodeNodes(rootNode, deltaHeader));
        return bitArray;
    }

    private BitArray encodeNodes(CompressionNode rootNode, DeltaHeader deltaHeader) {
        // The root's child count comes first, sized by the section just below the root's index.
        BitArray data = encodeChildCount(rootNode);
        for (CompressionNode child : rootNode.getChildren()) {
            encodeNode(child, deltaHeader, data);
        }
        return data;
    }

    private void encodeNode(CompressionNode node, DeltaHeader deltaHeader, BitArray data) {
        data.append(node.getBits());

        // At the last section a node stands for a single object, so its delta follows directly and
        // there are no children.
        if (node.getSectionIndex() + 1 == idStructure.getSectionCount()) {
            data.append(payloadEncoder.encodeDelta(deltaHeader, node.getObject()));
            return;
        }

        data.append(encodeChildCount(node));

        for (CompressionNode child : node.getChildren()) {
            encodeNode(child, deltaHeader, data);

        }
    }

    private BitArray encodeChildCount(CompressionNode node) {
        int index = node.getSectionIndex();
        // The count is stored minus one in the next section's width. A b-bit section has at most
        // 2^b distinct values, so up to 2^b children fit and at least one is assumed. Example:
        // with an 8-bit next section, 3 children are written as 2.
        return BitArray.create(node.getChildren().size() - 1, false, idStructure.getSection(index + 1).getBitSize());
    }

    /**
     * Adds back the one removed in encodeChildCount.
     */
    private int readChildCount(BitIterator iterator, int bitSize) {
        if (!iterator.hasNext(bitSize)) {
            throw new IllegalArgumentException("Not enough remaining bits to read amount of children");
        }
        return iterator.next(bitSize).toInt(false) + 1;
    }


    @Override
    public List<FftDcsObject> decodeObjects(BitIterator data) {
        // Too few bits for the delta header means an empty batch, not an error.
        if (!data.hasNext(payloadEncoder.getTotalDeltaBits())) {
            return new ArrayList<>();
        }
        try {

            DeltaHeader deltaHeader = payloadEncoder.readHeader(data);
            return decodeNodes(deltaHeader, data);
        } catch (NoSuchElementException e) {
            throw new IllegalArgumentException("Decoding FftDcsObject was expecting more bits than was provided.", e);
        }
    }

    private List<FftDcsObject> decodeNodes(DeltaHeader deltaHeader, BitIterator data) {
        List<FftDcsObject> decodedObjects = new ArrayList<>();
        // Read amount of children on root-level
        int rootSection = -1;
        // The root is treated as section −1, so its count is read with section 0's width;
        // encodeNodes writes the same field using rootNode.getSectionIndex() + 1, so the two agree
        // when the tree's root reports −1.
        int amountOfChildren = readChildCount(data, idStructure.getSection(rootSection + 1).getBitSize());

        // Read each child of the root.
        for (int i = 0; i < amountOfChildren; i++) {
            // Each root child starts its id from empty bits.
            decodeNode(decodedObjects, deltaHeader, data, rootSection + 1, new BitArray());
        }

        return decodedObjects;
    }

    private void decodeNode(List<FftDcsObject> decodedObjects, DeltaHeader deltaHeader, BitIterator data, int sectionIndex, BitArray mutableIdBits) {
        // Add id bits
        mutableIdBits.append(data.next(idStructure.getSection(sectionIndex).getBitSize()));

        // At the last section the accumulated bits form the full id and one delta payload follows.
        // Example: sections of 4, 8 and 12 bits give a 24-bit id built 4 + 8 + 12 along the path.
        if (sectionIndex + 1 == idStructure.getSectionCount()) {
            DecodedPosition decodedPosition = payloadEncoder.decodeDelta(deltaHeader, data);
            decodedObjects.add(new FftDcsObject(mutableIdBits.toLong(false), decodedPosition.time, decodedPosition.latitude, decodedPosition.longitude, qosPriority));
            return;
        }

        // Read amount of children.
        int amountOfChildren = readChildCount(data, idStructure.getSection(sectionIndex + 1).getBitSize());

        // Read each child of this node.
        for (int i = 0; i < amountOfChildren; i++) {
            try {
                // Clone because the same mutableIdBits will be reused for all children
                decodeNode(decodedObjects, deltaHeader, data, sectionIndex + 1, mutableIdBits.clone());
            } catch (CloneNotSupportedException e) {
                // The child is skipped if cloning fails.
            }
        }
    }

    @Override
    public int countObjects(List<FftDcsObject> dcsObjects) {
        if (dcsObjects.isEmpty()) {
            return 0;
        }

        DeltaHeader deltaHeader = payloadEncoder.computeHeader(dcsObjects);

        int headerSize = 0;

        CompressionNode rootNode = CompressionNode.buildTree(dcsObjects, idStructure);

        // Same order as toBitArray: delta header bits, then the tree's fields.
        return headerSize + payloadEncoder.getTotalDeltaBits() + calculateNodesSize(rootNode, deltaHeader);
    }

    /**
     * Mirrors encodeNodes: the root child count, then each subtree.
     */
    private int calculateNodesSize(CompressionNode rootNode, DeltaHeader deltaHeader) {
        int totalSize = 0;

        totalSize += idStructure.getSection(rootNode.getSectionIndex() + 1).getBitSize();

        for (CompressionNode child : rootNode.getChildren()) {
            totalSize += calculateNodeSize(child, deltaHeader);
        }

        return totalSize;
    }

    /**
     * Mirrors encodeNode field by field. Example with sections of 4, 8 and 12 bits and two ids
     * differing only in the last section: a root count of 4, then a first-level node of 4 plus an
     * 8-bit count, then a second-level node of 8 plus a 12-bit count, then two leaves of 12 each.
     * That totals 60 bits plus twice the delta length.
     */
    private int calculateNodeSize(CompressionNode node, DeltaHeader deltaHeader) {
        int totalSize = 0;

        totalSize += idStructure.getSection(node.getSectionIndex()).getBitSize();

        if (node.getSectionIndex() + 1 == idStructure.getSectionCount()) {
            totalSize += payloadEncoder.deltaBitLength(deltaHeader);
            return totalSize;
        }

        totalSize += idStructure.getSection(node.getSectionIndex() + 1).getBitSize();

        for (CompressionNode child : node.getChildren()) {
            totalSize += calculateNodeSize(child, deltaHeader);
        }

        return totalSize;
    }

}
