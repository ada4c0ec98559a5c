package com.privivio.sitaware.framework.utility.util;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Supports reading resource properties with default values.
 *
 * It is possible to specify a prioritised resource suffix. This will override
 * any resources found in the base resource files. A prioritised
 * resources suffix can be set by specifying a system property or environment variable called
 * {@link ResourceBundleReader#PRIORITISED_RESOURCE_SUFFIX}.
 */
public class ResourceBundleReader {

	private static final Logger logger = LoggerFactory.getLogger(ResourceBundleReader.class);

	/**
	 * Every bundle name gets this prefix, so bundles are looked up under the resources/ folder of
	 * the class loader.
	 */
	private static final String baseName = "resources/";

	static final String PRIORITISED_RESOURCE_SUFFIX = "PRIORITISED_RESOURCE_SUFFIX";

	private static final IntParser intParser = new IntParser();
	private static final DoubleParser doubleParser = new DoubleParser();
	private static final StringParser stringParser = new StringParser();
	private static final BooleanParser booleanParser = new BooleanParser();

	private Locale locale;

	/**
	 * Holds the merged values of all loaded bundles. Later additions overwrite earlier ones, so
	 * values from the prioritised bundle win over the base bundle.
	 */
	private final Map<String, String> resourceMap = new HashMap<>();

	/**
	 * Constructor specifying a classLoader and the base name of the resource files without last part.
	 * The default locale is used.
	 * <p/>
	 * In addition to the bundles found in bundleName a locale specific resource file will be searched for. The locale
	 * is used for this and the language extension of the bundle name are necessary for this
	 * <p/>
	 * Examples of this are:<br/>
	 * resources/bundleName_en_EN.properties<br/>
	 * resources/bundleName_da_DK.properties
	 *
	 * @param classLoader	The class loader to use.
	 * @param bundleName	The base name of the resource files.
	 */
	public ResourceBundleReader(ClassLoader classLoader, String bundleName) {
		this(Locale.getDefault(), classLoader, bundleName, false);
	}

	/**
	 * As {@link #ResourceBundleReader(ClassLoader, String)} plus using the given locale in stead of the default locale.
	 *
	 * @param locale		The locale to use.
	 * @param classLoader	The class loader to use.
	 * @param bundleName	The base name of the resource files.
	 */
	public ResourceBundleReader(Locale locale, ClassLoader classLoader, String bundleName) {
		this(locale, classLoader, bundleName, false);
	}

	/**
	 * getKeys includes keys inherited from parent bundles, so the fallback chain is flattened into
	 * the map. put replaces existing values, so the last bundle added wins.
	 */
	private void add2Map(ResourceBundle bundle, Map<String, String> map) {

		for (Enumeration<String> keys = bundle.getKeys(); keys.hasMoreElements();) {
			String key = keys.nextElement();
			map.put(key, bundle.getString(key));
		}
	}

	/**
	 * As {@link #ResourceBundleReader(Locale, ClassLoader, String)} but the last parameter tells
	 * whether a missing resource bundle should cause a {@link MissingResourceException} to be thrown.
	 * Otherwise the resulting map will lack any values from the missing bundles.
	 *
	 * @param locale			The locale to use.
	 * @param classLoader		The class loader to use.
	 * @param bundleName		The base name of the resource files.
	 * @param failOnMissingResource	 Whether a missing resource bundle should be rethrown.
	 */
	public ResourceBundleReader(Locale locale, ClassLoader classLoader, String bundleName, boolean failOnMissingResource) {

		// First handle the mandatory bundles.
		try {
			// The base bundle is loaded first so that the prioritised bundle can overwrite its
			// values. getBundle throws MissingResourceException when no bundle is found.
			ResourceBundle bundle = ResourceBundle.getBundle(baseName + bundleName, locale, classLoader, new UTF8Control());
			if (bundle != null) {
				Locale bundleLocale = bundle.getLocale();
				// The locale of the bundle found can differ from the requested one when lookup
				// falls back, for example from da_DK to da.
				this.locale = bundleLocale == null ? locale : bundleLocale;
				add2Map(bundle, resourceMap);
			}

			// The environment variable takes precedence over a system property of the same name.
			String postFix = System.getenv(PRIORITISED_RESOURCE_SUFFIX);
			if (postFix == null) {
				postFix = System.getProperty(PRIORITISED_RESOURCE_SUFFIX);
			}

			if (postFix != null) {

				// The suffix is appended with no separator, so bundleName "ui" with suffix "_x"
				// looks up resources/ui_x. If this bundle is missing, the base values already in
				// the map are kept.
				bundle = ResourceBundle.getBundle(baseName + bundleName + postFix, locale, classLoader, new UTF8Control());
				if (bundle != null) {
					// The locale is taken from the prioritised bundle only when the base bundle
					// did not set it.
					if (this.locale == null) {
						Locale bundleLocale = bundle.getLocale();
						this.locale = bundleLocale == null ? locale : bundleLocale;
					}
					add2Map(bundle, resourceMap);
				}
			}
		} catch (MissingResourceException missingResourceException) {
			// When not failing, the map keeps whatever was loaded before the exception. The locale
			// stays null if the base bundle was missing.
			if (failOnMissingResource) {
				throw missingResourceException;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Reads the value for the specified property. Uses the default value on error.
	 * @param property The property to read.
	 * @param defaultValue The default value to use on error.
	 * @return the value for the property or the default value on error if no parsable value is found.
	 */
	public int getInt(String property, int defaultValue) {
		return getProperty(property, intParser, defaultValue).intValue();
	}

	/**
	 * Reads the value for the specified property. Uses the default value on error.
	 * @param property The property to read.
	 * @param defaultValue The default value to use on error.
	 * @return the value for the property or the default value on error if no parsable value is found.
	 */
	public double getDouble(String property, double defaultValue) {
		return getProperty(property, doubleParser, defaultValue).doubleValue();
	}

	/**
	 * Reads the value for the specified property. Uses the key/property as default value.
	 * @param property The property to read.
	 * @return the property.
	 */
	public String getString(String property) {
		// A missing key returns the key itself, so absent texts show their key.
		return getProperty(property, stringParser, property);
	}

	/**
	 * Reads the value for the specified property. Uses the default value on error.
	 * @param property The property to read.
	 * @param defaultValue The default value to use on error.
	 * @return the value for the property or the default value on error if no parsable value is found.
	 */
	public String getString(String property, String defaultValue) {
		return getProperty(property, stringParser, defaultValue);
	}

	/**
	 * Reads the value for the specified property. Uses the default value on error.
	 * @param property The property to read.
	 * @param defaultValue The default value to use on error.
	 * @return the value for the property or the default value on error if no parsable value is found.
	 */
	public boolean getBoolean(String property, boolean defaultValue) {
		return getProperty(property, booleanParser, defaultValue);
	}

	/**
	 * Parses a comma separated string and returns it as a string array.
	 *
	 * @param property The property to read.
	 * @param defaultValue The default value to use on error.
	 * @return String array or default value.
	 */
	public String[] getStringArray(String property, String[] defaultValue) {
		String[] toReturn = defaultValue;

		try {
			// A null default means a missing property leaves toReturn as the caller's
			// defaultValue.
			String commaString = getString(property, null);
			if (commaString != null) {
				List<String> strings = new ArrayList<>();
				// StringTokenizer skips empty tokens, so "a,,b" gives two elements. A blank value
				// gives an empty array, not the default.
				StringTokenizer st = new StringTokenizer(commaString.trim(), ",");
				while (st.hasMoreTokens()) {
					strings.add(st.nextToken().trim());
				}
				toReturn = strings.toArray(new String[strings.size()]);
			}
		} catch (Exception e) {
			// Returning default value
		}

		return toReturn;
	}

	/**
	 * Gets a property with native type.
	 *
	 * @param property The name of the property that is wanted.
	 * @param transfer A ValueParser responsible for transferring a string to the wanted type.
	 * @param defaultValue The default value to use in case the property can not be found or transfered to the correct type.
	 * @return the wanted property or the default value.
	 */
	protected <T> T getProperty(String property, ValueParser<T> transfer, T defaultValue) {

		// Both a missing key and a failed parse log a warning and return the default.
		T typedValue = defaultValue;
		String stringValue = getProperty(property);
		if (stringValue != null) {
			try {
				// Any exception from the parser, checked or not, falls back to the default.
				typedValue = transfer.parse(stringValue);
			} catch (Exception e) {
				logger.warn("The property " + property +
							" was found, but has the wrong type." +
							" Using default value. Value found: \"" + stringValue + "\"");
			}
		} else {
			logger.warn("The property " + property + " was not found. Using default value.");
		}
		return typedValue;
	}

	/**
	 * Gets the value of the specified property.
	 * @param property The property to be read.
	 * @return The value for the property or null if not found.
	 */
	String getProperty(String property) {

		return resourceMap.get(property);
	}

	/**
	 * Gets the value for the specified property. The locale is ignored.
	 * @param property The property to be read.
	 * @param locale Not used.
	 * @return The value of the property or null if not found.
	 */
	String getProperty(String property, Locale locale) {
		return getProperty(property);
	}

	/**
	 * Gets the locale used to find the bundles. This can differ from the specified locale in the constructor.
	 * <p/>
	 * For example if we request a Danish bundle without additional country code,
	 * we might find the Danish default country bundle Denmark and a the very default bundle.
	 * The first ones properties will be used in preference to the second.
	 *
	 * @return the locale used to find the bundles.
	 */
	public Locale getLocale() {
		// Null if no bundle could be loaded.
		return locale;
	}

	public Set<String> keySet() {
		// Return a copy to prevent external manipulation with our resourceMap.
		return new HashSet<String>(resourceMap.keySet());
	}
}
