/*
 * Holds the header fields read from one incoming fragment: its number and total, the object id and
 * version (both decoded and as encoded bytes), and the payload length. FragmentHelper.decode
 * builds it through the tagged constructor.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import java.nio.ByteBuffer;

class DecodedFragment<V> {
	private final int fragmentNumber,
			totalFragments;

	private final V objectId;

	private final ByteBuffer encodedId, encodedVersion;

	private final long version;

	private final int payloadLength;

	private DecodedFragment(int fragmentNumber, int totalFragments, V objectId, ByteBuffer encodedId, long version, ByteBuffer encodedVersion, int payloadLength) {
		this.fragmentNumber = fragmentNumber;
		this.totalFragments = totalFragments;
		this.objectId = objectId;
		this.encodedId = encodedId;
		this.version = version;
		this.encodedVersion = encodedVersion;
		this.payloadLength = payloadLength;
	}

	public int getFragmentNumber() {
		return fragmentNumber;
	}

	public int getTotalFragments() {
		return totalFragments;
	}

	public V getObjectId() {
		return objectId;
	}

	public long getVersion() {
		return version;
	}

	public int getPayloadLength() {
		return payloadLength;
	}

	ByteBuffer getEncodedId() {
		return encodedId;
	}

	ByteBuffer getEncodedVersion() {
		return encodedVersion;
	}

	/**
	 * Lets code that holds the id only as Object build a typed instance. The cast to V is
	 * unchecked, and the tag argument, which FragmentHelper passes as null, only keeps this
	 * overload apart from the private one.
	 */
	@SuppressWarnings("unchecked")
	DecodedFragment(int fragmentNumber, int totalFragments, Object objectId, ByteBuffer encodedId, long version, ByteBuffer encodedVersion, int payloadLength, SyntheticConstructorTag tag) {
		this(fragmentNumber, totalFragments, (V) objectId, encodedId, version, encodedVersion, payloadLength);
	}
}
