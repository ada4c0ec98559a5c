/*
 * Encodes a batch in three parts: one delta header from DeltaEncoder, a variable-width object
 * count, and then each object's full id followed by its delta-coded position and time. Every id is
 * written whole, so the size grows linearly with the count however the ids relate. countObjects
 * computes the same layout in bits without building it, which lets FftDcsEncoder compare codecs.
 * Decoding reads the parts back in the same order and gives each object the configured QoS
 * priority.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.bits;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.framework.utility.io.DataManipulation;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.DcsObjectCodec;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;

import java.util.ArrayList;
import java.util.List;

public class FftRandomIdCompression implements DcsObjectCodec<FftDcsObject> {

    private final DeltaEncoder payloadEncoder;
    private final SectionLayout idStructure;
    private final int qosPriority;

    public FftRandomIdCompression(DataManipulation dataManipulation, SectionLayout trackIdStructure, int fftDcsQosPriority) {
        this.payloadEncoder = new DeltaEncoder(dataManipulation);
        this.idStructure = trackIdStructure;
        this.qosPriority = fftDcsQosPriority;
    }

    @Override
    public BitArray toBitArray(List<FftDcsObject> dcsObjects) {
        // An empty batch yields zero bits, matching countObjects returning 0.
        if (dcsObjects.isEmpty()) {
            return new BitArray();
        }

        // Every per-object delta is taken relative to this header, so it must be computed from the
        // whole batch before any object is written.
        DeltaHeader deltaHeader = payloadEncoder.computeHeader(dcsObjects);

        BitArray bitArray = new BitArray();
        bitArray.append(encodeHeader(deltaHeader, dcsObjects));
        bitArray.append(encodeObjects(deltaHeader, dcsObjects));

        return bitArray;
    }

    private BitArray encodeHeader(DeltaHeader deltaHeader, List<FftDcsObject> dcsObjects) {
        BitArray bitArray = new BitArray();
        bitArray.append(payloadEncoder.encodeHeader(deltaHeader));
        bitArray.append(encodeSize(dcsObjects.size()));

        return bitArray;
    }

    private BitArray encodeSize(int size) {
        BitArray bitArray = new BitArray();
        SizeSteps sizeStep = SizeSteps.findSizeStep(size);
        // Two bits select the step, then size−1 follows in that step's width. Example: 20 objects
        // is not below 16 but is below 256, so key 1 is written, then 19 in 8 bits; 16 objects
        // also takes BYTE, since HALF_BYTE covers only 1 to 15.
        bitArray.append(sizeStep.key, false, sizeStep.REQUIRED_HEADER_BITS);
        bitArray.append(size - 1, false, sizeStep.bitSize);

        return bitArray;
    }

    private BitArray encodeObjects(DeltaHeader deltaHeader, List<FftDcsObject> dcsObjects) {
        BitArray bitArray = new BitArray();
        for (FftDcsObject dcsObject : dcsObjects) {
            // Each id is written unsigned in the layout's total bit width, so it must fit in that
            // many bits.
            bitArray.append(dcsObject.getId(), false, idStructure.getTotalBits());
            bitArray.append(payloadEncoder.encodeDelta(deltaHeader, dcsObject));
        }
        return bitArray;
    }

    @Override
    public List<FftDcsObject> decodeObjects(BitIterator data) {
        // If fewer bits remain than the delta header needs, the batch is treated as empty rather
        // than failing.
        if (!data.hasNext(payloadEncoder.getTotalDeltaBits())) {
            return new ArrayList<>();
        }

        DeltaHeader deltaHeader = payloadEncoder.readHeader(data);

        // The count is read after the header, matching the write order in encodeHeader.
        return decodeObjects(decodeSize(data), deltaHeader, data);
    }

    private List<FftDcsObject> decodeObjects(int size, DeltaHeader deltaHeader, BitIterator data) {
        List<FftDcsObject> decoded = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            long id = data.next(idStructure.getTotalBits()).toLong(false);
            DecodedPosition decodedPosition = payloadEncoder.decodeDelta(deltaHeader, data);
            decoded.add(new FftDcsObject(id, decodedPosition.time, decodedPosition.latitude, decodedPosition.longitude, qosPriority));
        }
        return decoded;
    }

    private int decodeSize(BitIterator data) {
        // A 2-bit key can only be 0 to 3, and each of those is a real step, so UNKNOWN is not
        // produced here.
        SizeSteps sizeStep = SizeSteps.createFromKey(data.next(SizeSteps.REQUIRED_HEADER_BITS).toInt(false));
        BitArray size = data.next(sizeStep.bitSize);
        // Adds back the one subtracted in encodeSize, so a stored 0 means one object.
        return size.toInt(false) + 1;
    }

    @Override
    public int countObjects(List<FftDcsObject> dcsObjects) {
        if (dcsObjects.isEmpty()) {
            return 0;
        }
        DeltaHeader deltaHeader = payloadEncoder.computeHeader(dcsObjects);
        return calculateHeaderSize(dcsObjects) + calculateObjectsSize(deltaHeader, dcsObjects);
    }

    private int calculateHeaderSize(List<FftDcsObject> dcsObjects) {
        // Header cost is getTotalDeltaBits plus the 2 key bits and the step's width; 20 objects,
        // for example, adds 2 + 8 = 10 bits.
        return 0 + payloadEncoder.getTotalDeltaBits() +
                sizeHeaderBits(dcsObjects.size());
    }

    private int sizeHeaderBits(int size) {
        return SizeSteps.REQUIRED_HEADER_BITS + SizeSteps.findSizeStep(size).bitSize;
    }

    private int calculateObjectsSize(DeltaHeader deltaHeader, List<FftDcsObject> dcsObjects) {
        // Every object costs the same: its full id width plus the delta length fixed by the
        // header.
        return (idStructure.getTotalBits() + payloadEncoder.deltaBitLength(deltaHeader)) * dcsObjects.size();
    }

    /**
     * Width classes for the object count. A count uses a step when it is below that step's
     * maxValue, which is one more than the largest unsigned value in bitSize bits.
     */
    private enum SizeSteps {
        UNKNOWN(-1, -1, -1),
        HALF_BYTE(0, 4, (int) BitArray.getLargestNumberFromBits(4, false) + 1),
        BYTE(1, 8, (int) BitArray.getLargestNumberFromBits(8, false) + 1),
        TWO_BYTES(2, 16, (int) BitArray.getLargestNumberFromBits(16, false) + 1),
        THREE_BYTES(3, 24, (int) BitArray.getLargestNumberFromBits(24, false) + 1);
        private final static int REQUIRED_HEADER_BITS = 2;
        private final int key;
        private final int bitSize;

        private final int maxValue;

        SizeSteps(int key, int bitSize, int maxValue) {
            this.key = key;
            this.bitSize = bitSize;
            this.maxValue = maxValue;
        }

        public static SizeSteps createFromKey(int key) {
            for (SizeSteps sizeStep : SizeSteps.values()) {
                if (key == sizeStep.key) {
                    return sizeStep;
                }
            }
            return UNKNOWN;
        }

        /**
         * Steps are checked from smallest upward, so the narrowest fitting width is chosen. Counts
         * below 1, or not below THREE_BYTES.maxValue, throw IllegalArgumentException, which
         * chooseEncoder treats as this codec being unusable.
         */
        public static SizeSteps findSizeStep(int size) {
            if (size < 1) {
                throw new IllegalArgumentException("Can only represent sizes of 1 or larger.");
            }
            if (size < HALF_BYTE.maxValue) {
                return HALF_BYTE;
            }
            if (size < BYTE.maxValue) {
                return BYTE;
            }
            if (size < TWO_BYTES.maxValue) {
                return TWO_BYTES;
            }
            if (size < THREE_BYTES.maxValue) {
                return THREE_BYTES;
            }

            throw new IllegalArgumentException(String.format("Can only represent sizes lower than or equal to %d.", THREE_BYTES.maxValue));
        }
    }
}
