package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All data related to a token ring node in a LnR network.
 * 
 * The state is kept synchronous in an attempt to be 
 * properly synchronize through various threads. 
 */
public class AlgorithmState {
	private static final Logger logger = LoggerFactory.getLogger(AlgorithmState.class);

	private final int maxNumOfNodes;

	// Sequence number that tries to denote different version of configuration
	private final SequenceNumber genSeqNumber = new SequenceNumber();

	// used to update the gen seq number if changes happen in the same version.
	private final SequenceNumber seqNumber = new SequenceNumber();

	// information about own node
	private TokenRingAddress ownAddress;

	/**
	 * Guards every field marked safety critical. The lock is reentrant, so setters may call other
	 * setters and getters while holding it.
	 */
	private final Object monitor = new Object();

	// Safety critical (must be protected - define in monitor)
	private AlgorithmStates currentState;

	// Safety critical (must be protected - define in monitor)
	private AlgorithmStates lastState;

	// Safety critical (must be protected - define in monitor)
	private AlgorithmStates lastLastState;

	// Safety critical (must be protected - define in monitor)
	private volatile int numNodes = 0;

	// Safety critical (must be protected - define in monitor)
	private volatile int numRelays = 0;

	// Safety critical (must be protected - define in monitor)
	private TokenRingAddress ringAddress;
	
	// Safety critical (must be protected - define in monitor)
	// The ring that must not be joined.
	private TokenRingAddress blacklistedRing;

	// Safety critical (must be protected - define in monitor)
	private TokenRingAddress predecessor;

	// Safety critical (must be protected - define in monitor)
	private TokenRingAddress successor;

	// Safety critical (must be protected - define in monitor)
	private volatile boolean isSelfring;

	// Safety critical (must be protected - define in monitor)
	private volatile boolean wasSelfring;

	// Safety critical (must be protected - define in monitor)
	private volatile int oldSeqNumber;

	private TokenExtraInfo tokenExtraInfo;

	/**
	 * Constructor.
	 * 
	 * @param maxNumOfNodes the maximum number of nodes
	 */
	public AlgorithmState(int maxNumOfNodes, TokenRingAddress ownAddress) {
		this.maxNumOfNodes = maxNumOfNodes;
		// ownAddress must be assigned before reset(), because reset() points predecessor and
		// successor at it and setSuccessor dereferences it.
		this.ownAddress = ownAddress;
		reset();
	}

	public void setOwnAddress(TokenRingAddress ownAddress) {
		synchronized (monitor) {	
			this.ownAddress = ownAddress;
			// Changing the own address discards the whole ring state, including history, sequence
			// numbers and ring membership.
			reset();
		}
	}

	public AlgorithmStates getCurrentState() {
		synchronized (monitor) {		
			return currentState;
		}		
	}

	public void setCurrentState(AlgorithmStates currentState) {
		synchronized (monitor) {		
			// History shifts one step: last moves to last-last, then current moves to last.
			// Swapping these two lines would lose the oldest state.
			setLastLastState(getLastState());
			setLastState(getCurrentState());
			this.currentState = currentState;
			logger.debug(ownAddress +" State changed. Current state '"+currentState
					+"'. Last state '" + lastState
					+"'. Last last state '" + lastLastState + "'.");
			// Records whether the node was a selfring at the moment of this transition.
			setWasSelfring(isSelfring());
		}
	}

	public AlgorithmStates getLastState() {
		synchronized (monitor) {
			return lastState;
		}
	}

	private void setLastState(AlgorithmStates lastState) {
		synchronized (monitor) {
			this.lastState = lastState;
		}
	}

	public AlgorithmStates getLastLastState() {
		synchronized (monitor) {
			return lastLastState;
		}
	}

	private void setLastLastState(AlgorithmStates lastLastState) {
		synchronized (monitor) {
			this.lastLastState = lastLastState;
		}
	}


	public SequenceNumber getGenSeqNumber() {
		synchronized (monitor) {
			return genSeqNumber;
		}
	}

	public SequenceNumber getSeqNumber() {
		synchronized (monitor) {
			return seqNumber;
		}
	}

	public int getNumNodes() {
		synchronized (monitor) {
			return numNodes;
		}
	}

	public void setNumNodes(int numNodes) {
		synchronized (monitor) {
			this.numNodes = numNodes;
		}
	}

	public int getNumRelays() {
		synchronized (monitor) {
			return numRelays;
		}
	}

	public void setNumRelays(int numRelays) {
		synchronized (monitor) {
			this.numRelays = numRelays;
		}
	}

	public TokenRingAddress getOwnAddress() {
		synchronized (monitor) {
			return ownAddress;
		}
	}

	public TokenRingAddress getRingAddress() {
		synchronized (monitor) {
			return ringAddress;
		}
	}

	public void setRingAddress(TokenRingAddress ringAddress) {
		synchronized (monitor) {
			this.ringAddress = ringAddress;
		}
	}
	
	public TokenRingAddress getBlacklistedRing() {
		synchronized (monitor) {
			return blacklistedRing;
		}
	}
	
	public void setBlacklistedRing(TokenRingAddress ringAddress) {
		synchronized (monitor) {
			this.blacklistedRing = ringAddress;
		} 
	}

	public TokenRingAddress getPredecessor() {
		synchronized (monitor) {
			return predecessor;
		}
	}

	public void setPredecessor(TokenRingAddress predecessor) {
		synchronized (monitor) {
			this.predecessor = predecessor;
		}
	}

	public TokenRingAddress getSuccessor() {
		synchronized (monitor) {
			return successor;
		}
	}

	public void setSuccessor(TokenRingAddress successor) {
		synchronized (monitor) {
			this.successor = successor;
			// While the predecessor is still the own address (no ring yet), it follows the new
			// successor. Example: own 5, predecessor 5, setSuccessor(7) leaves both neighbours at
			// 7.
			if (getOwnAddress().equals(getPredecessor())) {
				setPredecessor(successor);
			}
		}
	}

	public boolean isSelfring() {
		synchronized (monitor) {
			return isSelfring;
		}
	}

	public void setSelfring(boolean isSelfring) {
		synchronized (monitor) {
			this.isSelfring = isSelfring;
		}
	}

	private boolean isWasSelfring() {
		synchronized (monitor) {
			return wasSelfring;
		}
	}

	private void setWasSelfring(boolean wasSelfring) {
		synchronized (monitor) {
			this.wasSelfring = wasSelfring;
		}
	}

	public void makeSelfring() {
		synchronized (monitor) {
			// Pointing both neighbours and the ring address at the own address makes isRingOwner()
			// true. The node counts as a one-node ring with no relays.
			setSuccessor(getOwnAddress());
			setPredecessor(getOwnAddress());
			setRingAddress(getOwnAddress());
			setNumNodes(1);
			setNumRelays(0);
			setSelfring(true);
			setTokenExtraInfo(null);
		}
	}

	public void reset() {
		synchronized (monitor) {
			logger.debug(getOwnAddress() + " RESET Algorithm state!");
			// setCurrentState shifts history and copies isSelfring into wasSelfring. The next
			// lines overwrite both, so after reset the history is always Floating, Offline,
			// Offline and wasSelfring is true.
			setCurrentState(AlgorithmStates.Floating);
			setLastState(AlgorithmStates.Offline);
			setLastLastState(AlgorithmStates.Offline);
			setWasSelfring(true);
			setSelfring(false);
			// Predecessor must be the own address before setSuccessor runs, so setSuccessor sees a
			// node with no ring.
			setPredecessor(ownAddress);
			setSuccessor(ownAddress);
			// With no ring address, isRingOwner() and isSameRing() are false until a ring is
			// joined or made.
			setRingAddress(null);
			setBlacklistedRing(null);
			getSeqNumber().reset();
			getGenSeqNumber().reset();
			setNumNodes(0);
			setNumRelays(0);
			setOldSeqNumber(0);
			setTokenExtraInfo(null);
		}
	}

	public int getUpdatedGeneratedSequenceNumber() {
		// Only the ring owner advances the generation. Other nodes report the value last taken
		// from the ring.
		if (isRingOwner()) {
			return getGenSeqNumber().increment();
		} 
		return getGenSeqNumber().getValue();
	}

	/**
	 * Method to detect if a ControlMessage is addressed to this node.
	 *
	 * @param message the message to inspect.
	 * @return true if message is addressed to this node.
	 */
	public boolean isAddressedToMe(TokenRingHeader message) {
		return message.getDestinationAddress().equals(getOwnAddress());
	}

	/**
	 * Method to detect if a message is from predecessor to own node.
	 * @param message the message to check
	 * @return true if the message is from predecessor.
	 */
	public boolean isFromPredecessor(TokenRingHeader message) {
		// Compares numeric address values rather than using equals.
		return getPredecessor().getValue() == message.getSourceAddress().getValue();
	}

	/**
	 * Compare the ring address contained in the message against the ring address
	 * of own node.
	 * 
	 * @param message the message in question
	 */
	public boolean isSameRing(TokenRingHeader message) {
		return message.getRingAddress().equals(getRingAddress());
	}

	/**
	 * Checks if the current ring that own node is connected to should be 
	 * abandoned in favour of the ring in the message provided.
	 * 
	 * @param message the message to inspect.
	 * @return true if own node should change ring.
	 */
	public boolean shouldLeaveCurrentRing(ControlMessage message) {
		// Example: own ring has 3 nodes; a message from another ring with 5 nodes means leave.
		// With 3 nodes, leave only if the other ring address is lower. ringAddress is dereferenced
		// when the counts are equal, so it must be set by then. A successor seen in another ring
		// is followed regardless of size.
		synchronized (monitor) {
			// is it from a node in a different ring
			boolean shouldLeave = !isSameRing(message)
					// not a SET_SUCCESSOR message 
					&& !message.getControlMessageType().equals(ControlMessageType.SET_SUCCESSOR)		
					// are other ring that has at least as many members
					&& numNodes <= message.getNumberOfNodes() 
					// and either
					&& (// other ring has more ring members
					numNodes <  message.getNumberOfNodes() 
					// members are the same but other ring has lower ID
					|| ringAddress.getValue() > message.getRingAddress().getValue()
					); 
			// or... does the message comes from the successor of this ring then 
			// leave current ring (join the new ring)			
			boolean successorChangedRing = !isSameRing(message) 
					&& message.getSourceAddress().equals(getSuccessor());			
			return shouldLeave || successorChangedRing;
		}
	}

	/**
	 * Update the fields of own node based on the information in the 
	 * incoming message.
	 * 
	 * @param message the message with the new information
	 */
	public void updateOwnNodeWithIncomingControlMessage(TokenRingHeader message) {		
		// Ring address is set last, so the ownership check in handleNumberOfRelays still uses the
		// ring the node was in before this message.
		setNumNodes(message.getNumberOfNodes());		
		handleNumberOfRelays(message);
		getGenSeqNumber().setValue(message.getGenerationSequenceNumber());
		getSeqNumber().setValue(message.getSequenceNumber());
		setSelfring(false);
		setRingAddress(message.getRingAddress());		
	}
	
	/**
	 * If the current active node is the current network owner then the 
	 * count of relays is reset. 
	 * @param message the message holding the number of relays
	 */
	private void handleNumberOfRelays(TokenRingHeader message) {		
		int numberOfRelays = message.getNumberOfRelays();
		if (isRingOwner()) {			
			logger.debug(getOwnAddress() + " There has been " + numberOfRelays + " number of relays in the ring!");
			// The ring owner logs the relay count carried by the message and then restarts it at
			// zero instead of keeping it.
			numberOfRelays = 0;
		} 
		setNumRelays(numberOfRelays);
	}

	/**
	 * Compare the information contained in the message against state information
	 * if it represents a newer version.
	 * 
	 * @param controlMessage the message to compare with.
	 * @return true if the information is newer.
	 */
	public boolean isNewerVersion(TokenRingHeader controlMessage) {
		// if generation sequence number is higher than consider it a newer version
		return (controlMessage.getGenerationSequenceNumber() > genSeqNumber.getValue()
				// or it has been turned one loop around
				|| (controlMessage.getGenerationSequenceNumber() == 1 && genSeqNumber.getValue() == 65535)
				// or it is the same version but
				|| (controlMessage.getGenerationSequenceNumber() == genSeqNumber.getValue()
				// the sequence number is higher or it has been turned one loop around
				&& (controlMessage.getSequenceNumber() > seqNumber.getValue() || controlMessage.getSequenceNumber() < (seqNumber.getValue() -  (65535 - 30)))
				)
				);
	}

	/**
	 * Checking if own node is the owner of the current ring configuration.
	 */
	public boolean isRingOwner() {
		// False while the ring address is null.
		return getOwnAddress().equals(getRingAddress());
	}

	public int getOldSeqNumber() {
		return oldSeqNumber;
	}

	public void setOldSeqNumber(int oldSeqNumber) {
		this.oldSeqNumber = oldSeqNumber;
	}

	public TokenExtraInfo getTokenExtraInfo() {
		synchronized (monitor) {
			return tokenExtraInfo;
		}
	}

	public void setTokenExtraInfo(TokenExtraInfo tokenExtraInfo) {
		synchronized (monitor) {
			this.tokenExtraInfo = tokenExtraInfo;
		}
	}

	@Override
	public String toString() {
		return "AlgorithmState{" +
				"ownAddress=" + ownAddress +
				", currentState=" + currentState +
				", numNodes=" + numNodes +				
				", ringAddress=" + ringAddress +
				", predecessor=" + predecessor +
				", successor=" + successor +
				", genSeq=" + genSeqNumber.getValue() +
				", seq=" + seqNumber.getValue() +
				", oldSeq=" + oldSeqNumber +
				", " + (tokenExtraInfo != null ? tokenExtraInfo : "noExtraInfo") +
				'}';
	}
}
