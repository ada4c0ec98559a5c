package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.bits;

/**
 * Internal class. Differentiate between different compression types
 *
 */
public enum CompressionType {
	Unknown(-1),
	SegmentedIdCompressionOld(0),
	SerializationOld(1),
	RandomIdCompression(2),
	SegmentedIdCompression(3),
	Serialization(4);

	/**
	 * Every index must fit in this many bits, so indexes must stay between 0 and 7. The current
	 * indexes run from 0 to 4.
	 */
	public static final int ENCODER_ID_LENGTH = 3;

	private final int index;

	private CompressionType(int index) {
		this.index = index;
	}

	/**
	 * Indexes with no matching type, including 5 to 7 from a 3-bit prefix, yield Unknown instead
	 * of throwing.
	 */
	static CompressionType parseCompressionType(int index) {
		for(CompressionType type : CompressionType.values()) {
			if(type.index == index) {
				return type;
			}
		}
		// Return unknown as the received information suggests that this index is not a compression method.
		return CompressionType.Unknown;
	}
	
	public int getIndex() { return index; }
}
