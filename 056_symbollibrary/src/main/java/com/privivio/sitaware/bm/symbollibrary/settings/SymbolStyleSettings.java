/*
 * Declares the system setting symbol.toolbar.colors, an array of SymbolColor read with
 * SymbolColor's array parser. Its default holds six colors whose display names are looked up in
 * the Messages resource bundle. SymbolStyleConfiguration reads and writes this setting and throws
 * when the array read is null or empty.
 */
package com.privivio.sitaware.bm.symbollibrary.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;

/**
 * Symbol style settings
 */
@SettingsClass
public class SymbolStyleSettings {

    /**
     * Static fields initialise in the order they are written, and the TOOLBAR_COLORS default below
     * calls this reader, so the reader must stay declared above it or it would still be null when
     * used.
     */
    private static ResourceBundleReader resourceBundleReader = new ResourceBundleReader(SymbolStyleSettings.class.getClassLoader(), "Messages");

    private SymbolStyleSettings() {
        // To prevent initialization
    }

    /**
     * The configuration for the drawing colors toolbar inside the symbol styles toolbar.
     */
    public static final Setting<SymbolColor[]> TOOLBAR_COLORS = new Setting.SettingBuilder<>(SymbolColor[].class, SettingType.SYSTEM, "symbol.toolbar.colors",
            SymbolColor.PS_MS_SYMBOL_COLOR_ARR)
            .description("Defines a Color as a name and value")
            .defaultValue(new SymbolColor[]{
                    new SymbolColor(resourceBundleReader.getString("red"), "#ff0000"),
                    new SymbolColor(resourceBundleReader.getString("green"), "#00ff00"),
                    new SymbolColor(resourceBundleReader.getString("blue"), "#0001ff"),
                    new SymbolColor(resourceBundleReader.getString("black"), "#000000"),
                    new SymbolColor(resourceBundleReader.getString("brown"), "#806210"),
                    new SymbolColor(resourceBundleReader.getString("yellow"), "#ffff00")
            })
            .build();
}
