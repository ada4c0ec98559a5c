package com.privivio.sitaware.framework.utility.io;

/**
 * Util class for encoding and decoding numbers using a variable number of bits. The number of bits that a value is
 * represented with is defined by a {@link VarIntSpecification}.
 */
public class VarIntEncoder {
	/** Default var int encoder. */
	public final static VarIntEncoder DEFAULT_VAR_INT_ENCODER = new VarIntEncoder();

	private final VarIntSpecification varIntSpecification;

	/**
	 * Construct a VarIntEncoder with the specified VarIntSpecification.
	 * 
	 * @param varIntSpecification varIntSpecification to use when encoding values
	 */
	public VarIntEncoder(final VarIntSpecification varIntSpecification) {
		// Rejected here so every later call can use the specification without checks.
		if (varIntSpecification == null) {
			throw new IllegalArgumentException("varIntSpecification cannot be null");
		}
		this.varIntSpecification = varIntSpecification;
	}

	/**
	 * Construct a VarIntEncoder with {@link VarIntSpecification#DEFAULT_VAR_INT_SPECIFICATION}.
	 */
	public VarIntEncoder() {
		this(VarIntSpecification.DEFAULT_VAR_INT_SPECIFICATION);
	}

	/**
	 * The sizes are validated by VarIntSpecification: they must be positive and strictly
	 * increasing.
	 */
	public VarIntEncoder(int ... varIntBitSizeSteps) {
		this(new VarIntSpecification(varIntBitSizeSteps));
	}

	/**
	 * Encode a value into its binary form.
	 * 
	 * @param value The value that is to be encoded
	 * @return A BitArray containing the encoded value
	 * @throws IllegalArgumentException if value falls outside the range of this specification
	 */
	public BitArray encode(long value) {
		// Negative values and values above the last step's maximum are rejected before any bits
		// are produced.
		if (value < varIntSpecification.getMinValue() || value > varIntSpecification.getMaxValue()) {
			throw new IllegalArgumentException(String.format("VarIntSpecification only support a value in the range [%d-%d]. Value was %d.", varIntSpecification.getMinValue(), varIntSpecification.getMaxValue(), value));
		}
		// Construct a bitarray containing the header of the var int, followed by the actual value
		BitArray encoded = new BitArray();
		VarIntSpecification.VarIntStep step = varIntSpecification.getStepFromValue(value);
		// Layout is the step index, then the value in that step's width. With the 8,16,24,32 spec,
		// 300 needs the 16-bit step: 2 header bits holding 1, then 16 value bits, 18 bits in all.
		encoded.append(step.getStepIndex(), false, varIntSpecification.getStepHeaderSizeBits());
		encoded.append(value, false, step.getBitSize());
		return encoded;
	}

	/**
	 * Decode a integer from the bit iterator.
	 * 
	 * @param bitIterator that is to be decoded.
	 * @return The decoded value
	 * @throws IllegalArgumentException if not enough bits could be read from the bit iterator to decode the value.
	 */
	public int decodeInt(BitIterator bitIterator) {
		// The header decides how many value bits follow, so data must be read with the same
		// specification that wrote it.
		VarIntSpecification.VarIntStep step = getStepFromHeader(bitIterator);
		return bitIterator.next(step.getBitSize()).toInt(false);
	}

	/**
	 * Decode a long from the bit iterator.
	 * 
	 * @param bitIterator that is to be decoded.
	 * @return The decoded value
	 * @throws IllegalArgumentException if not enough bits could be read from the bit iterator to decode the value.
	 */
	public long decodeLong(BitIterator bitIterator) {
		VarIntSpecification.VarIntStep step = getStepFromHeader(bitIterator);
		return bitIterator.next(step.getBitSize()).toLong(false);
	}

	private VarIntSpecification.VarIntStep getStepFromHeader(BitIterator bitIterator) {
		if (!bitIterator.hasNext(varIntSpecification.getStepHeaderSizeBits())) {
			throw new IllegalArgumentException("Insufficient amount of bits to read var int header.");
		}
		// A header value that names no step, possible when the step count is not a power of two,
		// is rejected by getStepFromIndex.
		int stepIndex = bitIterator.next(varIntSpecification.getStepHeaderSizeBits()).toInt(false);
		return varIntSpecification.getStepFromIndex(stepIndex);
	}

	/**
	 * Calculate the size in bits a value would require if encoded.
	 *
	 * @param value value to calculate size for
	 * @return number of bits value would occupy if encoded
	 */
	public int calculateSizeBits(long value) {
		if (value < varIntSpecification.getMinValue() || value > varIntSpecification.getMaxValue()) {
			throw new IllegalArgumentException(String.format("VarIntSpecification only support a value in the range [%d-%d]. Value was %d.",
					varIntSpecification.getMinValue(), varIntSpecification.getMaxValue(), value));
		}

		VarIntSpecification.VarIntStep step = varIntSpecification.getStepFromValue(value);
		// Same width that encode produces: header bits plus the chosen step's bits, e.g. 18 for
		// the value 300 with the default spec.
		return step.getBitSize() + varIntSpecification.getStepHeaderSizeBits();
	}

	public VarIntSpecification getVarIntSpecification() {
		return varIntSpecification;
	}
}
