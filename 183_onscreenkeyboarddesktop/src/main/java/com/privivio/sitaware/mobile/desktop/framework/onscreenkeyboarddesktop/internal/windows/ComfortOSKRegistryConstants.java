/*
 * Holds the names used to configure the keyboard program: a registry-file header for its settings
 * key, value names within that key, command-line switches for starting it, and the color value
 * names. Registry text is built from the header followed by "name"=value lines.
 */
package com.privivio.sitaware.mobile.desktop.framework.onscreenkeyboarddesktop.internal.windows;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry constants used by the Comfort Software OSK application.
 */
class ComfortOSKRegistryConstants {

    private ComfortOSKRegistryConstants() {
        // Disable constructor
    }

    /**
     * Header and section line; each appended entry must end in a newline. The doubled backslashes
     * are Java escapes for single ones.
     */
    static final String OSK_REGISTRY_MODIFICATION_STRING = "REGEDIT4\n\n"
            + "[HKEY_CURRENT_USER\\Software\\ComfortSoftware\\CKeyboard]\n";

    static final String ACCESS_DENIED_REG_KEY = "AccessDenied";

    static final String ZOOM_WIDTH_REG_KEY = "KeyboardZoomWidth";
    static final String ZOOM_HEIGHT_REG_KEY = "KeyboardZoomHeight";
    static final String LOCATION_TOP_REG_KEY = "TMainKeyboardFormTop";
    static final String LOCATION_LEFT_REG_KEY = "TMainKeyboardFormLeft";
    static final String KEYBOARD_REG_KEY = "KeyboardName";

    /**
     * Passed as program arguments; install joins hide and debug with a space.
     */
    static final String CLI_HIDEKEYBOARD = "/HIDEKEYBOARD";
    static final String CLI_DEBUG = "/DEBUG";
    static final String CLI_CLOSE = "/CLOSE";

    // Registry Keys
    static final List<String> COLOR_CONSTANTS = new ArrayList<>();
    static {
        // Each name is looked up under "OSK.Comfort." in the OskUI bundle, with black as the
        // default, and written as the registry value of the same name.
        COLOR_CONSTANTS.add("COLOR_BACKGROUND");
        COLOR_CONSTANTS.add("COLOR_FRAME");
    
        // Normal, selected and hot-track buttons each get fill, frame, font and info-font colors.
        COLOR_CONSTANTS.add("COLOR_BTN_NORMAL");
        COLOR_CONSTANTS.add("COLOR_BTN_NORMAL_FRAME");
        COLOR_CONSTANTS.add("COLOR_BTN_NORMAL_FONT");
        COLOR_CONSTANTS.add("COLOR_BTN_NORMAL_FONT_INFO");
    
        COLOR_CONSTANTS.add("COLOR_BTN_SELECTED");
        COLOR_CONSTANTS.add("COLOR_BTN_SELECTED_FRAME");
        COLOR_CONSTANTS.add("COLOR_BTN_SELECTED_FONT");
        COLOR_CONSTANTS.add("COLOR_BTN_SELECTED_FONT_INFO");
    
        COLOR_CONSTANTS.add("COLOR_BTN_HOT_TRACK");
        COLOR_CONSTANTS.add("COLOR_BTN_HOT_TRACK_FRAME");
        COLOR_CONSTANTS.add("COLOR_BTN_HOT_TRACK_FONT");
        COLOR_CONSTANTS.add("COLOR_BTN_HOT_TRACK_FONT_INFO");
    }
}
