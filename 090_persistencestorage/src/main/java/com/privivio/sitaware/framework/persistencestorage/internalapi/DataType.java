package com.privivio.sitaware.framework.persistencestorage.internalapi;

/**
 * Data types with corresponding property keys. Retrieve the path value using 
 * {@link System#getProperty(java.lang.String)} with the value associated with the 
 * particular enumeration constant.
 * <br> Possible enumeration constants:
 * <ul> 
 * <li><b>{@link #USER_DATA} - "USER_DATA"</b></li>
 * <li><b>{@link #SYSTEM_DATA} - "SYSTEM_DATA"</b></li>
 * <li><b>{@link #TEMP} - "TEMP"</b></li>
 * <li><b>{@link #DOWNLOADS} - "DOWNLOADS"</b></li>
 * <li><b>{@link #HOME_ETC} - "systematic.sitaware.home.etc"</b></li>
 * <li><b>{@link #ROOT_DIR} - "systematic.sitaware.home"</b></li>
 * <li><b>{@link #USER_VIDEO} - "USER_VIDEO"</b></li>
 * <li><b>{@link #USER_PICTURES} - "USER_PICTURES"</b></li>
 * </ul>
 * 
 */
public enum DataType {
	
	/**
	 * Path pointing at user data.
	 * Example usage: <code>System.getProperty(DataType.USER_DATA.getKey())</code>
	 */
	USER_DATA("USER_DATA"),
	
	/**
	 * Path pointing at system data.
	 * Example usage: <code>System.getProperty(DataType.SYSTEM_DATA.getKey())</code>
	 */
	SYSTEM_DATA("SYSTEM_DATA"),
	
	/**
	 * Path pointing at temporary data.
	 * Example usage: <code>System.getProperty(DataType.TEMP.getKey())</code>
	 */
	TEMP("TEMP"),
	
	/**
	 * Path pointing at downloads data.
	 * Example usage: <code>System.getProperty(DataType.DOWNLOADS.getKey())</code>
	 */
	DOWNLOADS("DOWNLOADS"),
	
	/**
	 * Path pointing at the etc directory.
	 * Example usage: <code>System.getProperty(DataType.HOME_ETC.getKey())</code>
	 */
	HOME_ETC("systematic.sitaware.home.etc"),
	
	/**
	 * Path pointing at the root directory.
	 * Example usage: <code>System.getProperty(DataType.ROOT_DIR.getKey())</code>
	 */
	ROOT_DIR("systematic.sitaware.home"),
	
	/**
	 * Path pointing at the video directory.
	 * Example usage: <code>System.getProperty(DataType.USER_VIDEO.getKey())</code>
	 */
	USER_VIDEO("USER_VIDEO"),
	
	/**
	 * Path pointing at the pictures directory.
	 * Example usage: <code>System.getProperty(DataType.USER_PICTURES.getKey())</code>
	 */
	USER_PICTURES("USER_PICTURES");
	
	/**
	 * Holds the system property name, not the path itself. For HOME_ETC and ROOT_DIR the key
	 * differs from name(), so look paths up with getKey(), never name().
	 */
	private final String key;
	
	/**
	 * Each constant passes its fixed property name; the key never changes after construction.
	 */
	DataType(final String key) {
		this.key = key;
	}
	
	/**
	 * Get the key associated with this dataType.
	 * @return the key associated with this dataType as {@code String}.
	 */
	public String getKey() {
		// Returns only the property name. FileUtil.getVariablePath resolves it and throws
		// IllegalArgumentException when the property is unset or blank.
		return key;
	}

}
