package com.privivio.sitaware.framework.utilityjse.util.fontselector;

/**
 * <code>FontFamilyNameSelector</code> interface represent interface used to query the Swing GraphicsEnvironment object
 * for available font family names.
 */
public interface FontFamilyNameSelector {

    /**
     * Returns first available font family name.
     * @param prioritizedFontFamilyNames List of prioritized family names
     * @return family name from prioritized list
     */
    String getFirstAvailableFontFamilyName(String[] prioritizedFontFamilyNames);
}
