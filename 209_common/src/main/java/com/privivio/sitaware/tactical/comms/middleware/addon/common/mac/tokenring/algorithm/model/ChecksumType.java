/*
 * Defines the checksum kinds a token ring message can carry, each with a code value for encoding.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

/**
 * Checksum types of a token ring message.
 * 
 */

public enum ChecksumType implements TokenRingEnumFieldCodeValue {
	
	NO_CHECKSUM(0),
	CRC32(1);
	
	/**
	 * One bit is enough for both code values, 0 and 1.
	 */
	public static final int NUMBER_OF_BITS = 1;
	
	private Integer codeValue;
	
	ChecksumType(Integer codeValue) {
		this.codeValue = codeValue;
	}

	public Integer getCodeValue() {
		return codeValue;
	}
		
}
