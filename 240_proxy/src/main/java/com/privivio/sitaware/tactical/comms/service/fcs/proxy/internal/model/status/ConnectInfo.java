package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.status;

/**
 * The class is called ConnectInfo and is an immutable data object containing 4 pieces of information.
 * This structure is used to
 * keep track of which version of ICD (the FCS communication protocol standard) is in use,
 * and to get the identification of the system at the other end (either the FCS services or BMS FCS integration).
 * 
 */
public class ConnectInfo {

	/**
	 * No setters exist, so each value stays as passed to the constructor. Null is accepted for any
	 * field, and toString then prints null for that field.
	 */
	private String icdVersion;
	private String systemName;
	private String systemVersion;
	private String systemIdentifier;
	
	/**
	 * Instances are built by the connection code and read by the status provider for display.
	 */
	public ConnectInfo(String icdVersion, String systemName, String systemVersion, String systemIdentifier) {
		this.icdVersion = icdVersion;
		this.systemName = systemName;
		this.systemVersion = systemVersion;
		this.systemIdentifier = systemIdentifier;
	}

	public String getIcdVersion() {
		return icdVersion;
	}
	
	public String getSystemName() {
		return systemName;
	}

	public String getSystemVersion() {
		return systemVersion;
	}
	
	public String getSystemIdentifier() {
		return systemIdentifier;
	}

	@Override
	public String toString() {
		return "ConnectInfo{" +
				"icdVersion='" + icdVersion + '\'' +
				", systemName='" + systemName + '\'' +
				", systemVersion='" + systemVersion + '\'' +
				", systemIdentifier='" + systemIdentifier + '\'' +
				'}';
	}
}
