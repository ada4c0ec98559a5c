package com.privivio.sitaware.framework.utilityjse.util.fontselector;

import com.privivio.sitaware.framework.utilityjse.util.FontUtils;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The SunFontSelector class is implementation of the interface used to query
 * the Swing GraphicsEnvironment for available font family names.
 */
public class SunFontSelector implements FontFamilyNameSelector {

    private static final Logger log = LoggerFactory.getLogger(SunFontSelector.class);
    private static final int PLAIN_RANK = 0;

    /**
     * Returns first available font family name.
     *
     * @param prioritizedFontFamilyNames List of prioritized family names
     * @return family name from prioritized list or "SansSerif" as default
     */
    @Override
    public String getFirstAvailableFontFamilyName(String[] prioritizedFontFamilyNames) {

        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String[] familyNames = env.getAvailableFontFamilyNames();
        List<String> fontFamilyListNames = Arrays.asList(familyNames);

        // A candidate must be installed (exact match) and must differ, ignoring case, from
        // FontUtils.getFontName(). The first one that passes both checks is returned, otherwise
        // the logical SansSerif.
        for (String prioritizedFontFamilyName : prioritizedFontFamilyNames) {
            // 1. If font family name is available
            // AND 2. If it is not the font name currently reported by FontUtils
            if (fontFamilyListNames.contains(prioritizedFontFamilyName) && isFullyFunctionalFont(prioritizedFontFamilyName)) {
                return prioritizedFontFamilyName;
            }
        }
        return Font.SANS_SERIF;
    }

    /**
     * Checks the font family name against the font name currently reported by {@link FontUtils#getFontName()}.
     *
     * @param prioritizedFontFamilyName the font family name to check
     * @return false if the name equals (ignoring case) the font name from FontUtils, true otherwise
     */
    private boolean isFullyFunctionalFont(String prioritizedFontFamilyName) {
        // FontUtils.getFontName() is read on every check. If it returns null, equalsIgnoreCase is
        // false and the name passes.
        if (prioritizedFontFamilyName.equalsIgnoreCase(FontUtils.getFontName())) {
            return false;
        }
        return true;
    }

}
