/*
 * Turns a DCS object fragment into a network message and back, choosing between two large-object
 * message types by the size of the encoded id. Encoding writes a header of fragment numbers, id,
 * version and checksum, has FragmentHelper build the packet, and caches the result on the
 * fragment. Decoding reads the same header and keeps the rest of the buffer as payload. Size
 * queries give either a worst case over the maximum fragment count or the exact size for one
 * fragment.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.BatchProcessor;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsMessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.Fragment;

import java.nio.ByteBuffer;

/**
 * Encode and decode DCS object fragments to binary encodings using the large object message types.
 *
 * @param <V> The type used to version DCS objects
 */
public class LargeIdFragmentCodec<T extends DcsObject<V>, V> implements FragmentCodec<T, V> {

    private final DcsEncoder<T, V> encoder;

    public LargeIdFragmentCodec(DcsEncoder<T, V> encoder){
        this.encoder = encoder;
    }

    /**
     * Ids longer than 16 bytes count as large: a 16-byte id uses LargeObjectMessage with short id
     * header bits, while a 17-byte id uses LargeIdLargeObjectMessage with long ones.
     */
    private static boolean isLargeId(int encodedIdLength) {
        return encodedIdLength > 16;
    }

    @Override
    public ByteBuffer encode(Fragment fragment) {
        // A fragment that is already encoded returns a duplicate of its cached message; the
        // duplicate shares the bytes but has its own position and limit, so a reader cannot move
        // the cached buffer.
        if(fragment.getEncodedAsMsg() != null)
            return fragment.getEncodedAsMsg().duplicate();

        FragmentHelper.validate(this, fragment);

        boolean largeId = isLargeId(fragment.getEncodedId().limit());
        DcsMessageType messageType = largeId ? DcsMessageType.LargeIdLargeObjectMessage : DcsMessageType.LargeObjectMessage;
        BitArray dcsObjectFragmentHeader = BatchProcessor.createHeader(messageType);

        // The header fields are written in the order the decoder reads them back; reordering any
        // of these steps breaks decoding.
        FragmentHelper.writeFragmentNumbers(fragment, dcsObjectFragmentHeader);
        // Write id header
        FragmentHelper.writeId(fragment, largeId ? FragmentHelper.LONG_HEADER_BITS : FragmentHelper.SHORT_HEADER_BITS, dcsObjectFragmentHeader);
        // Write version
        FragmentHelper.writeVersion(fragment, dcsObjectFragmentHeader);
        dcsObjectFragmentHeader.append(fragment.getChecksumOfDcsObject());

        ByteBuffer msg = FragmentHelper.buildPacket(fragment, dcsObjectFragmentHeader);

        fragment.setEncodedAsMsg(msg);

        return msg.duplicate();
    }

    @Override
    public Fragment<V> decode(byte messageFlags, ByteBuffer dcsFragmentData)
            throws IllegalArgumentException {
        // The id header width is chosen from the message type in the flags, matching the choice
        // made in encode. The payload is the slice of dcsFragmentData from its position after the
        // header, and no expire time or persistence interval is carried.
        DecodedFragment<V> decodedFragment = FragmentHelper.decode(encoder, messageFlags, dcsFragmentData, BatchProcessor.decodeMessageType(messageFlags) == DcsMessageType.LargeIdLargeObjectMessage ? FragmentHelper.LONG_HEADER_BITS : FragmentHelper.SHORT_HEADER_BITS);

        return new Fragment<V>(decodedFragment.getFragmentNumber(),
                decodedFragment.getTotalFragments(),
                decodedFragment.getPayloadLength(),
                decodedFragment.getObjectId(),
                decodedFragment.getEncodedId(),
                decodedFragment.getVersion(),
                decodedFragment.getEncodedVersion(),
                dcsFragmentData.slice(),
                null,
                null);
    }

    @Override
    public int getVersionNumber() {
        return FragmentHelper.MAX_FRAGMENTS;
    }

    @Override
    public boolean supports(DcsMessageType messageType) {
        return messageType == DcsMessageType.LargeIdLargeObjectMessage || messageType == DcsMessageType.LargeObjectMessage;
    }

    @Override
    public DcsMessageType getMessageType() {
        return DcsMessageType.LargeIdLargeObjectMessage;
    }

    @Override
    public int getBitsRequired(int encodedIdSizeInBytes, int encodedVersionSizeInBytes, boolean includesExpireTime) {
        // Worst-case size, assuming the maximum fragment count; includesExpireTime does not change
        // the result in this codec.
        return getBitsRequired(encodedIdSizeInBytes, encodedVersionSizeInBytes, FragmentHelper.MAX_FRAGMENTS, includesExpireTime);
    }

    @Override
    public int getBitsRequired(int encodedIdSizeInBytes, int encodedVersionSizeInBytes, int totalFragments, boolean includesExpireTime) {
        return FragmentHelper.calculateSizeInBytes(encodedIdSizeInBytes,
                encodedVersionSizeInBytes,
                totalFragments,
                isLargeId(encodedIdSizeInBytes));
    }

    @Override
    public int getHeaderSize(Fragment<V> fragment) {
        return getBitsRequired(fragment.getEncodedId().limit(),
                fragment.getEncodedVersion().limit(),
                fragment.getTotalFragments(),
                fragment.getExpireTime() != null);
    }

    @Override
    public int getEncodedSize(DcsObjectFragment<V> fragment) {
        return FragmentHelper.getSize(this, fragment);
    }
}
