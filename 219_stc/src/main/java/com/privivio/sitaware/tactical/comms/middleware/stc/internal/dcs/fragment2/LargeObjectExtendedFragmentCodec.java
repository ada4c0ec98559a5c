/*
 * Encodes and decodes fragments in the LargeObjectExtendedMessage format, which always uses the
 * long id header and, after the checksum, adds an expire time and a maximum persistence interval.
 * The expire time is sent as a presence bit followed, when present, by a fixed-width count from
 * timeDataManipulation. The persistence interval is sent as a variable-length integer from
 * persistenceDataManipulation. Encoding caches the built message on the fragment, and decoding
 * reads the fields back in the same order through one bit iterator before taking the rest of the
 * buffer as payload.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.framework.utility.io.ByteBufferBitIterator;
import com.privivio.sitaware.framework.utility.io.DataManipulation;
import com.privivio.sitaware.framework.utility.io.VarIntEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.BatchProcessor;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsMessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.Fragment;

import java.nio.ByteBuffer;

/**
 * Codec for large object fragments that also carry the expire time and the maximum persistence interval.
 *
 * @param <V> The type used to version DCS objects
 */
public class LargeObjectExtendedFragmentCodec<T extends DcsObject<V>, V> implements FragmentCodec<T, V> {

    /**
     * Static and shared by all instances; the same encoder both writes and sizes the persistence
     * interval, so the encoded size and the computed size agree.
     */
    private final static VarIntEncoder varIntEncoder = new VarIntEncoder();

    private final static DataManipulation timeDataManipulation = new DataManipulation(1.0,
            1000,
            DataManipulation.getJan2020Utc(),
            9125);

    private final static DataManipulation persistenceDataManipulation = new DataManipulation(1.0,
            60000,
            DataManipulation.getJan2020Utc(),
            9125);

    private final DcsEncoder<T, V> encoder;

    public LargeObjectExtendedFragmentCodec(DcsEncoder<T, V> encoder){
        this.encoder = encoder;
    }

    @Override
    public ByteBuffer encode(Fragment fragment) {
        // Reuses the cached message; a duplicate is returned so callers cannot move the cached
        // buffer's position.
        if(fragment.getEncodedAsMsg() != null)
            return fragment.getEncodedAsMsg().duplicate();

        FragmentHelper.validate(this, fragment);

        BitArray dcsObjectFragmentHeader = BatchProcessor.createHeader(DcsMessageType.LargeObjectExtendedMessage);
        FragmentHelper.writeFragmentNumbers(fragment, dcsObjectFragmentHeader);
        // Write id header
        FragmentHelper.writeId(fragment, FragmentHelper.LONG_HEADER_BITS, dcsObjectFragmentHeader);
        // Write version
        FragmentHelper.writeVersion(fragment, dcsObjectFragmentHeader);
        dcsObjectFragmentHeader.append(fragment.getChecksumOfDcsObject());
        Long expireTime = fragment.getExpireTime();
        // The presence bit is always written so the decoder knows whether to read the time field;
        // the time itself is written only when it is non-null.
        dcsObjectFragmentHeader.append(expireTime != null);
        if(expireTime != null){
            dcsObjectFragmentHeader.append(timeDataManipulation.getTimeFragmentsFromTime(expireTime), false, timeDataManipulation.bitsRequiredForTime);
        }
        // The persistence interval is always written, even when there is no expire time, as a
        // variable-length integer whose width depends on its value.
        dcsObjectFragmentHeader.append(varIntEncoder.encode(persistenceDataManipulation.getTimeFragmentsFromTimeInterval(fragment.getMaximumPersistenceIntervalInMilliSeconds())));

        ByteBuffer msg = FragmentHelper.buildPacket(fragment, dcsObjectFragmentHeader);

        fragment.setEncodedAsMsg(msg);

        return msg.duplicate();
    }

    @Override
    public Fragment<V> decode(byte messageFlags, ByteBuffer dcsFragmentData)
            throws IllegalArgumentException {
        // One bit iterator reads the common header and then the extra fields, which keeps reading
        // in step with the write order in encode.
        BitIterator headerData = new ByteBufferBitIterator(dcsFragmentData);
        DecodedFragment<V> decodedFragment = FragmentHelper.decode(encoder, messageFlags, headerData, FragmentHelper.LONG_HEADER_BITS);
        boolean expiringTimePresent = headerData.next(1).toBoolean();
        Long expireTime = null;
        if(expiringTimePresent) {
            long timeFragments = headerData.next(timeDataManipulation.bitsRequiredForTime).toLong(false);
            expireTime = timeDataManipulation.getTimeFromTimeFragments(timeFragments);
        }
        // The decoded interval is a long, so the returned fragment always carries a persistence
        // interval, while its expire time may be null.
        long maxPersTime = persistenceDataManipulation.getTimeIntervalFromTimeFragments(varIntEncoder.decodeLong(headerData));

        return new Fragment<V>(decodedFragment.getFragmentNumber(),
                decodedFragment.getTotalFragments(),
                decodedFragment.getPayloadLength(),
                decodedFragment.getObjectId(),
                decodedFragment.getEncodedId(),
                decodedFragment.getVersion(),
                decodedFragment.getEncodedVersion(),
                dcsFragmentData.slice(),
                expireTime,
                maxPersTime);
    }

    @Override
    public int getVersionNumber() {
        return FragmentHelper.MAX_FRAGMENTS;
    }

    @Override
    public boolean supports(DcsMessageType messageType) {
        return messageType == DcsMessageType.LargeObjectExtendedMessage;
    }

    @Override
    public DcsMessageType getMessageType() {
        return DcsMessageType.LargeObjectExtendedMessage;
    }

    @Override
    public int getBitsRequired(int encodedIdSizeInBytes, int encodedVersionSizeInBytes, boolean includesExpireTime) {
        return getBitsRequired(encodedIdSizeInBytes, encodedVersionSizeInBytes, FragmentHelper.MAX_FRAGMENTS, includesExpireTime);
    }

    @Override
    public int getBitsRequired(int encodedIdSizeInBytes, int encodedVersionSizeInBytes, int totalFragments, boolean includesExpireTime) {
        // Upper bound: the time field and the largest varint are counted whether or not an expire
        // time is present, and includesExpireTime is ignored. Bits are rounded up to whole bytes;
        // for example, 83 bits give ceil(83/8) = 11 bytes.
        int bits = FragmentHelper.calculateSizeInBits(encodedIdSizeInBytes,
                encodedVersionSizeInBytes,
                totalFragments,
                true);
        bits += 1; // Expire time Bool
        bits += timeDataManipulation.bitsRequiredForTime; // Expire time data
        bits += varIntEncoder.getVarIntSpecification().getMaxSizeBits(); // max time data
        return (int) Math.ceil(((double) bits) / 8.0);
    }

    @Override
    public int getHeaderSize(Fragment<V> fragment) {
        // Exact size for this fragment: time bits are counted only when it has an expire time,
        // plus the varint size of its actual persistence interval, rounded up to whole bytes.
        int bits = FragmentHelper.calculateSizeInBits(fragment.getEncodedId().limit(),
                fragment.getEncodedVersion().limit(),
                fragment.getTotalFragments(),
                true);
        bits += 1; // Expire time Bool
        if(fragment.getExpireTime() != null)
            bits += timeDataManipulation.bitsRequiredForTime; // Expire time data

        bits += varIntEncoder.calculateSizeBits(persistenceDataManipulation.getTimeFragmentsFromTimeInterval(fragment.getMaximumPersistenceIntervalInMilliSeconds())); // max time data
        return (int) Math.ceil(((double) bits) / 8.0);
    }

    @Override
    public int getEncodedSize(DcsObjectFragment<V> fragment) {
        return FragmentHelper.getSize(this, fragment);
    }

}
