/*
 * Extends a control message with one extra token ring address carried as control data. The header
 * size is the control message size plus TokenRingAlgorithm.NUMBER_OF_BITS, computed once and
 * cached. Equality and hashing add the control data to the inherited fields.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.TokenRingAlgorithm;

import java.util.Objects;

/**
 * ControlMessage that holds a single token ring address.
 * 
 */
public class ControlMessageWithInfo extends ControlMessage {

	/**
	 * These caches are separate from ControlMessage's, so each class keeps its own size. -1 means
	 * the size is not yet computed.
	 */
	private static int HEADER_SIZE_BYTES = -1;
	private static int HEADER_SIZE_BITS = -1;
	
	private final TokenRingAddress controlData;

	public ControlMessageWithInfo(TokenRingAddress ringAddress, TokenRingAddress destinationAddress,
			TokenRingAddress sourceAddress, int numberOfNodes, int numberOfRelays, int generationSequenceNumber, 
			int sequenceNumber, ControlMessageType controlMessageType, TokenRingAddress controlData)  {
		
		super(ringAddress, destinationAddress, sourceAddress, numberOfNodes, numberOfRelays, generationSequenceNumber, sequenceNumber, controlMessageType);
		this.controlData = controlData;
	}
	
	public static int getStaticHeaderSizeBits() {
		if (HEADER_SIZE_BITS < 0) {
			HEADER_SIZE_BITS = ControlMessage.getStaticHeaderSizeBits() + TokenRingAlgorithm.NUMBER_OF_BITS;
		}
		return HEADER_SIZE_BITS;
	}
	
	public static int getStaticHeaderSizeBytes() {
		if(HEADER_SIZE_BYTES < 0) {
			// Converts the bit count to bytes by rounding up to the next whole byte.
			HEADER_SIZE_BYTES = (int)Math.ceil(getStaticHeaderSizeBits() / 8.0);
		}
		return HEADER_SIZE_BYTES;
	}
	
	public TokenRingAddress getControlData() {
		return controlData;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// super.equals also compares the exact classes, so both sides must be
		// ControlMessageWithInfo itself.
		if (!(o instanceof ControlMessageWithInfo) || !super.equals(o)) {
			return false;
		}
		// Objects.equals lets two messages with null control data compare equal.
		return Objects.equals(controlData, ((ControlMessageWithInfo) o).controlData);
	}

	@Override
	public int hashCode() {
		// Objects.hashCode gives 0 for null control data, so hashing does not fail when it is
		// absent.
		return 31 * super.hashCode() + Objects.hashCode(controlData);
	}

	@Override
	public String toString() {
		return "ControlMessageWithInfo{" +
				"controlData=" + controlData +
				"} " + super.toString();
	}	
}
