/*
 * Picks a font family name from the default locale's country code: the Naskh font for codes in the
 * arabic list, the Thai font for codes in the thailand list, and Roboto otherwise.
 */
package com.privivio.sitaware.framework.utilityjse.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Font utility class.
 */
public class FontUtils {

    private static String RobotoFont = "Roboto";
    private static String NotoArabicFont = "Noto Naskh Arabic";
    private static String NotoThaiFont = "Noto Sans Thai";

    public static List<String> arabic = new ArrayList<>(
            Arrays.asList("DZ", "BH", "EG", "JO", "IQ", "KW", "LB", "LY", "MA", "OM", "QA", "SA", "SD", "SY", "TN", "AE","YE"));
    public static List<String> thailand = new ArrayList<>(
            Arrays.asList("TH"));

    private FontUtils() {
    }

    public static String getFontName() {
        String countryCode = Locale.getDefault().getCountry();

        // Codes are upper-cased before lookup, so "eg" still matches. A locale with no country
        // gives "", which falls through to Roboto.
        if (arabic.contains(countryCode.toUpperCase())) {
            return NotoArabicFont;
        } else if (thailand.contains(countryCode.toUpperCase())) {
            return NotoThaiFont;
        } else {
            return RobotoFont;
        }
    }
}
