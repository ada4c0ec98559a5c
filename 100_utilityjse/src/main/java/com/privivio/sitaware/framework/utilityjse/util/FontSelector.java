/*
 * Finds the first available font family name in a priority list by delegating to one selector,
 * created once when the class loads: the class loaded by name through reflection, or a
 * DefaultFontSelector if that fails.
 */
package com.privivio.sitaware.framework.utilityjse.util;

import com.privivio.sitaware.framework.utilityjse.util.fontselector.DefaultFontSelector;
import com.privivio.sitaware.framework.utilityjse.util.fontselector.FontFamilyNameSelector;

/**
 * Utility class for locating available font families.
 */
public class FontSelector {
    private static final FontFamilyNameSelector fontSelector = instantiateFontSelector();

    public static String getFirstAvailableFontFamilyName(String[] prioritizedFontFamilyNames) {
        return fontSelector.getFirstAvailableFontFamilyName(prioritizedFontFamilyNames);
    }

    private static FontFamilyNameSelector instantiateFontSelector() {
        FontFamilyNameSelector fontSelector;
        try {
            // Any exception here, such as the class not being found or not being a
            // FontFamilyNameSelector, makes the selector fall back to the default.
            fontSelector = (FontFamilyNameSelector) Class.forName(
                    "com.privivio.sitaware.framework.utilityjse.util.fontselector.SunFontSelector").newInstance();
        } catch (Exception e) {
            fontSelector = new DefaultFontSelector();
        }
        return fontSelector;
    }
}
