/*
 * Picks the GIS font family once, when the class is first initialized, by asking FontSelector for
 * the first available family among the configured candidates; getGisFontFamily then returns that
 * cached choice.
 */
package com.privivio.sitaware.commons.gis.util.ui;

import com.privivio.sitaware.commons.gis.StyleResourceKeys;
import com.privivio.sitaware.framework.utilityjse.util.FontSelector;

public class GisUiUtil {
    
    
    
    private static final String selectedFontFamilyName;
    
    static {
        String[] prioritizedFontFamilyNames = {StyleResourceKeys.GIS_FONT_FAMILIES};
        selectedFontFamilyName = FontSelector.getFirstAvailableFontFamilyName(prioritizedFontFamilyNames);
    }
    
    public static String getGisFontFamily() {
        return selectedFontFamilyName;
    }

}
