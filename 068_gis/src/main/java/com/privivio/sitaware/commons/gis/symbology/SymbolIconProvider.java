package com.privivio.sitaware.commons.gis.symbology;

import java.awt.image.BufferedImage;

import javafx.scene.image.Image;

/**
 * A common interface for custom symbology implementations
 */
public interface SymbolIconProvider {

    /**
     * Determines if symbol code is supported by custom symbology implementation
     *
     * @param symbolCode symbol code
     * @param subTypeSymbolCode subtype symbol code
     * @return true if symbol is supported
     */
    boolean hasIcon(String symbolCode, String subTypeSymbolCode);

    /**
     * Determines if symbol code is supported by custom symbology implementation
     *
     * @param symbolCode symbol code
     * @return true if symbol is supported
     */
    default boolean hasIcon(String symbolCode) {
        // An empty subtype code stands for no subtype, so implementations must accept "" here.
        return hasIcon(symbolCode, "");
    }

    /**
     * Method to get a custom symbols AWT Image Icon
     *
     * @param symbolCode symbol code
     * @param subTypeSymbolCode subtype symbol code
     * @param style symbol drawing style
     * @return the symbol icon or null if not found
     */
    BufferedImage getSymbolSwingIcon(String symbolCode, String subTypeSymbolCode, SymbolIconStyle style);

    /**
     * Method to get a custom symbols AWT Image Icon
     *
     * @param symbolCode a symbol code
     * @return the symbol icon or null if not found
     */
    default BufferedImage getSymbolSwingIcon(String symbolCode) {
        // Passes an empty subtype and a null style, and implementations must handle both.
        return getSymbolSwingIcon(symbolCode, "", null);
    }

    /**
     * Method to get a custom symbols FX Image Icon
     *
     * @param symbolCode symbol code
     * @param style symbol drawing style
     * @return the symbol icon or null if not found
     */
    Image getSymbolFxIcon(String symbolCode, SymbolIconStyle style);

    /**
     * Gets icon styled with symbol get default drawing style provided.
     *
     * @param symbolCode symbol code
     * @param subTypeSymbolCode sub type symbol code
     * @return image icon or empty image if icon not found
     */
    Image getDefaultStyledFxIcon(String symbolCode, String subTypeSymbolCode);

    /**
     * Delegates with an empty subtype code. The two-argument form documents an empty image, not
     * null, when no icon is found.
     */
    default Image getDefaultStyledFxIcon(String symbolCode) {
        return getDefaultStyledFxIcon(symbolCode, "");
    }

    /**
     * Method to get a custom symbols FX Image Icon using default symbol drawing
     * style
     *
     * @param symbolCode a symbol code
     * @return the symbol icon or null if not found
     */
    default Image getSymbolFxIcon(String symbolCode) {
        // A null style is how callers ask for the default drawing style.
        return getSymbolFxIcon(symbolCode, null);
    }
}
