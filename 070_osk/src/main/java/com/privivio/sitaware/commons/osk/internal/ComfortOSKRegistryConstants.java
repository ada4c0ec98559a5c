package com.privivio.sitaware.commons.osk.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that holds constant values used by OSK_Comfort-Software's registry configuration.
 */
@SuppressWarnings("serial")
public class ComfortOSKRegistryConstants {

    /** Header of a registry modification for the OSK registry key. */
    public static final String OSK_REGISTRY_MODIFICATION_STRING = "REGEDIT4\n\n" +
            "[HKEY_CURRENT_USER\\Software\\ComfortSoftware\\CKeyboard]\n";

    /** Key in registry where the OSK access mode is stored */
    public static final String ACCESS_DENIED_REG_KEY = "AccessDenied";

    /** Key in registry where the OSK zoom width is stored */
    public static final String ZOOM_WIDTH_REG_KEY = "KeyboardZoomWidth";

    /** Key in registry where the OSK zoom height is stored */
    public static final String ZOOM_HEIGHT_REG_KEY = "KeyboardZoomHeight";

    /** Key in registry where the OSK top location is stored */
    public static final String LOCATION_TOP_REG_KEY = "TMainKeyboardFormTop";

    /** Key in registry where the OSK left location is stored */
    public static final String LOCATION_LEFT_REG_KEY = "TMainKeyboardFormLeft";
    
    /** Key in registry where the OSK name is stored */
    public static final String KEYBOARD_REG_KEY = "KeyboardName";

    /** Constant with all color key names */
    public static final List<String> COLOR_CONSTANTS = new ArrayList<String>() {{
        // Each name is the suffix of an OSK.Comfort. resource key that holds the default color,
        // and the key under which the computed color is handed to the color RegistryWriter. Order
        // does not matter, because the colors end up in a HashMap.
        add("COLOR_BACKGROUND");
        add("COLOR_FRAME");
        
        // Button colors come in three state groups: normal, selected and hot track. Each group has
        // fill, frame, font and info font.
        add("COLOR_BTN_NORMAL");
        add("COLOR_BTN_NORMAL_FRAME");
        add("COLOR_BTN_NORMAL_FONT");
        add("COLOR_BTN_NORMAL_FONT_INFO");

        add("COLOR_BTN_SELECTED");
        add("COLOR_BTN_SELECTED_FRAME");
        add("COLOR_BTN_SELECTED_FONT");
        add("COLOR_BTN_SELECTED_FONT_INFO");
        
        add("COLOR_BTN_HOT_TRACK");
        add("COLOR_BTN_HOT_TRACK_FRAME");
        add("COLOR_BTN_HOT_TRACK_FONT");
        add("COLOR_BTN_HOT_TRACK_FONT_INFO");        
    }};
    
}
