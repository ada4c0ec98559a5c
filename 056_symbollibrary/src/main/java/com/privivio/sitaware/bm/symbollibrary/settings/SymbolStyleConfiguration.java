package com.privivio.sitaware.bm.symbollibrary.settings;

import com.privivio.sitaware.commons.uilibrary.settings.FriendlyForcesColor;
import com.privivio.sitaware.commons.uilibrary.settings.UiLibrarySettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;

/**
 * The class is responsible for providing configuration settings used within SIT symbol style feature.
 */
public class SymbolStyleConfiguration {

    /**
     * Must be set before use. Only getFriendlyForcesColor checks for null. writeColors and
     * getColors fail with a NullPointerException if it is unset.
     */
    private static ConfigurationService cs;

    private SymbolStyleConfiguration() {
        // private constructor to avoid instantiation
    }

    /**
     * Writes the given value to the settings for colors.
     *
     * @param colors the colors which will be set in the settings
     */
    public static void writeColors(SymbolColor[] colors) {
        cs.writeSetting(SymbolStyleSettings.TOOLBAR_COLORS, colors);
    }

    /**
     * Gets the values which are contained in the settings for the colors.
     *
     * @return colors containing the settings for the colors
     */
    public static SymbolColor[] getColors() {
        SymbolColor[] colors = cs.readSetting(SymbolStyleSettings.TOOLBAR_COLORS);
        // An empty array is treated as misconfigured, just like a missing one.
        if (colors != null && colors.length != 0) {
            return colors;
        } else {
            throw new IllegalStateException("toolbar configuration is not set correctly");
        }
    }

    /**
     * @return the configuration for friendly forces color used in the symbols.
     */
    public static FriendlyForcesColor getFriendlyForcesColor() {
        if (cs != null) {
            return cs.readSetting(UiLibrarySettings.FRIENDLY_FORCES_COLOR_SETTING);
        }
        throw new IllegalStateException("the configuration service has not been set.");
    }

    public static void setConfigurationService(ConfigurationService configurationService) {
        cs = configurationService;
    }
}
