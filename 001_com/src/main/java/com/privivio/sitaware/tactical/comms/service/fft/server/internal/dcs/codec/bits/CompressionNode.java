/*
 * Builds a prefix tree over FftDcsObject ids, cutting each id into the fixed-width sections of a
 * SectionLayout so that ids with the same leading sections share nodes. buildTree turns each id
 * into a bit iterator and calls insertPath, which walks down matching children and, at the first
 * section with no match, lets createNode build the rest of the chain down to a leaf holding the
 * object. Every section read consumes one iterator carried in a NodeContext, so sections must be
 * read in order.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.bits;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompressionNode {
    /**
     * Index of the layout section this node's bits came from; the root uses -1 and holds an empty
     * bit array.
     */
    private int sectionIndex = -1;
    private BitArray bits;
    private List<CompressionNode> children;
    /**
     * Set only on the node built for the last section.
     */
    private FftDcsObject object;


    private CompressionNode(int sectionIndex, BitArray bits) {
        this.sectionIndex = sectionIndex;
        setBits(bits);
        children = new ArrayList<>();
    }

    /**
     * Works on a sorted copy, so siblings are appended in IdComparator order and the caller's list
     * is untouched; an id wider than the layout throws IllegalArgumentException. With the default
     * layout an 18-bit id is read as 3, 3, 3, 3 and 6 bits, and two ids agreeing on the first
     * three sections share three nodes and branch at section 3.
     */
    static CompressionNode buildTree(List<FftDcsObject> objectList, SectionLayout fftPayloadSectionLayout) {
        CompressionNode root = new CompressionNode(-1, new BitArray());
        List<FftDcsObject> sortedObjects = new ArrayList<>(objectList);
        Collections.sort(sortedObjects, new IdComparator());

        for (FftDcsObject object : sortedObjects) {

            try {
                if (!BitArray.canBitsContainNumber(object.getId(), false, fftPayloadSectionLayout.getTotalBits())) {
                    throw new IllegalArgumentException("FftDcsObject with compressionType '" + object.getId().toString() + "' had a different compressionType length than expected.");
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }
            // The id is split into sections that form the path from the root to the object's leaf
            BitIterator objectBits = BitArray.create(object.getId(), false, fftPayloadSectionLayout.getTotalBits()).iterator();
            NodeContext context = new NodeContext(object, fftPayloadSectionLayout, objectBits);
            insertPath(context, root, 0);
        }

        return root;
    }

    /**
     * Descends one level per call while a child's bits match; the first miss adds a new subtree
     * under parent and stops.
     */
    private static void insertPath(NodeContext context, CompressionNode parent, int sectionIndex) {

        BitArray sectionBits = readSectionBits(context, sectionIndex);
        CompressionNode child = findChild(parent.getChildren(), sectionBits);

        if (child == null) {
            CompressionNode node = createNode(context, sectionIndex, sectionBits);
            parent.getChildren().add(node);
            return;
        }

        insertPath(context, child, sectionIndex + 1);
    }

    /**
     * Reads each further section as it recurses, then puts the object on the last node.
     */
    private static CompressionNode createNode(NodeContext context, int sectionIndex, BitArray sectionBits) {
        CompressionNode node = new CompressionNode(sectionIndex, sectionBits);

        //If this is not path to a leaf
        if (sectionIndex + 1 < context.layout.getSectionCount()) {
            BitArray nextSectionBits = readSectionBits(context, sectionIndex + 1);
            node.getChildren().add(createNode(context, sectionIndex + 1, nextSectionBits));
            return node;
        }

        node.setObject(context.object);
        return node;
    }

    /**
     * Takes the next getBitSize bits of the shared iterator, so index must be the next unread
     * section.
     */
    private static BitArray readSectionBits(NodeContext context, int index) {
        try {
            if (index >= context.layout.getSectionCount()) {
                System.out.println("Invalid Object Section ID attempted created.");
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
        return context.bitIterator.next(context.layout.getSection(index).getBitSize());
    }

    /**
     * Returns null when no sibling has equal bits.
     */
    private static CompressionNode findChild(List<CompressionNode> children, BitArray sectionBits) {
        for (CompressionNode child : children) {
            try {
                if (child.getBits().equals(sectionBits)) {
                    return child;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }
        }
        return null;
    }

    List<CompressionNode> getChildren() {
        return children;
    }

    int getSectionIndex() {
        return sectionIndex;
    }

    BitArray getBits() {
        return bits;
    }

    private void setBits(BitArray bits) {
        this.bits = bits;
    }

    public FftDcsObject getObject() {
        return object;
    }

    public void setObject(FftDcsObject object) {
        this.object = object;
    }
}
