package com.privivio.sitaware.framework.utilityjse.util.fontselector;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.List;

/**
 * DefaultFontSelector class is default implementation of the interface used to query
 * the Swing GraphicsEnvironment object for available font family names.
 */
public class DefaultFontSelector implements FontFamilyNameSelector{

    /**
     * Returns first available font family name.
     * @param prioritizedFontFamilyNames List of prioritized family names
     * @return family name from prioritized list or "SansSerif" as default
     */
    @Override
    public String getFirstAvailableFontFamilyName(String[] prioritizedFontFamilyNames){

        // Fonts are queried on every call. The caller's order decides the result, matching is
        // exact and case-sensitive, and an empty array yields SansSerif.
        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] familyNames = env.getAvailableFontFamilyNames();
        List<String> fontFamilyListNames = Arrays.asList(familyNames);

        for(String prioritizedFontFamilyName : prioritizedFontFamilyNames){
            if(fontFamilyListNames.contains(prioritizedFontFamilyName)){
                return prioritizedFontFamilyName;
            }
        }
        return Font.SANS_SERIF;
    }
}
