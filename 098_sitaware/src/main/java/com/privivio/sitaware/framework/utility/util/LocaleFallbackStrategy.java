package com.privivio.sitaware.framework.utility.util;

import java.util.Locale;

public class LocaleFallbackStrategy {

    /**
     * Find a suitable fallback locale for the supplied locale based on the order:
     *  Country-variant -> country -> language -> null
     *  
     * @param locale to create a fallback locale of
     * @return fall back locale as described above
     */
    public static Locale getFallbackLocale(Locale locale) {
        Locale fallback = null;
        
        if (locale == null) {
            return null;
        }

        // Each call drops one level. For example, en_US_POSIX becomes en_US, which becomes en,
        // which becomes null. A language-only locale, or a null locale, yields null.
        if (hasVariant(locale)) {
            fallback = new Locale(locale.getLanguage(), locale.getCountry());
        } else if (hasCountry(locale)) {
            fallback = new Locale(locale.getLanguage());
        }
        
        return fallback;

    }
    
    /**
     * Check if a locale has a variant defined
     * 
     * @param locale to check if has a variant
     * @return true if locale has a variant otherwise false
     */
    private static boolean hasVariant(Locale locale) {
        String variant = locale.getVariant();
        return variant != null && !(variant.equals(""));
    }

    /**
     * Check if a locale has a country defined
     * 
     * @param locale to check if has a specified country
     * @return true if locale has a country otherwise false
     */
    private static boolean hasCountry(Locale locale) {
        String country = locale.getCountry();
        return country != null && !(country.equals(""));
    }
}
