package com.privivio.sitaware.framework.utility.i18n;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.Locale;

/**
 * Factory class for constructing locales from various Strings.
 * <p>
 * The LocaleParser class makes it easy to construct locales from
 * Strings that conform to Java standards.
 *
 */
@JapiAnnotations.SDKUsersImplement
public class LocaleParser {

	private LocaleParser() {
	    // Utility class with only static methods.
	}

	/**
	 * Parses the given String and returns the resulting Locale, if
	 * the String adheres to the standard java format. This includes any number of underscores
	 * or hyphens i.e. "en_EN", "da-DA", "ar".
	 *
	 * @param languageString
	 * the string representing a Locale, must be valid
	 * @return a locale constructed from the string, or an empty locale if the given string is null
	 */
	public static Locale fromLanguageTag(String languageString){
		if (languageString == null) {
		    // Null yields an empty locale rather than an exception.
		    return new Locale("");
		}
		// Text from '#' on is dropped and underscores count as hyphens, e.g. "en_GB#x" gives
		// ["en", "GB"]. Parts after the third are ignored.
		String[] langParts = languageString
		        .split("#")[0]
		        .replace("_", "-")
		        .split("-");
		//Language, country and variant
		if(langParts.length > 2) return new Locale(langParts[0], langParts[1], langParts[2]);
		//Country and language
		else if(langParts.length > 1) return new Locale(langParts[0], langParts[1]);
		//Language only
		return new Locale(langParts.length > 0 ? langParts[0] : "");
	}
}
