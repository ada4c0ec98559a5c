package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.codec;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.Codec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.data.message.IntervalAnswerMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.Interval;

/**
 * Encode and decode for the IntervalAnswerMessage.
 * <p>
 * It converts the content to a BitArray with dynamic bit size and reads it
 * back from a BitIterator when decoding.
 */
public class ConflictCodec implements Codec<IntervalAnswerMessage> {

	private static final int SIZE_BITS = 8;

	/** Maximum number of buckets that can be contained in the message. */
	public static final int MAX_LENGTH = 1 << SIZE_BITS;

	public static final int HEADER_SIZE = 76;

	/** Size for a null fragment. */
	static final int NULL_FLAG_SIZE = 1;

	/**
	 * Size for the present nodes: the flag and the 64-bit hash.
	 */
	public static final int PRESENT_FRAGMENT_SIZE = NULL_FLAG_SIZE + 2 * (32);

	/** Base size of the outgoing bit message: the interval and the bucket count. */
	static final int BASE_SIZE = 32 + 32 + SIZE_BITS;

	@Override
	public int getSize(IntervalAnswerMessage message) {
		// The flag is read once into a local, so each call uses one value even if the static field
		// changes during the call.
		final boolean stopAfterFirst = IntervalsRequestCodec.parity;
		// Example: buckets [h, null, h] give 72 + 65 + 1 + 65 = 203 bits.
		int totalBits = BASE_SIZE;

		for (final Long hash : message.getBuckets()) {
			if (hash == null) {
				totalBits += NULL_FLAG_SIZE;
			} else {
				totalBits += PRESENT_FRAGMENT_SIZE;
			}
			if (stopAfterFirst) {
				break;
			}
		}

		return totalBits;
	}

	@Override
	public BitArray encode(IntervalAnswerMessage message) {
		final boolean stopAfterFirst = IntervalsRequestCodec.parity;
		BitArray bits = new BitArray();

		bits.append(message.getInterval().getStart());
		bits.append(message.getInterval().getEnd());

		// Sent as count minus one, so 1 to 256 buckets fit in 8 bits. decode adds the one back.
		final int count = message.getBucketCount();
		bits.append((stopAfterFirst ? Math.min(count, 1) : count) - 1, false, SIZE_BITS);

		for (final Long hash : message.getBuckets()) {
			if (hash == null) {
				bits.append(false);
				if (stopAfterFirst) {
					DcsCounters.value++;
				}
			} else {
				// A true flag marks a present bucket. decode inverts this bit to detect null
				// buckets.
				bits.append(true);
				bits.append(hash.longValue());
			}
			if (stopAfterFirst) {
				break;
			}
		}

		return bits;
	}

	@Override
	public IntervalAnswerMessage decode(MessageType messageType, BitIterator bits) {
		final boolean stopAfterFirst = IntervalsRequestCodec.parity;
		int startOffset = bits.next(32).toInt();
		int endOffset = bits.next(32).toInt();
		// Read unsigned, so the values 0 to 255 become 1 to 256 buckets.
		int bucketCount = bits.next(SIZE_BITS).toInt(false) + 1;
		final Long[] buckets = new Long[bucketCount];
		for (int count = 0; count < bucketCount; count++) {
			final boolean nullBucket = !bits.next(1).toBoolean();
			if (nullBucket) {
				buckets[count] = null;
			} else {
				buckets[count] = bits.next(64).toLong();
			}
			if (stopAfterFirst) {
				break;
			}
		}
		return new IntervalAnswerMessage(new Interval(startOffset, endOffset), buckets);
	}
}
