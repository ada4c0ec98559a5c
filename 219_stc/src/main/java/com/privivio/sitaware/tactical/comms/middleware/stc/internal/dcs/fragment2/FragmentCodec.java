package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsMessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.Fragment;

import java.nio.ByteBuffer;

/***
 * This interface describes a codec for encoding and decoding objects that adhere to the {@link Fragment} interface.
 * @param <T> the type of {@link DcsObject} that this codec will work with.
 * @param <V> the identifying value type for the DcsObjects that this codec accepts.
 */
public interface FragmentCodec<T extends DcsObject<V>, V> {

	/***
	 * Represent the {@link Fragment} as a byte buffer.
	 * @param fragment implementation of Fragment interface
	 * @return a byte buffer containing the encoded Fragment
	 */
	ByteBuffer encode(Fragment fragment);

	/***
	 * Decode a fragment from the data present in the {@link ByteBuffer}. The first byte of the message is provided separately.
	 * @param firstByte the first byte of the message.
	 * @param rest the buffer containing data to be decoded into a {@link Fragment}.
	 * @return a Fragment of type {@code V}.
	 * @throws IllegalArgumentException if the {@link FragmentCodec} cannot decode input buffer.
	 */
	Fragment<V> decode(byte firstByte, ByteBuffer rest) throws IllegalArgumentException;

	/***
	 * Get the version number for this codec
	 * @return the version number of this codec
	 */
	int getVersionNumber();

	/***
	 * Check if this codec supports the {@link DcsMessageType}.
	 * @param messageType the {@link DcsMessageType} to check for compatibility.
	 * @return true if this codec supports the {@link DcsMessageType}.
	 */
	boolean supports(DcsMessageType messageType);

	/**
	 * Single message type handled by this codec.
	 */
	DcsMessageType getMessageType();

	/**
	 * Encoded size of a fragment in bytes.
	 */
	int getEncodedSize(DcsObjectFragment<V> fragment);

	/**
	 * FragmentHelper.getSize adds only the payload length to this, so it must cover every byte
	 * written before the payload.
	 */
	int getHeaderSize(Fragment<V> fragment);

	/**
	 * Bit counts for header fields; a sender and a receiver must get matching answers for the same
	 * input.
	 */
	int getBitsRequired(int idBits, int versionBits, boolean messageType);

	int getBitsRequired(int idBytes, int versionBytes, int messageType, boolean reportNumBits);
}
