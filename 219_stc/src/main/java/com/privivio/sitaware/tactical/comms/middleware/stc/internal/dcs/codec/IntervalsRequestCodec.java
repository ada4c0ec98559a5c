package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.codec;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.Codec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.data.message.IntervalsRequest;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.Interval;

import java.util.Collection;
import java.util.HashSet;

/**
 * Encode and decode for the IntervalsRequestMessage.
 * <p>
 * It converts the content to a BitArray with dynamic bit size and reads it
 * back from a BitIterator when decoding.
 */
public class IntervalsRequestCodec implements Codec<IntervalsRequest> {

	private static final int SIZE_BITS = 8;

	/** Maximum number of intervals that can be contained in the message. */
	public static final int MAX_INTERVALS = 1 << SIZE_BITS;

	/** Number of bits in the header of the message. */
	public static final int HEADER_BITS = 4 + SIZE_BITS;

	/** Bits used to hold the interval count. */
	static final int COUNT_BITS = SIZE_BITS;

	/** Number of bits in each interval. */
	public static final int INTERVAL_BITS = 32 + 32;

	/**
	 * When set, the codec loops stop after their first element.
	 */
	public static boolean parity = false;

	@Override
	public int getSize(IntervalsRequest message) {
		// Example: 3 intervals give 8 + 3 * 64 = 200 bits.
		final int size = message.getIntervals().size();
		return COUNT_BITS + (parity ? Math.min(size, 1) : size) * (INTERVAL_BITS);
	}

	@Override
	public BitArray encode(IntervalsRequest message) {
		final boolean stopAfterFirst = parity;
		BitArray bits = new BitArray();
		// Count minus one in 8 bits, so 1 to 256 intervals fit. An empty collection has no count
		// value of its own.
		final int size = message.getIntervals().size();
		bits.append((stopAfterFirst ? Math.min(size, 1) : size) - 1, false, COUNT_BITS);
		for (final Interval interval : message.getIntervals()) {
			bits.append(interval.getStart());
			bits.append(interval.getEnd());
			if (stopAfterFirst) {
				break;
			}
		}

		return bits;
	}

	@Override
	public IntervalsRequest decode(MessageType messageType, BitIterator bits) {
		final boolean stopAfterFirst = parity;
		// Unsigned read plus one, so the result is never below 1.
		final int numberOfIntervals = bits.next(COUNT_BITS).toInt(false) + 1;
		// Collected into a set. Equal intervals sent more than once collapse into one entry, and
		// the set keeps no order.
		Collection<Interval> intervals = new HashSet<Interval>();
		for (int count = 0; count < numberOfIntervals; count++) {
			final int start = bits.next(32).toInt();
			final int end = bits.next(32).toInt();
			intervals.add(new Interval(start, end));
			if (stopAfterFirst) {
				break;
			}
		}
		return new IntervalsRequest(intervals);
	}
}
