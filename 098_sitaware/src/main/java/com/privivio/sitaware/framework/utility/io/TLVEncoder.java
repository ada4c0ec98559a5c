package com.privivio.sitaware.framework.utility.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class to handle potentially a large amount of TLV tuples. The TLV tuple format is defined as <br>
 * | T | L | V | <br> 
 * T - Type. A field with typeBitSize length indicating what type the tuple is. <br>
 * L - Length. The length of the value in octets. Variable size using VarIntEncoder. <br>
 * V - Value. The actual payload data. <br>
 * All values for fields are unsigned.
 * 
 */
public class TLVEncoder {

	private static final Logger logger = LoggerFactory.getLogger(TLVEncoder.class);

	private final VarIntEncoder varIntEncoder;
	private final int typeFieldBitLength;

	/**
	 * Constructs a TLVEncoder object with a specified typeFieldLength and the VarIntSpecification 8,12,20,31.
	 * 
	 * @param typeFieldBitLength the willed type-field length in bits.
	 */
	public TLVEncoder(final int typeFieldBitLength) {
		this(typeFieldBitLength, new VarIntSpecification(8, 12, 20, 31));
	}

	/**
	 * Constructs a TLVEncoder object with specified typeFieldBitlength and VarIntSpecification.
	 * 
	 * @param typeFieldBitLength the willed type-field length in bits.
	 * @param varIntSpecification the varIntSpecification that the given varIntEncoder will use.
	 */
	public TLVEncoder(final int typeFieldBitLength, VarIntSpecification varIntSpecification) {
		this.typeFieldBitLength = typeFieldBitLength;
		this.varIntEncoder = new VarIntEncoder(varIntSpecification);
	}

	/**
	 * Encode tuples into a ByteBuffer.
	 * 
	 * @param tuples list of TLVTuples. The position of the tuple ByteBuffer must be set to 0.
	 * @return concatenation of encoded tuples.
	 */
	public ByteBuffer encode(List<TLVTuple> tuples) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// Writing to a ByteArrayOutputStream does not fail, so the returned buffer holds every
		// tuple.
		encode(tuples, outputStream);
		return ByteBuffer.wrap(outputStream.toByteArray());
	}

	/**
	 * Encode tuples into an OutputStream.
	 * 
	 * @param tuples list of TLVTuples.
	 * @param outputStream output stream where encoded data is written to.
	 */
	public void encode(List<TLVTuple> tuples, OutputStream outputStream) {
		for (TLVTuple tuple : tuples) {
			try {
				BitArray ba = new BitArray();

				// End of buffer should be last index, so rewinding it here make sure that only whole buffer is written.
				tuple.getValue().rewind();
				
				// The type takes exactly typeFieldBitLength bits, followed by the var-int length.
				// The length written is getLength(), which the two-argument TLVTuple constructor
				// takes from the buffer's limit.
				ba.append(tuple.getType(), false, typeFieldBitLength);
				// Throws IllegalArgumentException for a length above the specification's maximum.
				// It is not caught here, so encoding stops with the earlier tuples already
				// written.
				ba.append(varIntEncoder.encode(tuple.getLength()));
				
				outputStream.write(ba.toByteArray());
				byte[] valueBytes = new byte[tuple.getLength()];
				tuple.getValue().duplicate().get(valueBytes);
				outputStream.write(valueBytes);
			} catch (IOException ex) {
				logger.error("Error writing TLV.", ex);
				throw new IllegalStateException("Error writing TLV.", ex);
			}
		}
	}

	/**
	 * Calculate the size in bytes that tuples would require if encoded.
	 * 
	 * @param tuples list of tuples
	 * @return total required number of bytes
	 */
	public int calculateSize(List<TLVTuple> tuples) {
		int sizeBytes = 0;
		for (TLVTuple tuple : tuples) {
			int headerBits = typeFieldBitLength;
			// Throws IllegalArgumentException for lengths above the var-int maximum, as encode
			// does.
			headerBits += varIntEncoder.calculateSizeBits(tuple.getLength());
			// The header is counted rounded up to whole bytes. Example with a 6-bit type and the
			// 8,12,20,31 spec: a 100-byte value needs 6 + 2 + 8 = 16 header bits, 2 bytes, so 102
			// bytes in total.
			sizeBytes += (int) Math.ceil(headerBits / 8.0);
			sizeBytes += tuple.getLength();
		}
		return sizeBytes;
	}
	
	/**
	 * Decode a list of TLV tuples from a ByteBuffer.
	 * 
	 * @param data ByteBuffer to decode from, position must be set 0.
	 * @return list of TLV tuples
	 */
	public List<TLVTuple> decode(ByteBuffer data) {
		List<TLVTuple> tuplesRead = new LinkedList<TLVTuple>();

		// Keep reading while at least the smallest possible header fits; fewer leftover bytes
		// cannot start a tuple.
		while (data.remaining() >= Math.ceil((typeFieldBitLength + varIntEncoder.getVarIntSpecification().getMinSizeBits()) / 8.0)) {
			ByteBufferBitIterator bitIterator = new ByteBufferBitIterator(data);
			int type = bitIterator.next(typeFieldBitLength).toInt(false);
			int length = varIntEncoder.decodeInt(bitIterator);
			// Checked before allocating, so a corrupt length cannot read past the buffer. Tuples
			// decoded so far are discarded along with the exception.
			if (data.remaining() < length) {
				throw new IllegalArgumentException("The Length field in the TLV tuple indicated more payload than there was remaining bytes.");
			}
			
			byte[] payload = new byte[length];
			data.get(payload);
			tuplesRead.add(new TLVTuple(type, ByteBuffer.wrap(payload)));
		}
		// Leftover bytes too few for a header are rejected rather than ignored. An empty buffer
		// yields an empty list.
		if (data.remaining() > 0) {
			throw new IllegalArgumentException("Invalid ending of data.");
		}
		return tuplesRead;
	}
	
	/**
	 * One type/value pair; length may be smaller than the buffer when given explicitly.
	 */
	public static class TLVTuple {

		private final int type;
		private final int length;
		private final ByteBuffer value;
		
		/**
		 * Construct TLV tuple.
		 * 
		 * @param type type as defined in TLV specification.
		 * @param value contents of field, position must be set 0.
		 */
		public TLVTuple(int type, ByteBuffer value) {
			// Length is the limit, not remaining(), so value must be at position 0 for the two to
			// agree.
			this(type, value.limit(), value);
		}
		
		/**
		 * Construct TLV tuple where length is specified for cases when the data buffer is longer than the length of the field
		 * (e.g., a byte array).
		 * @param type type as defined in TLV specification.
		 * @param length number of bytes of the value that are to be used.
		 * @param value a field with more bytes than {@code length}. It is assumed that the actual field are the
		 * first {@code length} bytes counted from the position of {@code value}.
		 */
		public TLVTuple(int type, int length, ByteBuffer value) {
			this.type = type;
			this.length = length;
			this.value = value;
		}
		
		public int getType() {
			return type;
		}
		
		public int getLength() {
			return length;
		}
		
		public ByteBuffer getValue() {
			return value;
		}
	}
}
