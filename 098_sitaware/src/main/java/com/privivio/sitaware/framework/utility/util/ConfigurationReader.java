package com.privivio.sitaware.framework.utility.util;

import java.util.ResourceBundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for reading configuration values from resource bundles.
 * 
 *
 */
public abstract class ConfigurationReader {

	private static final Logger logger = LoggerFactory.getLogger(ConfigurationReader.class);

	private static final ResourceBundle messagesBundle;
	private static final String MESSAGES_BUNDLE_NAME = "Messages";

	static {
		// A local is used because the final static field may be assigned only once, and both the
		// try and the catch must give it a value.
		ResourceBundle tempMessagesBundle;

		try {
			tempMessagesBundle = ResourceBundle.getBundle(MESSAGES_BUNDLE_NAME);
		} catch(Exception e) {
			// With no bundle, every message lookup returns its default.
			tempMessagesBundle = null;
			logger.error("Could not locate bundle " + MESSAGES_BUNDLE_NAME + ". All Gis messages will revert to default values.", e);
		}

		messagesBundle = tempMessagesBundle;
	}
	
	/**
	 * Get message from "Messages" bundle if possible, or fall back on default value.
	 * @param property property key
	 * @param defaultValue default value
	 *
	 * @return message
	 */
	public static String getMessageOrDefault(String property, String defaultValue) {
		return getPropertyOrDefault(messagesBundle, property, defaultValue);
	}

	/**
	 * Get property from resource bundle if possible, or fall back on default value.
	 * @param rb resource bundle
	 * @param property property key
	 * @param defaultValue default value
	 *
	 * @return property
	 */
	protected static int getInt(ResourceBundle rb, String property, String defaultValue) {
		try {
			return Integer.parseInt(getPropertyOrDefault(rb, property, defaultValue));
		} catch(NumberFormatException e){
			// If the default is not a number either, NumberFormatException goes to the caller.
			return Integer.parseInt(defaultValue);
		}
	}

	/**
	 * Get property from resource bundle if possible, or fall back on default value.
	 * @param rb resource bundle
	 * @param property property key
	 * @param defaultValue default value
	 *
	 * @return property
	 */
	protected static double getDouble(ResourceBundle rb, String property, String defaultValue) {
		try {
			return Double.parseDouble(getPropertyOrDefault(rb, property, defaultValue));
		}
		catch(NumberFormatException e){
			// If the default is not a number either, NumberFormatException goes to the caller.
			return Double.parseDouble(defaultValue);
		}
	}

	/**
	 * Get property from resource bundle if possible, or fall back on default value.
	 * @param rb resource bundle
	 * @param property property key
	 * @param defaultValue default value
	 *
	 * @return property
	 */
	protected static String getPropertyOrDefault(ResourceBundle rb, String property, String defaultValue) {
		if (rb != null) {
			try {
				return rb.getString(property);
			} catch (Exception e) {
				// A missing key is logged and answered with the default, so callers never see the
				// lookup exception.
				logger.warn("Could not locate property " + property + ". Using default value: " + defaultValue);
				return defaultValue;
			}
		}
		// A null bundle returns the default without logging.
		return defaultValue;
	}
}
