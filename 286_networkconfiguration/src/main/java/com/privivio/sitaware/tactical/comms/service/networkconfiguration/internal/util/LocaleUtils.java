package com.privivio.sitaware.tactical.comms.service.networkconfiguration.internal.util;

import com.google.common.base.Strings;
import com.ibm.icu.util.ULocale;

import java.util.Locale;

/**
 * Utility class for Locale handling.
 */
public class LocaleUtils {
    private LocaleUtils() {}

    /**
     * Parse a language tag. Using ICU to handle proper Locale conversion.
     * Example of expected format: "zh-Hant-TW".
     * Will use default locale if the language tag is null or empty.
     *
     * @param languageTag Language tag to parse.
     * @return Locale object.
     */
    public static Locale parseLocale(String languageTag) {

        if (Strings.isNullOrEmpty(languageTag)) {
            // The default locale is turned into a tag so both paths go through the same ICU
            // parsing.
            languageTag = formatLanguageTag(Locale.getDefault());
        }

        ULocale locale = ULocale.forLanguageTag(languageTag);
        // Only language, country and variant are kept, so a script such as Hant in "zh-Hant-TW"
        // and any extensions are lost.
        return new Locale(locale.getLanguage(), locale.getCountry(), locale.getVariant());
    }

    /**
     * Format a Locale object into a proper language tag.
     *
     * @param locale Locale to format. Must not be null.
     * @return String containing the converted language tag.
     */
    public static String formatLanguageTag(Locale locale){
        return ULocale.forLocale(locale).toLanguageTag();
    }
}
