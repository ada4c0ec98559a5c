/*
 * Lists the control message types with the code values that are sent in a 4-bit field. Codes 1 to
 * 6 are placeholders, and codes 7 to 15 cover relay, token, solicit and set messages.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

/**
 * Types of control messages.
 * 
 */

public enum ControlMessageType implements TokenRingEnumFieldCodeValue {
	
	/**
	 * Not used
	 */
	NOT_USED_1(1),
	
	/**
	 * Not used.
	 */
	NOT_USED_2(2),
	
	/**
	 * Not used.
	 */
	NOT_USED_3(3),

	/**
	 * Not used.
	 */
	NOT_USED_4(4),
	
	/**
	 * Not used.
	 */
	NOT_USED_5(5),
	
	/**
	 * Not used.
	 */
	NOT_USED_6(6),

	RELAY_WITH_RELAY(7),
	
	RELAY_WITH_RELAY_WITH_EXTRA_INFORMATION(8),
	
	TOKEN(9),
	
	TOKEN_WITH_EXTRA_INFORMATION(10),	
	
	SOLICIT_SUCCESSOR(11),
	
	SET_PREDECESSOR(12),
	
	SET_SUCCESSOR(13),

	RELAY_TOKEN(14),
	
	RELAY_TOKEN_WITH_EXTRA_INFORMATION(15);
	
	/**
	 * Four bits hold codes up to 15, so 15 is the highest code that fits. No constant uses code 0.
	 */
	public static final int NUMBER_OF_BITS = 4;
	
	private Integer codeValue;
	
	ControlMessageType(Integer codeValue) {
		this.codeValue = codeValue;
	}

	public Integer getCodeValue() {
		return codeValue;
	}
		
}
