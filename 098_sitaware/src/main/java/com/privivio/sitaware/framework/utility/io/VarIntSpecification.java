package com.privivio.sitaware.framework.utility.io;

import java.util.ArrayList;
import java.util.List;

/**
 * Specification for value of a specified amount of (VarInt) steps, where the number of bits depends on the size of the value being
 * encoded.
 */
public class VarIntSpecification {

	/**
	 * Four steps, so step indices 0 to 3 fit in a 2-bit header.
	 */
	public static final VarIntSpecification DEFAULT_VAR_INT_SPECIFICATION = new VarIntSpecification(8, 16, 24, 32);
	
	private final List<VarIntStep> steps;
	private final long maxValue;
	private final int minStepSizeBits;
	private final int maxStepSizeBits;
	private final int stepHeaderSize;

	/**
	 * Construct a VarIntSpecification with the given bit sizes per step.
	 * 
	 * @param varIntBitSizeSteps defines the different step sizes. 
	 * Each element in array represents the total number of bits the value represented by that step may consist of.
	 * Each step bit size must be larger than the previous steps bit size. Example [8,16] is valid, 
	 * [16,8] is invalid.
	 */
	public VarIntSpecification(int... varIntBitSizeSteps) {
		// At least one step is required; without steps no value could be encoded.
		if (varIntBitSizeSteps == null || varIntBitSizeSteps.length == 0) {
			throw new IllegalArgumentException("steps may not be null or empty");
		}
		int maxStepSize = 0;
		int minStepSize = Integer.MAX_VALUE;
		long maxValueStep = 0;
		// Set values for each step
		this.steps = new ArrayList<VarIntStep>();
		// Sizes must be strictly increasing: 8,16 is accepted, while 8,8 and 16,8 are rejected.
		// Because of this, the first size is always the minimum and the last step's maximum
		// becomes the overall maximum.
		for (int i = 0; i < varIntBitSizeSteps.length; i++) {
			int iterationSizeStep = varIntBitSizeSteps[i];
			// Validate step sizes. Do not allow negative sizes and require incremental increasing step value
			if (iterationSizeStep <= 0) {
				throw new IllegalArgumentException("Each bit size step must be a positive value of at least 1.");
			} else if (iterationSizeStep <= maxStepSize) {
				throw new IllegalArgumentException("Each step has to be larger than the previous.");
			}

			if (minStepSize > iterationSizeStep) {
				minStepSize = iterationSizeStep;
			}
			maxStepSize = iterationSizeStep;
			// Each step's maximum is the largest unsigned number of its width; getStepFromValue
			// relies on these rising from step to step.
			maxValueStep = BitArray.getLargestNumberFromBits(iterationSizeStep, false);
			steps.add(new VarIntStep(i, iterationSizeStep,  maxValueStep));
		}
		this.maxValue = maxValueStep;
		this.minStepSizeBits = minStepSize;
		this.maxStepSizeBits = maxStepSize;
		// The header must hold every index from 0 to length - 1.
		this.stepHeaderSize = BitArray.getMinBitsRequiredToRepresentNumber(varIntBitSizeSteps.length - 1L, false);
	}

	/**
	 * Minimum number of bits that this specification can encode.
	 *
	 * @return minimum bit size of this specification
	 */
	public int getMinSizeBits() {
		// Smallest encoded size, the narrowest step plus the header: 8 + 2 = 10 bits for the
		// default spec. TLVEncoder.decode uses this to decide whether another tuple can start.
		return this.minStepSizeBits + this.stepHeaderSize;
	}

	/**
	 * Maximum number of bits that this specification can encode.
	 *
	 * @return maximum bit size of this specification
	 */
	public int getMaxSizeBits() {
		return this.maxStepSizeBits + this.stepHeaderSize;
	}

	/**
	 * Get the number of steps defined by this size set.
	 *
	 * @return number of supported steps.
	 */
	public int getNumberOfSteps() {
		return this.steps.size();
	}
	
	/**
	 * Get the minimum supported value.
	 * 
	 * @return minimum supported value
	 */
	public long getMinValue() {
		// Values are unsigned, so the lower bound is always 0.
		return 0;
	}
	
	/**
	 * Get the maximum supported value.
	 * 
	 * @return maximum supported value
	 */
	public long getMaxValue() {
		return this.maxValue;
	}
	
	public int getStepHeaderSizeBits() {
		return this.stepHeaderSize;
	}

	public VarIntStep getStepFromIndex(int stepIndex) {
		// Guards decoding, where a header can hold an index that names no step, e.g. 3 when only
		// three steps exist.
		if (stepIndex < 0 || stepIndex >= this.steps.size()) {
			throw new IllegalArgumentException("stepIndex did not match specification.");
		}
		return this.steps.get(stepIndex);
	}

	public VarIntStep getStepFromValue(long value) {
		if (value < getMinValue()) {
			throw new IllegalArgumentException(String.format("Specification does not support value '%d', min value is '%d'.", 
					value, 
					getMinValue()));
		}

		// Steps are in ascending order, so the first match is the narrowest step that fits the
		// value.
		for (VarIntStep step : this.steps) {
			if (value <= step.maxValue) {
				return step;
			}
		}
		throw new IllegalArgumentException(String.format("Specification does not support value '%d', max value is '%d'.", 
				value, 
				getMaxValue()));
	}

	/**
	 * Represents a definition of a single step.
	 */
	public static class VarIntStep {
		private final int stepIndex;
		private final int bitSize;
		private final long maxValue;

		private VarIntStep(int stepIndex, int bitSize, long maxValue) {
			this.stepIndex = stepIndex;
			this.bitSize = bitSize;
			this.maxValue = maxValue;
		}

		public int getStepIndex() {
			return stepIndex;
		}
		
		public int getBitSize() {
			return bitSize;
		}
		
		public long getMaxValue() {
			return maxValue;
		}
	}
}
