package com.privivio.sitaware.tactical.comms.service.fft.rest;

/**
 * Specifies which data you want to pull.
 *
 */
public enum Field {

	/**
	 * View only the own data. Also the fallback of {@link #fromValue(String)}.
	 */
	OWN("own"),

	/**
	 * View the information associated with this vehicle.
	 */
	INFO("info");

	private String flag;

	Field(String flag) {
		this.flag = flag;
	}

	public String getFlag() {
		return flag;
	}

	public static Field fromValue(String v) {
		for (Field type : Field.values()) {
			if (type.flag.equalsIgnoreCase(v)) {
				return type;
			}
		}
		return Field.OWN;
	}
}
