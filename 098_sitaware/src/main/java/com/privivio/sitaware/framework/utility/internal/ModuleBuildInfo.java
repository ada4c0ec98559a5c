package com.privivio.sitaware.framework.utility.internal;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides the module build time read from the build info properties resource.
 *
 */
public class ModuleBuildInfo {

	private static final Logger logger = LoggerFactory.getLogger(ModuleBuildInfo.class);
	private static final String MODULE_BUILD_INFO_PROPERTIES_FILE = "/buildinfo.properties";
	private static final String BUILD_TIME_KEY = "build.date";
	private static final Long MODULE_BUILD_TIMESTAMP;

	static {
		// Read once at class initialization, so later changes to the resource are not seen.
		final Properties moduleBuildInfo = loadModuleBuildInfo();
		MODULE_BUILD_TIMESTAMP = getModuleBuildTimestamp(moduleBuildInfo);
	}

	private ModuleBuildInfo() {
		// This class is a utility class, which should not be instantiated
	}

	/**
	 * Get the build time as a Calendar object.
	 * <p>
	 *
	 * @return the build time in a Calendar object.
	 * If no build time could be found, null.
	 */
	public static Calendar getModuleBuildTime() {
		if (MODULE_BUILD_TIMESTAMP == null) {
			return null;
		}
		// A new Calendar per call in the default time zone, so callers may modify the result
		// freely.
		final Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(MODULE_BUILD_TIMESTAMP));
		return cal;
	}

	private static Properties loadModuleBuildInfo() {
		Properties moduleBuildInfo = new Properties();
		InputStream in = ModuleBuildInfo.class.getResourceAsStream(MODULE_BUILD_INFO_PROPERTIES_FILE);
		// A missing resource gives empty properties, so getModuleBuildTime returns null.
		if (in == null) {
			//No build info resource available, so no build time is known
			return moduleBuildInfo;
		}
		try {
			// After a read error the properties may be partly loaded, and whatever was read is
			// still used.
			moduleBuildInfo.load(in);
		} catch (IOException e) {
			logger.warn("Build date could not be loaded - parsing of GPS dates might be wrong.", e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				//Nothing much to handle. Can't close, but we know the properties.
			}
		}
		return moduleBuildInfo;
	}

	private static Long getModuleBuildTimestamp(Properties moduleBuildInfo) {
		final String buildTimeString = moduleBuildInfo.getProperty(BUILD_TIME_KEY);
		if (buildTimeString == null) {
			return null;
		}
		final Date buildDate = parseBuildTime(buildTimeString);
		if (buildDate == null) {
			return null;
		}
		return buildDate.getTime();
	}

	private static Date parseBuildTime(final String buildTimeString) {
		// Created per call because SimpleDateFormat keeps parse state. Locale.UK keeps parsing
		// independent of the default locale. Z expects an offset such as +0100.
		SimpleDateFormat BUILD_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.UK);
		Date buildDate;
		try {
			buildDate = BUILD_TIME_FORMAT.parse(buildTimeString);
		} catch (ParseException e) {
			buildDate = null;
			// A parse failure only logs and leaves the timestamp null, so class initialization
			// still succeeds.
			logger.warn("Internal format error when parsing build time. Parsing of GPS dates might fail to account for GPS week rollover problems.", e);
		}
		return buildDate;
	}
}
