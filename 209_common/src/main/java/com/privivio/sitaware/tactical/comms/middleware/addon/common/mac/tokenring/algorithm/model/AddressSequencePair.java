package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

/**
 * Defines a pair that is used by token ring node to detect together with address if the message
 * received is unique. To provide this capability must both the address and the sequence number
 * of the token ring message be known. 
 * 
 */
public class AddressSequencePair implements Comparable<AddressSequencePair>{
		/**
		 * Ordering, equality and hash code use only the sequence number and ignore the source
		 * address. Two pairs from different sources with the same number are equal, and a sorted
		 * set keeps only one of them.
		 */
		private final TokenRingAddress sourceAddress;
		private final int sequenceNumber;

		public AddressSequencePair(TokenRingAddress sourceAddress, int sequenceNumber) {
			this.sourceAddress = sourceAddress;
			this.sequenceNumber = sequenceNumber;
		}
		
		public TokenRingAddress getSourceAddress() {
			return sourceAddress;
		}

		public int getSequenceNumber() {
			return sequenceNumber;
		}

		@Override
		public int compareTo(AddressSequencePair o) {
			if(this == o) {return 0;}
			// Integer.compareTo is used rather than subtraction, so very large or negative values
			// cannot overflow into the wrong sign.
			return (Integer.valueOf(sequenceNumber).compareTo(o.sequenceNumber));
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			AddressSequencePair that = (AddressSequencePair) o;

			if (sequenceNumber != that.sequenceNumber) return false;

			return true;
		}

		@Override
		public int hashCode() {
			return sequenceNumber;
		}
	}
