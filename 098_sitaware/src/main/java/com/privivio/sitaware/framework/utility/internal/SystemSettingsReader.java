package com.privivio.sitaware.framework.utility.internal;

import com.privivio.sitaware.framework.utility.FrameworkConstants;
import com.privivio.sitaware.framework.utility.internalapi.io.FallbackFileHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for reading properties from the system properties file on the filesystem.
 * 
 *
 */
public class SystemSettingsReader {
	
    private static final Logger logger = LoggerFactory.getLogger(SystemSettingsReader.class);

	private SystemSettingsReader() {
		//Utility class, empty constructor
	}
	
	/**
	 * Reads a single setting and returns value or null if unable to read.
	 * @param key the key of the setting
	 * @return the value of the setting, or null if not found
	 */
	public static String readSetting(String key){
		
		// The file is read again on every call, so edits take effect without restart, at the cost
		// of file I/O per lookup.
		Properties sysProperties = new Properties();
		// If SYSTEM_DATA is unset, the path starts with the text "null".
		String systemData = System.getProperty("SYSTEM_DATA");
		String settingsPath = FallbackFileHelper.getPreferredOrFallbackFileAsString(systemData + File.separatorChar + FrameworkConstants.getSettingsFolder() + File.separatorChar,
				FrameworkConstants.getSystemPropertyFilename(),
				FrameworkConstants.getSystemPropertyOldFilename());
		File settingsFile = new File(settingsPath);
        // A missing or unreadable file leaves the properties empty, so every key reads as null
        // rather than throwing.
        if (settingsFile.exists()) {
            try (FileInputStream fis = new FileInputStream(settingsFile)) {
                sysProperties.load(fis);
            } catch (IOException e) {
            	logger.error("Unable to read settings from {}", settingsPath, e);
            }
        }

		Object settingsObject = sysProperties.get( key);
		// Properties loaded from a file hold only strings, so this cast holds for them.
		return (String)settingsObject;
	}
	
	/**
	 * Reads the setting for the given key or the default value if the property is not set. Supports String or Integer data types.
	 * @param key the key of the setting
	 * @param defaultValue the value to return if the setting is not set
	 * @return the value of the setting, or the default value
	 */
	public static String getSetting(String key, String defaultValue){
		String readProperty = readSetting(key);
		if(readProperty!=null) return readProperty;
		else return defaultValue;
	}
	
	/**
	 * The default may be null, which is returned unchanged when the key is absent.
	 */
	public static Integer getSetting(String key, Integer defaultValue){
		String readProperty = readSetting(key);
		// A non-numeric value throws NumberFormatException instead of falling back to the default.
		if(readProperty!=null) return Integer.parseInt(readProperty);
		else return defaultValue;
	}
	
	
	
}
