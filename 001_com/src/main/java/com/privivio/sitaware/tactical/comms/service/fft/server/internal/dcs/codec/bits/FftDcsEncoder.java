/*
 * Turns lists of FftDcsObject into a byte buffer and back. It asks every registered codec for its
 * cost, keeps the cheapest, and writes that codec's CompressionType index as a 3-bit prefix before
 * the codec's own bits. The constructor picks the codec set from the compatibility version. When
 * decoding, the prefix is read and looked up first in compressionEncoders and then in
 * fallbackEncoders; each id is then range-checked and given the configured QoS priority.
 * calculateSize makes the same choice as encode, so both agree on the codec for a given list,
 * while the per-field methods go straight to the serializer chosen at construction.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.bits;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.framework.utility.io.DataManipulation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.FieldEncodedDcsObject;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.DcsObjectCodec;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Bitwise encoder / decoder of DcsObjects.
 * To get the maximal compression the FftDcsObjects have to be encoded together
 */
public class FftDcsEncoder implements DcsEncoder<FftDcsObject, Long> {


    private static final int PAYLOAD_BITS = 27;
    /**
     * Codecs tried when encoding; also the first place decode looks up a received type.
     */
    private Map<CompressionType, DcsObjectCodec<FftDcsObject>> compressionEncoders;
    /**
     * Decode-only codecs for types the encoder does not produce; the public constructor leaves
     * this empty when the compatibility version is at or below UpToStc25.
     */
    private Map<CompressionType, DcsObjectCodec<FftDcsObject>> fallbackEncoders;
    /**
     * The FftDcsSerializer that is also registered in compressionEncoders; it backs
     * encodeToFields, decodeFromFields, decodeId and decodeVersion.
     */
    private com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.FftDcsFieldEncoder serializationEncoder;
    /**
     * Upper bound for decoded ids: the largest unsigned value that fits in the id layout's total
     * bit count.
     */
    private final long maxId;
    /**
     * Priority written onto every decoded object, replacing whatever the codec set.
     */
    private final int qosPriority;

    public FftDcsEncoder(SectionLayout idStructure, DataManipulation dataManipulation, NetworkCompatibilityService.StcCompatibilityVersion stcCompatibilityVersion, int fftDcsQosPriority) {
        // Keeps the given lat/long and time resolutions but uses the epoch from getEpochMillis and
        // a fixed last argument; only the newer compression types are built on it.
        DataManipulation newDM = new DataManipulation(dataManipulation.latLongResolutionInMeters, dataManipulation.timeResolutionMs, getEpochMillis(), 9855);
        compressionEncoders = new EnumMap<>(CompressionType.class);
        fallbackEncoders = new EnumMap<>(CompressionType.class);
        FftDcsSerializer serialization;

        // Older peers only understand the two Old types, built on the caller's DataManipulation.
        // Newer peers get the three newer types on newDM, and the Old types are kept as fallbacks
        // so data from older senders still decodes.
        if (stcCompatibilityVersion.isBelowOrEqualTo(NetworkCompatibilityService.StcCompatibilityVersion.UpToStc25)) {
            serialization = new FftDcsSerializer(idStructure.getTotalBits(), dataManipulation, fftDcsQosPriority);
            compressionEncoders.put(CompressionType.SegmentedIdCompressionOld, new SegmentedIdCompressor(idStructure, dataManipulation, fftDcsQosPriority));
            compressionEncoders.put(CompressionType.SerializationOld, serialization);
        } else {
            serialization = new FftDcsSerializer(idStructure.getTotalBits(), newDM, fftDcsQosPriority);
            compressionEncoders.put(CompressionType.RandomIdCompression, new FftRandomIdCompression(newDM, idStructure, fftDcsQosPriority));
            compressionEncoders.put(CompressionType.SegmentedIdCompression, new SegmentedIdCompressor(idStructure, newDM, fftDcsQosPriority));
            compressionEncoders.put(CompressionType.Serialization, serialization);
            // chooseEncoder only iterates compressionEncoders, so fallbacks are reached solely
            // through readEncoder.
            fallbackEncoders.put(CompressionType.SegmentedIdCompressionOld, new SegmentedIdCompressor(idStructure, dataManipulation, fftDcsQosPriority));
            fallbackEncoders.put(CompressionType.SerializationOld, new FftDcsSerializer(idStructure.getTotalBits(), dataManipulation, fftDcsQosPriority));
        }

        this.serializationEncoder = serialization;
        this.maxId = BitArray.getLargestNumberFromBits(idStructure.getTotalBits(), false);
        this.qosPriority = fftDcsQosPriority;
    }

    /**
     * Uses the given encoders both for encoding and as fallback for decoding.
     */
    FftDcsEncoder(Map<CompressionType, DcsObjectCodec<FftDcsObject>> compressionEncoders) {
        // One map serves both roles, so every type it holds can be both produced and decoded; a
        // maxId of Long.MAX_VALUE leaves only the non-negative id check in decode.
        this.compressionEncoders = compressionEncoders;
        this.fallbackEncoders = compressionEncoders;
        this.maxId = Long.MAX_VALUE;
        this.qosPriority = 10;
    }

    @Override
    public ByteBuffer encode(List<FftDcsObject> dcsObjects) throws IllegalArgumentException {
        if (dcsObjects == null || dcsObjects.isEmpty()) {
            throw new IllegalArgumentException("Do not call encode with zero objects.");
        }

        // The chosen codec writes the body; only its CompressionType is stored, which is how
        // decode finds the same codec again.
        EncodingChoice encoding = chooseEncoder(dcsObjects);
        BitArray bitArray = encoding.encoder.toBitArray(dcsObjects);

        // Output is the 3 type bits followed by the codec body, packed into bytes by BitArray.
        return prefixCompressionType(encoding.compression, bitArray).toByteBuffer();
    }

    public boolean shouldCacheObjectFragments() {
        return false;
    }

    @Override
    public FieldEncodedDcsObject encodeToFields(FftDcsObject fftDcsObject) {
        return new FieldEncodedDcsObject(
                serializationEncoder.encodeCoordinates(fftDcsObject).toByteBuffer(),
                serializationEncoder.encodeStatus(fftDcsObject).toByteBuffer(),
                serializationEncoder.encodeIds(fftDcsObject).toByteBuffer()
        );
    }

    @Override
    public FftDcsObject decodeFromFields(FieldEncodedDcsObject fieldEncodedDcsObject) {
        BitIterator payloadIterator = BitArray.create(fieldEncodedDcsObject.getPayload()).iterator();

        // Only coordinates are taken from the payload; the id and version are decoded from their
        // own fields.
        double[] coordinates = serializationEncoder.decodeCoordinates(payloadIterator);

        return new FftDcsObject(
                decodeId(fieldEncodedDcsObject.getId()),
                decodeVersion(fieldEncodedDcsObject.getVersion()),
                coordinates[0],
                coordinates[1],
                qosPriority
        );
    }

    @Override
    public List<FftDcsObject> decode(ByteBuffer dcsBytes) throws IllegalArgumentException {
        BitIterator iterator = BitArray.create(dcsBytes).iterator();
        DcsObjectCodec<FftDcsObject> encoder = readEncoder(iterator);
        // Indexes 5, 6 and 7 parse to Unknown, which gives an empty list rather than an error.
        if (encoder == null) {
            return new ArrayList<>();
        }
        List<FftDcsObject> dcsObjects = encoder.decodeObjects(iterator);
        for (FftDcsObject dcsObject : dcsObjects) {
            // One out-of-range id fails the whole batch; with a 24-bit id layout, for example,
            // anything above the largest 24-bit unsigned value is rejected.
            if (dcsObject.getId() < 0 || dcsObject.getId() > maxId) {
                throw new IllegalArgumentException("Id was outside bounds for fft object ids. Found value '" + dcsObject.getId() + "'.");
            }
            // The priority is not read from the bits, so it is set from this encoder's
            // configuration.
            dcsObject.setQosPriority(qosPriority);
        }
        return dcsObjects;
    }

    @Override
    public Long decodeId(ByteBuffer dcsBytes) throws IllegalArgumentException {
        return serializationEncoder.decodeStatus(BitArray.create(dcsBytes).iterator()).toLong();
    }

    public long decodeVersion(ByteBuffer versionData) throws IllegalArgumentException {
        return serializationEncoder.decodeTimestamp(BitArray.create(versionData).iterator());
    }

    /**
     * Chooses the smallest encoder, and counts the size of the encoding.
     */
    @Override
    public int calculateSize(List<FftDcsObject> dcsObjects) throws IllegalArgumentException {
        // Float division keeps the fraction so ceil rounds up. Example: a cost of 45 bits plus 3
        // is 48 bits, exactly 6 bytes; a cost of 46 gives 49 bits, 6.125, and rounds up to 7
        // bytes.
        float bits = chooseEncoder(dcsObjects).cost + 3; // plus 3 is for compression-type
        // Divide by 8, as cost is counted in bits.
        return (int) Math.ceil(bits / 8);
    }

    /**
     * Keeps the strictly smallest cost, so on a tie the first codec met wins; with an EnumMap that
     * is the type declared earlier in CompressionType. A codec that throws
     * IllegalArgumentException is skipped, and if every codec throws or the map is empty, a
     * RuntimeException is raised.
     */
    private EncodingChoice chooseEncoder(List<FftDcsObject> dcsObjects) {
        Map.Entry<CompressionType, DcsObjectCodec<FftDcsObject>> min = null;
        int minCost = Integer.MAX_VALUE;
        for (Map.Entry<CompressionType, DcsObjectCodec<FftDcsObject>> idEncoder : compressionEncoders.entrySet()) {
            try {
                int cost = idEncoder.getValue().countObjects(dcsObjects);
                if (cost < minCost) {
                    min = idEncoder;
                    minCost = cost;
                }
            } catch (IllegalArgumentException e) {
                // Couldn't encode as desired. Ignore this encoder.
            }
        }
        if (min == null) {
            throw new RuntimeException("No FftDcsObject idEncoderMap were set!");
        }
        return new EncodingChoice(min, minCost);
    }

    private BitArray prefixCompressionType(CompressionType compressionType, BitArray bitArray) {
        // The index is written unsigned in ENCODER_ID_LENGTH bits, so only indexes 0 to 7 can be
        // represented.
        BitArray compressionTypeBits = BitArray.create(compressionType.getIndex(), false, CompressionType.ENCODER_ID_LENGTH);
        return compressionTypeBits.append(bitArray);
    }

    /**
     * Reads the type of compression, also making sure that it is a supported compression.
     */
    private DcsObjectCodec<FftDcsObject> readEncoder(BitIterator data) {
        // Fewer than 3 bits is an error, unlike an unrecognised index, which leads decode to
        // return an empty result.
        if (!data.hasNext(CompressionType.ENCODER_ID_LENGTH)) {
            throw new IllegalArgumentException("Not enough bits to determine compression type of FftDcsObjects");
        }
        CompressionType compressionType = CompressionType.parseCompressionType(data.next(CompressionType.ENCODER_ID_LENGTH).toInt(false));

        if (compressionType == CompressionType.Unknown) {
            return null;
        }

        // Current codecs take precedence; fallbacks are consulted only for types this encoder
        // cannot produce.
        if (compressionEncoders.containsKey(compressionType)) {
            return compressionEncoders.get(compressionType);
        }

        if (fallbackEncoders.containsKey(compressionType)) {
            return fallbackEncoders.get(compressionType);
        }
        // A valid index with no codec in either map is rejected, for example RandomIdCompression
        // when the encoder was built for UpToStc25 peers.
        throw new IllegalArgumentException("Unknown compression type used for FftDcsObjects");
    }


    /**
     * Fixed midnight in UTC used as the time origin for newDM. The zone is set before
     * getTimeInMillis so the date fields are read as UTC, and the result does not depend on the
     * host's default zone.
     */
    private static long getEpochMillis() {
        GregorianCalendar calendar = new GregorianCalendar(2020, 0, 1, 0, 0, 0);
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        return calendar.getTimeInMillis();
    }
}
