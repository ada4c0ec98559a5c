package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

/**
 * The possible states of the algorithm.
 * 
 */
public enum AlgorithmStates {
	
	/**
	 * It is own nodes turn to transmit a message.
	 */
	HaveToken,
	
	/**
	 * Own node is floating in space waiting for new events.
	 */
	Floating,

	/**
	 * Own node is in the process of either:
	 * <ul>
	 * <li>setting a new successor</li>
	 * <li>solicit a new successor</li>
	 * <li>joining another ring</li>
	 * <li>making itself the target of a successor solicit</li>
	 * <li>joining the own ring (after it has been dismantled)</li>
	 * <li>canceling a solicit</li>
	 * <li>etc.</li>
	 * </ul>
	 * and is waiting for something or someone to finish off the
	 * action so it can go back to Monitoring.
	 */
	Idle,
	
	/**
	 * a passive mode for observing and examining data from other nodes
	 * in the network. Does not get a token and cannot send data.
	 */
	Monitoring,

	/**
	 * AlgorithmState only records states and keeps the previous two as history. Transitions into
	 * Soliciting and Joining are made by callers of setCurrentState.
	 */
	Soliciting,
	
	Joining,
	
	/**
	 * Complete stop of all traffic and activity.
	 */
	Offline,
	
	/**
	 * Own node is the relay of a ring below required minimum size.
	 * Therefore will it pass on the token and wait for it to come back so
	 * it can be passed on again.
	 */
	Monitoring_Relay
}
