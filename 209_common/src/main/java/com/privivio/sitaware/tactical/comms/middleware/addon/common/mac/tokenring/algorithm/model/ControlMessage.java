/*
 * Defines an immutable control message: the common token ring header fields plus a control message
 * type, tagged as a header of type CONTROL_MESSAGE. Its size helpers add the type field's bits to
 * the base header size. Equality and hashing extend the header's own. It also counts as an
 * algorithm event of kind ReceivedControlMessage.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

/**
 * General message format used to transmit control information
 * from one node to another (or the ring) in the LnR protocol.
 * <p>
 * This class is immutable. Thread safe, and that requires all future
 * developers of this class to take care.
 * 
 */
public class ControlMessage extends TokenRingHeader implements AlgorithmEvent {		
	
	/**
	 * -1 marks the size as not yet computed; the first call to the matching getter fills it in and
	 * later calls reuse it.
	 */
	private static int HEADER_SIZE_BYTES = -1;
	private static int HEADER_SIZE_BITS = -1;
	
	private final ControlMessageType controlMessageType;
		
	public ControlMessage(TokenRingAddress ringAddress, TokenRingAddress destinationAddress,
 			TokenRingAddress sourceAddress, int numberOfNodes,
 			int numberOfRelays, int generationSequenceNumber, int sequenceNumber, ControlMessageType controlMessageType) {

		super(HeaderType.CONTROL_MESSAGE, 
				ringAddress, 
				destinationAddress, 
				sourceAddress, 
				numberOfNodes, 
				numberOfRelays, 
				generationSequenceNumber, 
				sequenceNumber);
		this.controlMessageType = controlMessageType;				
	}
	
	public static int getStaticHeaderSizeBits() {
		if (HEADER_SIZE_BITS < 0) {
			// Four extra bits carry the control message type, the same width as
			// ControlMessageType.NUMBER_OF_BITS.
			HEADER_SIZE_BITS = TokenRingHeader.getStaticHeaderSizeBits() + 4;
		}
		return HEADER_SIZE_BITS;
	}
	
	public static int getStaticHeaderSizeBytes() {
		if(HEADER_SIZE_BYTES < 0) {
			// Rounds up to whole bytes, so for example 83 bits would give ceil(83 / 8.0) = 11
			// bytes.
			HEADER_SIZE_BYTES = (int)Math.ceil(getStaticHeaderSizeBits() / 8.0);
		}
		return HEADER_SIZE_BYTES;
	}		

	public ControlMessageType getControlMessageType() {
		return controlMessageType;
	}
	
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// The exact class check means a subclass instance is never equal to a plain
		// ControlMessage, even with the same fields.
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;

		ControlMessage that = (ControlMessage) o;

		return controlMessageType == that.controlMessageType;

	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + controlMessageType.hashCode();
		return result;
	}

	@Override
	public EventType getEventType() {
		// The algorithm's event handling can dispatch on this type instead of on the class.
		return EventType.ReceivedControlMessage;
	}
		
	@Override
	public String toString() {
		// %-20s pads the type name to 20 characters so logged messages line up.
		return String.format("ControlMessage{controlMessageType=%-20s} ", controlMessageType) + 
				super.toString();
	}	
}
