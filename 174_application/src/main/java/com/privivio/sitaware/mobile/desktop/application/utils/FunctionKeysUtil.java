package com.privivio.sitaware.mobile.desktop.application.utils;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.cef.handler.CefKeyboardHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static lookup tables for key names and codes, plus bit tests on the modifier flags of CEF key
 * events.
 */
public class FunctionKeysUtil {

    public static final int CEF_PLUS = 0xBB;
    public static final int CEF_MINUS = 0xBD;
    public static final int CTRL_MODIFIER = 0x4;
    public static final int ALT_MODIFIER = 0x8;
    public static final int NUMPAD_MODIFIER = 0x200;

    private static final Logger logger = LoggerFactory.getLogger(FunctionKeysUtil.class);
    private static final Map<String, Integer> keyNameToCodeMap = new HashMap<>();
    private static final Map<Integer, String> numPadKeyCodeNameMap = new HashMap<>();

    static {
        loadKeyCodes();

        // Keyed by AWT key codes, not CEF codes.
        numPadKeyCodeNameMap.put(KeyEvent.VK_LEFT, "KP_LEFT");
        numPadKeyCodeNameMap.put(KeyEvent.VK_RIGHT, "KP_RIGHT");
        numPadKeyCodeNameMap.put(KeyEvent.VK_DOWN, "KP_DOWN");
        numPadKeyCodeNameMap.put(KeyEvent.VK_UP, "KP_UP");
        numPadKeyCodeNameMap.put(KeyEvent.VK_ADD, "ADD");
        numPadKeyCodeNameMap.put(KeyEvent.VK_SUBTRACT, "SUBTRACT");
    }

    /**
     * Read-only view over the shared map, not a copy; it shows whatever loadKeyCodes managed to
     * fill.
     */
    public static Map<String, Integer> getKeyNameToCodeMap() {
        return Collections.unmodifiableMap(keyNameToCodeMap);
    }

    public static Map<Integer, String> getNumPadKeyCodeNameMap() {
        return Collections.unmodifiableMap(numPadKeyCodeNameMap);
    }

    private FunctionKeysUtil() {
        // Intentionally empty
    }

    private static void loadKeyCodes() {
        try {
            Field[] fields = KeyEvent.class.getFields();
            for (Field field : fields) {

                String fieldName = field.getName();

                if (fieldName.startsWith("VK")) {

                    // Passing null works because the KeyEvent VK_ constants are static fields.
                    int keyCode = field.getInt(null);

                    // Drops the "VK_" prefix, so VK_ENTER is stored as "ENTER".
                    String keyName = fieldName.substring(3);

                    keyNameToCodeMap.put(keyName, keyCode);
                }
            }

            // Must run after the loop: these overwrite the AWT VK_PLUS and VK_MINUS entries with
            // the CEF codes.
            keyNameToCodeMap.put("PLUS", CEF_PLUS);
            keyNameToCodeMap.put("MINUS", CEF_MINUS);

        } catch (IllegalAccessException | SecurityException | IllegalArgumentException ex) {
            // The map keeps the entries loaded before the failure; PLUS and MINUS are then
            // missing.
            logger.error("Could not load KeyCodes.", ex);
        }
    }

    /**
     * Checks whether the key event is a numpad key.
     *
     * @param keyEvent the key event to check
     * @return true if a numpad key, false otherwise
     */
    public static boolean isNumPadKey(CefKeyboardHandler.CefKeyEvent keyEvent) {
        // Masks a single bit, so other set flags don't matter: modifiers 0x20C counts as numpad,
        // CTRL and ALT at once.
        return (keyEvent.modifiers & NUMPAD_MODIFIER) == NUMPAD_MODIFIER;
    }

    /**
     * Checks whether the key event is triggered with CTRL modifier.
     *
     * @param keyEvent the key event to check
     * @return true if CTRL modifier is pressed, false otherwise
     */
    public static boolean hasCTRLModifier(CefKeyboardHandler.CefKeyEvent keyEvent) {
        return (keyEvent.modifiers & CTRL_MODIFIER) == CTRL_MODIFIER;
    }

    /**
     * Checks whether the key event is triggered with ALT modifier.
     *
     * @param keyEvent the key event to check
     * @return true if ALT modifier is pressed, false otherwise
     */
    public static boolean hasALTModifier(CefKeyboardHandler.CefKeyEvent keyEvent) {
        return (keyEvent.modifiers & ALT_MODIFIER) == ALT_MODIFIER;
    }
}
