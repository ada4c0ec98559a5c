package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.framework.utility.io.ByteBufferBitIterator;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.Fragment;

import java.nio.ByteBuffer;

/***
 * Helper class for {@link FragmentCodec}s, used for writing and reading the headers of {@link Fragment}s.
 */
public class FragmentHelper {

	/***
	 * amount of bits used to write the bit count of (total fragments) and (fragment number)
	 */
	static final int HEADER_LENGTH_BITS = 4;

	/***
	 * The largest number that can be represented with {@code HEADER_LENGTH_BITS} bits.
	 */
	private static final int MAX_COUNT_BITS_VALUE = (int) BitArray.getLargestNumberFromBits(HEADER_LENGTH_BITS, false);

	/***
	 * Bits read from the first byte to get the bit count of the fragment numbers.
	 */
	static final int ENCODED_SIZE_BITS = 4;

	/***
	 * Max number of fragments allowed by the count and number bits.
	 */
	public static final int MAX_FRAGMENTS = (int) BitArray.getLargestNumberFromBits(MAX_COUNT_BITS_VALUE, false);

	/***
	 * Bits required to represent the short header value.
	 */
	static final int SHORT_HEADER_BITS = BitArray.getMinBitsRequiredToRepresentNumber(15, false); // 0b00001111 max value

	/***
	 * Bits required to represent the long header value.
	 */
	static final int LONG_HEADER_BITS = BitArray.getMinBitsRequiredToRepresentNumber(42, false); // 0b00101010 max value

	/***
	 * Bits required to represent the size of the version
	 */
	static final int VERSION_BITS = BitArray.getMinBitsRequiredToRepresentNumber(7, false); // 0b00000111 max value

	/***
	 * The estimate of the max size for a header long enough for any id
	 */
	public static final int MAX_HEADER_SIZE = calculateSizeInBytes(
			43,
			8,
			MAX_FRAGMENTS,
			true);

	/**
	 * The total is checked first, so the fragment number is checked against a total already known
	 * to be within 1..MAX_FRAGMENTS. The codec is not consulted.
	 */
	static void validate(FragmentCodec codec, Fragment fragment) {
		try {
			if (fragment.getTotalFragments() < 1 || fragment.getTotalFragments() > MAX_FRAGMENTS) {
				throw new IllegalArgumentException("The total number of Fragments must be in the range [1-" + MAX_FRAGMENTS + "]");
			} else if (fragment.getFragmentNumber() < 1 || fragment.getFragmentNumber() > fragment.getTotalFragments()) {
				throw new IllegalArgumentException("The fragment number must be in the range [1-" + fragment.getTotalFragments() + "]");
			}
		} catch (IllegalArgumentException e) {
			throw e;
		}
	}

	/***
	 * Write a version header to a {@link BitArray}.
	 * @param fragment the fragment to base the header upon
	 * @param array the bitarray that will be modified
	 */
	static void writeVersion(Fragment fragment, BitArray array) {
		// The version length is written minus one, so a 3 byte version is stored as 2. An empty
		// version cannot be represented.
		array.append(decrement(fragment.getEncodedVersion().limit()), false, VERSION_BITS);
		array.append(fragment.getEncodedVersion());
	}

	/***
	 * Write an id header to a {@link BitArray}.
	 * @param fragment to base the header upon
	 * @param idBits the count of bits for the id
	 * @param array the bit array that will be modified
	 */
	static void writeId(Fragment fragment, int idBits, BitArray array) {
		// Same length minus one scheme as the version. idBits must match the headerBits the
		// decoder passes, or every later field is read from the wrong bit offset.
		array.append(decrement(fragment.getEncodedId().limit()), false, idBits);
		array.append(fragment.getEncodedId());
	}

	/***
	 * Write the number of bits used for the fragment numbers, followed by the fragment number and the total number, to a {@link BitArray}.
	 * @param fragment the fragment on which the bit array will be based on.
	 * @param array the array that will be modified.
	 */
	static void writeFragmentNumbers(Fragment fragment, BitArray array) {
		// Both values are stored minus one. The field width is taken from total - 1: for total 5
		// the width fits 4, and fragment 2 is written as 1 in that width.
		int total = decrement(fragment.getTotalFragments());
		int bitsRequiredForTotal = BitArray.getMinBitsRequiredToRepresentNumber(total, false);

		array.append(bitsRequiredForTotal, false, HEADER_LENGTH_BITS);
		// The number is written before the total; decode reads them in this same order.
		array.append(decrement(fragment.getFragmentNumber()), false, bitsRequiredForTotal);
		array.append(total, false, bitsRequiredForTotal);
	}

	/***
	 * Create a ByteBuffer containing a full packet represented by the {@link BitArray} and the {@link Fragment#getPayloadFragment}.
	 * @param fragment the object that will be encoded
	 * @param array the completed bitarray to encode into a buffer
	 * @return a ByteBuffer containing the payload and the contents of the bit array
	 */
	static ByteBuffer buildPacket(Fragment fragment, BitArray array) {
		// The header is padded to whole bytes before the payload is appended.
		ByteBuffer header = array.toByteBuffer();
		ByteBuffer all = ByteBuffer.allocate(header.limit() + fragment.getPayloadFragment().limit());
		all.put(header);
		// Uses limit() for the size, so the payload is expected at position 0; put advances the
		// payload buffer's position to its limit.
		all.put(fragment.getPayloadFragment());
		// Rewound so the caller reads the packet from its first byte.
		all.rewind();
		return all;
	}

	/***
	 * Decode a {@link DecodedFragment} from the given parameters.
	 * @param firstByte the byte containing the header for the given payload
	 * @param message the message containing the payload
	 * @param headerBits the amount of bits required to represent the header
	 * @return a DecodedFragment containing the information from the firstByte and the message
	 */
	static <V> DecodedFragment<V> decode(DcsEncoder<?, V> encoder, byte firstByte, ByteBuffer message, int headerBits) {
		// Wraps the buffer in a bit iterator positioned at its current position.
		return decode(encoder, firstByte, new ByteBufferBitIterator(message), headerBits);
	}

	/***
	 * Decode a {@link DecodedFragment} from the given parameters.
	 * @param firstByte the byte containing the header for the given payload
	 * @param iterator the iterator that can be used to produce the necessary information for the decoded fragment
	 * @param headerBits the amount of bits required to represent the header
	 * @return a DecodedFragment containing the information from the firstByte and the iterator's contents
	 */
	static <V> DecodedFragment<V> decode(DcsEncoder<?, V> encoder, byte firstByte, BitIterator iterator, int headerBits) {
		//
		// Decode big / total numbers
		//
		int totalAndNumBits = BitArray.create(firstByte).iterator(4, 4).next(ENCODED_SIZE_BITS).toInt(false);

		// The field width comes from the separately passed first byte, not from the iterator.
		// Adding 1 undoes the minus one applied by writeFragmentNumbers.
		int fragmentNumber = increment(iterator.next(totalAndNumBits).toInt(false));
		int total = increment(iterator.next(totalAndNumBits).toInt(false));

		//
		// Decode id
		// 
		ByteBuffer encodedId = iterator.next(increment(iterator.next(headerBits).toInt(false)) * Byte.SIZE).toByteBuffer();
		// The id length field is headerBits wide and counts bytes minus one, so the read length is
		// (field + 1) * 8 bits.
		V id = encoder.decodeId(encodedId);
		// Rewound so the stored buffer reads from the start even if decodeId moved its position.
		encodedId.rewind();

		//
		// Decode version
		//
		ByteBuffer encodedVersion = iterator.next(increment(iterator.next(VERSION_BITS).toInt(false)) * Byte.SIZE).toByteBuffer();
		// Same length minus one rule as the id, but the field is always VERSION_BITS wide.
		long version = encoder.decodeVersion(encodedVersion);
		// Rewound for the same reason as the id buffer.
		encodedVersion.rewind();

		// The payload length is a fixed 32 bits, matching the Integer.SIZE term in
		// calculateSizeInBits.
		int payloadLength = iterator.next(32).toInt();

		// A null tag selects the package constructor that accepts the id as Object.
		return new DecodedFragment<>(fragmentNumber, total, id, encodedId, version, encodedVersion, payloadLength, null);
	}

	/***
	 * Calculate how many bytes the header will consume based on the parameters
	 * @param idSize the amount of bytes required to represent the id
	 * @param versionSize the amount of bytes required to represent the version
	 * @param numberOfFragments the max number of fragments against which to calculate.
	 * @param isLargeObjectExtendedCodec if true, the long header bits are counted, otherwise the short header bits
	 * @return the size of the header in bytes
	 */
	static int calculateSizeInBytes(int idSize, int versionSize, int numberOfFragments, boolean isLargeObjectExtendedCodec) {
		// Partial bytes count as whole bytes: 83 bits gives 11 bytes.
		return (int) Math.ceil(((double) calculateSizeInBits(idSize, versionSize, numberOfFragments, isLargeObjectExtendedCodec)) / Byte.SIZE); // round up to whole bytes
	}

	/***
	 * Calculate how many bits the header will consume
	 * @param idSize the amount of bytes required to represent the id
	 * @param versionSize the amount of bytes required to represent the version
	 * @param numberOfFragments the max number of fragments against which to calculate. The more fragments exist, the more bits are needed for the fragment numbers.
	 * @param isLargeObjectExtendedCodec if true, the long header bits are counted, otherwise the short header bits
	 * @return the size of the header in bits
	 */
	static int calculateSizeInBits(int idSize, int versionSize, int numberOfFragments, boolean isLargeObjectExtendedCodec) {
		// Uses numberOfFragments - 1, as writeFragmentNumbers does, because the largest value
		// stored is the total minus one.
		int fragmentNumberSize = BitArray.getMinBitsRequiredToRepresentNumber(decrement(numberOfFragments), false);

		int sizeInBits = HEADER_LENGTH_BITS; // first 4 bits are used for 'fragment count bits'.

		sizeInBits += ENCODED_SIZE_BITS; // next 4 bits is used for 'id size bits'

		// Example: with idSize 2, versionSize 1 and the short header, the total is 8 +
		// 2*fragmentNumberSize + SHORT_HEADER_BITS + 16 + VERSION_BITS + 8 + 32 bits.
		sizeInBits += (2 * fragmentNumberSize); // next some bits are used for 'total' and 'fragment number' values

		sizeInBits += isLargeObjectExtendedCodec
				? LONG_HEADER_BITS
				: SHORT_HEADER_BITS;

		sizeInBits += (idSize * Byte.SIZE); // next some bits per set byte are for the identifier

		sizeInBits += VERSION_BITS + (versionSize * Byte.SIZE); // next some bits per set byte are for the version value

		sizeInBits += Integer.SIZE; // last 32 bits are for holding the count of this fragment's payload.

		return sizeInBits;
	}

	/***
	 * Delegate method for subtracting 1 from an integer.
	 * @param input to decrement
	 * @return decremented integer
	 */
	private static int decrement(int input) {
		// Works on the parameter copy. There is no bounds check: Integer.MIN_VALUE wraps to
		// Integer.MAX_VALUE.
		return --input;
	}

	/***
	 * Delegate method for adding 1 to an integer.
	 * @param input to increment
	 * @return incremented integer
	 */
	private static <V> int increment(int input) {
		return ++input;
	}

	/***
	 * Get the size of the {@link Fragment} based on the {@link FragmentCodec} and the object.
	 * @param fragment the object for which the size is determined
	 * @param codec the FragmentCodec used to determine the header size
	 * @param <T> the type of {@link DcsObject} this codec is compatible with
	 * @param <V> the identifying type for type {@code T}
	 * @return the bytes required to represent the given object
	 */
	public static <T extends DcsObject<V>, V> int getSize(FragmentCodec<T, V> codec, DcsObjectFragment<V> fragment) {
		// A fragment that is already encoded reports its exact message length; otherwise the size
		// is estimated as header plus payload.
		try {
			if (fragment instanceof Fragment) {
				Fragment dcsFragment = (Fragment) fragment;
				if (dcsFragment.getEncodedAsMsg() != null) {
					return dcsFragment.getEncodedAsMsg().limit();
				}

				return codec.getHeaderSize(dcsFragment) + ((Fragment) fragment).getPayloadFragment().limit();
			} else {
				// Null also lands here, because instanceof is false for null.
				throw new IllegalArgumentException("Fragment must be of type Fragment and not null");
			}
		} catch (IllegalArgumentException e) {
			throw e;
		}
	}
}
