package com.privivio.sitaware.admin.core.api.model.sse.config;

/**
 * The constant None has the value "NONE"; every other constant's value matches its own identifier.
 */
public enum SerialFlowControlType {

	/**
	 * The "Flow Control" configuration value specifies properties of the current COM port.
	 */

	None("NONE"),
	RTSCTS_IN("RTSCTS_IN"),
	RTSCTS_OUT("RTSCTS_OUT"),
	XONXOFF_IN("XONXOFF_IN"),
	XONXOFF_OUT("XONXOFF_OUT");

	private String value;

	private SerialFlowControlType(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
}
